package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class OptionsMenuListener implements MenuListener {
	private MainWindow controller;
	
	OptionsMenuListener(MainWindow b) {
		controller=b;
	}
	
	/**
	 * Rebuilt from empty on every open, so the add order here is the menu's order.
	 */
	public final void menuSelected(final MenuEvent readers) {
		controller.lookMenu.removeAll();
		controller.lookMenu.add(MainWindow.getAutoSaveItem(controller));
		controller.lookMenu.add(MainWindow.getClockItem(controller));
		controller.lookMenu.addSeparator();
		MainWindow.getAutoSaveItem(controller).setState(controller.controller.getSettings().getBoolean(SettingKeys.debugKey));
		ButtonStateHelper.updateButton(MainWindow.getAutoSaveItem(controller),controller.controller.getSettings());
		// showMovesKey on: side entries go straight into lookMenu; off: theme and language
		// submenus are added instead.
		final boolean threeD=controller.controller.getSettings().getBoolean(SettingKeys.showMovesKey);
		if (threeD) {
			MainWindow.fillSideMenu(controller,controller.lookMenu,null);
			MainWindow.updateSideMenu(controller,null);
		} else {
			controller.lookMenu.add(MainWindow.getThemeMenu(controller));
			controller.lookMenu.add(MainWindow.getLanguageMenu(controller));
		}
	}
	
	public final void menuDeselected(final MenuEvent readers) { }
	
	public final void menuCanceled(final MenuEvent readers) { }
}
