package net.selvobex.sachy;

import java.awt.Color;

/**
 * Shared colors. Alpha 128 is about half opacity, and alpha 0 is fully transparent.
 */
abstract class Colors {

	/* Standard colors */
	static final Color TRANSPARENT    = new Color(0, 0, 0, 0);
	private static Color gray         = Color.GRAY;
	/**
	 * Same RGB as Color.GRAY, at half opacity.
	 */
	static final Color GRAY_TRANSLUCENT  = new Color(gray.getRed(), gray.getGreen(), gray.getBlue(), 128);
	static final Color BEIGE_TRANSLUCENT = new Color(236, 233, 216, 128);
	/**
	 * Opaque twin of BEIGE_TRANSLUCENT, with the same RGB.
	 */
	static final Color BEIGE          = new Color(236, 233, 216, 255);
	static final Color WHITE_TRANSLUCENT = new Color(255, 255, 255, 128);
}
