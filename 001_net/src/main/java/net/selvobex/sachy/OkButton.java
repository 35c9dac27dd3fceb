package net.selvobex.sachy;

import javax.swing.JButton;

final class OkButton extends JButton {

	OkButton() {
		super(MessageBundle.getBundle().getString("button_ok"));
	}

	/**
	 * The marker is ignored; this builds the same button as the no-argument constructor.
	 */
	OkButton(final byte marker) {
		this();
	}
}
