package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class BlackMenuListener implements MenuListener {
	private MainWindow controller;
	
	BlackMenuListener(MainWindow b) {
		controller=b;
	}
	
	public final void menuSelected(final MenuEvent readers) {
		controller.languageMenu.removeAll();
		MainWindow.fillSideMenu(controller,controller.languageMenu,Colour.black);
		MainWindow.updateSideMenu(controller,Colour.black);
	}
	
	public final void menuDeselected(final MenuEvent readers) { }
	
	public final void menuCanceled(final MenuEvent readers) { }
}
