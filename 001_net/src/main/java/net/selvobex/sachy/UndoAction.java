package net.selvobex.sachy;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class UndoAction extends AbstractAction {
	private Game controller;
	UndoAction(MainWindow window, Game controller) {
		this.controller = controller;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		int ply = controller.getGameState().getPly();
		// Ply 0 is the start position. Undo does nothing there.
		if (ply > 0) {
			controller.goToPly(ply - 1);
		}
	}
}
