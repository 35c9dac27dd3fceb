package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the second fixed menu button; asks the app to show the version.
 */
final class MenuSecondListener implements ActionListener
{
	private MenuScreen menu;

	MenuSecondListener(MenuScreen menu)
	{
		this.menu = menu;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		menu.game.showVersion();
	}
}
