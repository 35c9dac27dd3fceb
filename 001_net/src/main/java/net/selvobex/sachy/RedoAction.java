package net.selvobex.sachy;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RedoAction extends AbstractAction {
	private Game controller;
	RedoAction(MainWindow window, Game controller) {
		this.controller = controller;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		int ply = controller.getGameState().getPly();
		// The last valid ply is plyCount - 1. For example, plyCount 5 stops redo at ply 4.
		if (ply < controller.getGameState().getPlyCount() - 1) {
			controller.goToPly(ply + 1);
		}
	}
}
