package net.selvobex.sachy;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

final class ClipboardPasteAdapter extends MouseAdapter {

    private LoadFenDialog dialog;

    ClipboardPasteAdapter(LoadFenDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Popup triggers are checked on both press and release, because AWT platforms report the
     * trigger on different events.
     */
    @Override
    public final void mousePressed(MouseEvent ev) {
        if (ev.isPopupTrigger()) {
            pasteFromClipboard();
        }
    }

    @Override
    public final void mouseReleased(MouseEvent ev) {
        if (ev.isPopupTrigger()) {
            pasteFromClipboard();
        }
    }

    private void pasteFromClipboard() {
        final Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            Object o = c.getData(DataFlavor.stringFlavor);
            // Clipboard data that is not a String is ignored.
            if (!(o instanceof String)) {
                return;
            }
            final String s = o.toString().trim();
            // Only text that passes isValidKey after trimming replaces the field; anything else
            // leaves the field unchanged.
            if (!ChessUtils.isValidKey(s)) {
                return;
            }
            dialog.fenField.setText(s);
        } catch (UnsupportedFlavorException e) {
            return;
        } catch (IOException e) {
            return;
        }
    }
}
