package net.selvobex.sachy;

import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a link clicked in a dialog text in the browser.
 */
final class HyperlinkOpener implements HyperlinkListener {
	private BaseDialog dialog;

	HyperlinkOpener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void hyperlinkUpdate(HyperlinkEvent e) {
		// Hover events are ignored, as are links that give no URL.
		if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED || e.getURL() == null) {
			return;
		}
		try {
			Desktop.getDesktop().browse(e.getURL().toURI());
		} catch (Exception ex) {
			System.err.println("Could not open the link: " + e.getURL());
		}
	}
}
