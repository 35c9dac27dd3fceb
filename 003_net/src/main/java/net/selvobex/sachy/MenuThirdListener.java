package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Replaces this menu through DialogObserver and hands over MenuThirdTask, which then shows the
 * status.
 */
final class MenuThirdListener implements ActionListener
{
	final MenuScreen menu;

	MenuThirdListener(MenuScreen menu)
	{
		this.menu = menu;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		DialogObserver.replaceWindow(menu, new MenuThirdTask(this));
	}
}
