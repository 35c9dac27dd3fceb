package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class PlayerMenuListener implements MenuListener {
	private MainWindow controller;
	
	PlayerMenuListener(MainWindow a) {
		controller=a;
	}
	
	public final void menuSelected(final MenuEvent readers) {
		controller.toolsMenu.removeAll();
		controller.toolsMenu.add(MainWindow.getPrintItem(controller));
		ButtonStateHelper.updateButton(MainWindow.getPrintItem(controller),controller.controller.getSettings());
		// A null event comes from deselect or cancel; then the copy item is kept only if canUndo.
		if (readers!=null||controller.controller.canUndo()) {
			controller.toolsMenu.addSeparator();
			controller.toolsMenu.add(MainWindow.getCopyItem(controller));
			ButtonStateHelper.updateButton(MainWindow.getCopyItem(controller),controller.controller.getSettings());
		}
	}
	
	/**
	 * Rebuilds with a null event so the closed menu drops the copy item without undo.
	 */
	public final void menuDeselected(final MenuEvent readers) {
		menuSelected(null);
	}
	
	public final void menuCanceled(final MenuEvent readers) {
		menuSelected(null);
	}
}
