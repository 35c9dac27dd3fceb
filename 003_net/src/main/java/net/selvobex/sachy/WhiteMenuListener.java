package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class WhiteMenuListener implements MenuListener {
	private MainWindow controller;
	
	WhiteMenuListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Mirror of BlackMenuListener: themeMenu is emptied, then refilled for white on every open.
	 */
	public final void menuSelected(final MenuEvent readers) {
		controller.themeMenu.removeAll();
		MainWindow.fillSideMenu(controller,controller.themeMenu,Colour.white);
		MainWindow.updateSideMenu(controller,Colour.white);
	}
	
	public final void menuDeselected(final MenuEvent readers) { }
	
	public final void menuCanceled(final MenuEvent readers) { }
}
