package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handler of the first fixed menu button; asks the app to show the credits.
 */
final class MenuFirstListener implements ActionListener
{
	private MenuScreen menu;

	MenuFirstListener(MenuScreen menu)
	{
		this.menu = menu;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		menu.game.showCredits();
	}
}
