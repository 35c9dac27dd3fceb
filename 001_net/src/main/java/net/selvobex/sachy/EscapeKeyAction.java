package net.selvobex.sachy;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Bound to the Escape key by ModalDialog.initLayout. It passes its dialog to
 * DialogManager.showWindow.
 */
final class EscapeKeyAction extends AbstractAction {
	private ModalDialog dialog;
	EscapeKeyAction(ModalDialog dialog) {
		this.dialog = dialog;
	}
	@Override public final void actionPerformed(ActionEvent e) {
		ModalDialog.prepare();
		DialogManager.showWindow(dialog, null);
	}
}
