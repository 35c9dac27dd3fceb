package net.selvobex.sachy;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

final class PasteMouseAdapter extends MouseAdapter {
	private TextInputDialog dialog;
	
	PasteMouseAdapter(TextInputDialog j) {
		dialog=j;
	}
	
	/**
	 * Checked on both press and release because platforms differ in which event is the popup
	 * trigger.
	 */
	public final void mousePressed(final MouseEvent e) {
		if (e.isPopupTrigger()) {
			pasteFromClipboard();
		}
	}
	
	public final void mouseReleased(final MouseEvent e) {
		if (e.isPopupTrigger()) {
			pasteFromClipboard();
		}
	}
	
	private void pasteFromClipboard() {
		final Clipboard clipboard=Toolkit.getDefaultToolkit().getSystemClipboard();
		Object code;
		// Unreadable or non-text clipboard data is dropped silently; only trimmed text passing
		// isValidCode replaces the field.
		try {
			code=clipboard.getData(DataFlavor.stringFlavor);
		} catch (UnsupportedFlavorException shrinkers) {
			return;
		} catch (IOException peers) {
			return;
		}
		if (!(code instanceof String)) {
			return;
		}
		code=code.toString().trim();
		if (FileUtils.isValidCode((String)code)) {
			dialog.inputField.setText((String)code);
		}
	}
}
