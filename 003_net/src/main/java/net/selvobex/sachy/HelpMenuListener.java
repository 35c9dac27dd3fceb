package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Fills the game menu: who plays each side, switching the sides and going to the first or the last move.
 */
final class HelpMenuListener implements MenuListener {
	private MainWindow owner;

	HelpMenuListener(MainWindow owner) {
		this.owner = owner;
	}

	/**
	 * The menu is rebuilt on every opening, so the check marks follow the current player types.
	 */
	public final void menuSelected(final MenuEvent event) {
		owner.helpMenu.removeAll();
		TimeControl timeControl = owner.controller.getGame().getTimeControl();
		// Any type other than LocalMachine counts as the local user.
		boolean blackMachine = timeControl.getPlayerType(Colour.black) == LocalPlayerType.LocalMachine;
		boolean whiteMachine = timeControl.getPlayerType(Colour.white) == LocalPlayerType.LocalMachine;
		owner.helpMenu.add(MainWindow.getBlackLocalItem(owner));
		owner.helpMenu.add(MainWindow.getBlackMachineItem(owner));
		owner.blackLocalItem.setSelected(!blackMachine);
		owner.blackMachineItem.setSelected(blackMachine);
		owner.helpMenu.addSeparator();
		owner.helpMenu.add(MainWindow.getWhiteLocalItem(owner));
		owner.helpMenu.add(MainWindow.getWhiteMachineItem(owner));
		owner.whiteLocalItem.setSelected(!whiteMachine);
		owner.whiteMachineItem.setSelected(whiteMachine);
		owner.helpMenu.addSeparator();
		owner.helpMenu.add(MainWindow.getHintItem(owner));
		// The hint item is enabled or disabled according to the current settings.
		ButtonStateHelper.updateButton(MainWindow.getHintItem(owner), owner.controller.getSettings());
		owner.helpMenu.addSeparator();
		owner.helpMenu.add(MainWindow.getExportItem(owner));
		owner.helpMenu.add(MainWindow.getImportItem(owner));
	}

	public final void menuDeselected(final MenuEvent event) {
		// The event is not used, so null is passed. Rebuilding on close keeps the items in step.
		menuSelected(null);
	}

	public final void menuCanceled(final MenuEvent event) {
		menuSelected(null);
	}
}
