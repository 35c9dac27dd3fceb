package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Each time the file menu opens, the undo, save and load items are brought in line with the
 * current settings; closing the menu does nothing.
 */
final class FileMenuStateListener implements MenuListener {
	private MainWindow controller;
	
	FileMenuStateListener(MainWindow b) {
		controller=b;
	}
	
	public final void menuSelected(final MenuEvent readers) {
		ButtonStateHelper.updateButton(controller.getUndoMenuItem(),controller.controller.getSettings());
		ButtonStateHelper.updateButton(controller.getSaveMenuItem(),controller.controller.getSettings());
		ButtonStateHelper.updateButton(controller.getLoadMenuItem(),controller.controller.getSettings());
	}
	
	public final void menuDeselected(final MenuEvent readers) { }
	
	public final void menuCanceled(final MenuEvent readers) { }
}
