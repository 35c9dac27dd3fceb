package net.selvobex.sachy;

import java.awt.Color;

import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * Paints the progress text black whether or not it lies over the filled part of the bar.
 */
final class BlackProgressBarUI extends BasicProgressBarUI
{
	BlackProgressBarUI(ProgressIndicator progressBar)
	{
	}

	@Override
	protected final Color getSelectionBackground()
	{
		return Color.black;
	}

	@Override
	protected final Color getSelectionForeground()
	{
		return Color.black;
	}
}
