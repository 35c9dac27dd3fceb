package net.selvobex.sachy;

import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens a link of a dialog text in the browser. */
final class HyperlinkOpener implements HyperlinkListener {

	private final AbstractDialog dialog;

	HyperlinkOpener(AbstractDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void hyperlinkUpdate(HyperlinkEvent event) {
		// Hover events are ignored, and so is a link whose href gave no URL.
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED && event.getURL() != null) {
			try {
				Desktop.getDesktop().browse(event.getURL().toURI());
			} catch (Exception e) {
				System.err.println("Could not open " + event.getURL());
			}
		}
	}
}
