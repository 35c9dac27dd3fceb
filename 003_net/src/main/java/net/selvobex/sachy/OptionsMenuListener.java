package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class OptionsMenuListener implements MenuListener {
	private MainWindow controller;
	
	OptionsMenuListener(MainWindow b) {
		controller=b;
	}
	
	public final void menuSelected(final MenuEvent readers) {
		controller.lookMenu.removeAll();
		controller.lookMenu.add(MainWindow.getDebugMenuItem(controller));
		controller.lookMenu.add(MainWindow.getLogMenuItem(controller));
		controller.lookMenu.addSeparator();
		MainWindow.getDebugMenuItem(controller).setState(controller.controller.getSettings().getBoolean(SettingKeys.debugKey));
		ButtonStateHelper.updateButton(MainWindow.getDebugMenuItem(controller),controller.controller.getSettings());
		final boolean threeD=controller.controller.getSettings().getBoolean(SettingKeys.showMovesKey);
		if (threeD) {
			MainWindow.addThemeItems(controller,controller.lookMenu,null);
			MainWindow.addSkinItems(controller,null);
		} else {
			controller.lookMenu.add(MainWindow.getThreeDMenuItem(controller));
			controller.lookMenu.add(MainWindow.getFlatMenuItem(controller));
		}
	}
	
	public final void menuDeselected(final MenuEvent readers) { }
	
	public final void menuCanceled(final MenuEvent readers) { }
}
