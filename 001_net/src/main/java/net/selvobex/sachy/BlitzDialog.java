package net.selvobex.sachy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Dialog that shows the game's title as a single gray title label.
 */
final class BlitzDialog extends ModalDialog {

	private final WaitEvent game;

	public BlitzDialog(WaitEvent game, JFrame parentWindow) {
		super(parentWindow, 466, 344);
		this.game = game;
		// The game is assigned before initLayout, because initLayout builds the components and
		// createComponents reads game.
		initLayout();
	}

	@Override final List createComponents() {
		List result = new ArrayList();
		Color textColor = Color.GRAY;
		String string = game.getTitle();
		JLabel component = createLabel(string, textColor);
		result.add(component);
		return result;
	}

	@Override final String getDialogName() {
		return "blitz";
	}
}
