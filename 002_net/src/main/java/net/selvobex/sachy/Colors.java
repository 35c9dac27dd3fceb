package net.selvobex.sachy;

import java.awt.Color;

final class Colors {

	static final Color transparent;
	/**
	 * This must be declared before the static block, which reads it.
	 */
	private static Color baseGray = Color.DARK_GRAY;
	static final Color translucentGray;
	static final Color beigeTranslucent;
	static final Color beige;
	final static Color borderColor;
	final static Color whiteTranslucent;

	static {
		transparent = new Color(0, 0, 0, 0);
		// borderColor and translucentGray are the same instance, at alpha 128 of 255.
		borderColor = translucentGray = new Color(baseGray.getRed(), baseGray.getGreen(), baseGray.getBlue(), 128);
		beigeTranslucent = new Color(236, 233, 216, 128);
		beige = new Color(236, 233, 216, 255);
		whiteTranslucent = new Color(255, 255, 255, 128);
	}

}
