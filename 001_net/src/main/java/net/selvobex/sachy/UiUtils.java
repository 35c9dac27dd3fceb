package net.selvobex.sachy;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

abstract class UiUtils {

	/**
	 * Does nothing for a non-Graphics2D context or null bounds.
	 */
	static void paintShadow(Graphics g, Rectangle mainPanelBounds, boolean translucent) {

		if (!(g instanceof Graphics2D)) {
			return;
		}
		if (mainPanelBounds == null) {
			return;
		}

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		/* Shadow dimensions */
		int w = 20;
		int extra = w / 2;
		int arc = 15;

		/* Shadow color */
		int alphaMax = 50;
		int alphaMin = 5;
		Color colorMax = new Color(Color.DARK_GRAY.getRed(), Color.DARK_GRAY.getGreen(), Color.DARK_GRAY.getBlue(), alphaMax);
		Color colorMin = new Color(Color.DARK_GRAY.getRed(), Color.DARK_GRAY.getGreen(), Color.DARK_GRAY.getBlue(), alphaMin);

		/* Shadow start */
		Rectangle rect = new Rectangle(
				mainPanelBounds.x + extra,
				mainPanelBounds.y + extra,
				mainPanelBounds.width - extra,
				mainPanelBounds.height - extra);

		// Ten strokes, from width 20 down to 2. Fraction runs from 0 at i=20, faintest (alpha 5),
		// to 18/19 at i=2, nearly alpha 50. Narrow dark strokes stack on the wide faint ones.
		for (int i = w; i >= 2; i -= 2) {
			float fraction = (float) (w - i) / (float) (w - 1);
			Color c1 = blendColors(colorMax, fraction, colorMin, 1f - fraction);
			g2.setColor(c1);
			g2.setStroke(new BasicStroke(i));
			g2.drawRoundRect(rect.x, rect.y, rect.width, rect.height, arc, arc);
		}
	}

	private static Color blendColors(Color c1, float c1Fraction, Color c2, float c2Fraction) {
		// RGBA components in 0..1, with alpha at index 3. Fractions summing to 1 keep the results
		// in the range the float Color constructor accepts.
		float[] rgb1 = c1.getComponents(null);
		float[] rgb2 = c2.getComponents(null);
		for (int i = 0; i < rgb1.length; ++i) {
			rgb1[i] = (rgb1[i] * c1Fraction) + (rgb2[i] * c2Fraction);
		}
		return new Color(rgb1[0], rgb1[1], rgb1[2], rgb1[3]);
	}

	static void updateEnabledState(Component component, Settings settings, LicenseInfo info) {
		// Enabled when "disable_pro" is off, or when "pro" is on and the license info reports
		// unlicensed.
		boolean enabled       = (settings.getBoolean("pro") && !info.isLicensed()) || !settings.getBoolean("disable_pro");
		component.setEnabled(enabled ? true : false);
	}

	public static Border createTitledBorder(String title, Font font) {
		// White 1 px rounded line with a black title.
		return BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(Color.WHITE, 1, true),
				title,
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION,
				font,
				Color.BLACK);
	}

	public static Border createColoredTitledBorder(String title, Color color, Color color2) {
		// A null font lets the titled border use its default font.
		return BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(color2, 1, true),
				title,
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION,
				null,
				color);
	}

	public static void styleSpinnerEditor(JSpinner spinner) {
		JComponent editor = spinner.getEditor();
		// Only number editors get the translucent gray selection. Other editors are left
		// unchanged.
		if (editor instanceof JSpinner.NumberEditor) {
			JSpinner.NumberEditor numberEditor = (JSpinner.NumberEditor) editor;
			numberEditor.getTextField().setSelectionColor(Colors.GRAY_TRANSLUCENT);
		}
	}
}
