package net.selvobex.sachy;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens the links of a dialog's text in the browser.
 */
final class HyperlinkHandler implements HyperlinkListener {
    HyperlinkHandler(ModalDialog dialog) {
    }

    @Override
    public final void hyperlinkUpdate(HyperlinkEvent e) {
        // Only activation (a click) acts; entering and leaving a link are ignored. Nothing happens
        // while no game is set.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && AbstractBoardPanel.getGame() != null) {
            // getDescription returns the link text as written, even when it does not form a valid
            // URL.
            AbstractBoardPanel.getGame().showDialog(new LabelHolder(e.getDescription()));
        }
    }
}
