package net.selvobex.sachy;

import java.awt.BasicStroke;
import java.awt.Color;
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

class SwingStyles implements Callback {

	static void paintShadow(Graphics graphics, Rectangle rectangle, boolean shouldRender) {

		// Does nothing without a Graphics2D or a rectangle.
		if (!(graphics instanceof Graphics2D)) {
			return;
		}
		if (rectangle == null) {
			return;
		}

		Graphics2D g2d = (Graphics2D) graphics;

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		final Color shadowOpaque = new Color(Color.DARK_GRAY.getRed(), Color.DARK_GRAY.getGreen(), Color.DARK_GRAY.getBlue(), 50);
		final Color shadowFade = new Color(Color.DARK_GRAY.getRed(), Color.DARK_GRAY.getGreen(), Color.DARK_GRAY.getBlue(), 5);

		final int maxSpread = 20;
		final int stepInterval = 2;

		// The shadow is offset 10 pixels right and down and is 10 pixels smaller.
		Rectangle shadowRect = new Rectangle(rectangle.x + 10, rectangle.y + 10, rectangle.width - 10, rectangle.height - 10);

		// Strokes go i = 20, 18, ... 2, ten passes with the widest first. The ratio grows from 0
		// to 18/19, so the narrowest and darkest ring, near alpha 47.6 of 255, is drawn last and
		// on top.
		for (int i = maxSpread; i >= stepInterval; i -= stepInterval) {

			float ratio = (float) (maxSpread - i) / (maxSpread - 1);

			Color blended = blendColors(shadowOpaque, ratio, shadowFade, 1.0f - ratio);

			g2d.setColor(blended);
			g2d.setStroke(new BasicStroke(i));
			g2d.drawRoundRect(shadowRect.x, shadowRect.y, shadowRect.width, shadowRect.height, 15, 15);

		}

	}

	/**
	 * The weights are expected to sum to 1, which keeps every component within the 0..1 range that
	 * the float Color constructor requires.
	 */
	private static Color blendColors(Color first, float firstWeight, Color second, float secondWeight) {
		float[] firstParts = first.getComponents(null);
		float[] secondParts = second.getComponents(null);
		for (int i = 0; i < firstParts.length; i++) {
			firstParts[i] = firstParts[i] * firstWeight + secondParts[i] * secondWeight;
		}
		return new Color(firstParts[0], firstParts[1], firstParts[2], firstParts[3]);
	}

	final BoardResizeListener panel;

	SwingStyles(BoardResizeListener parent) {
		panel = parent;
	}

	@Override
	public void run() {
		// Resets the panel's progress to 0.
		panel.app.setProgress(0);
	}

	static Border createTitledBorder(String heading, Font font) {
		Border lineBorder = BorderFactory.createLineBorder(Colors.borderColor, 1, true);
		Border combined = BorderFactory.createTitledBorder(lineBorder, heading, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, font, Color.BLACK);
		return combined;
	}

	static Border createFramedBorder(Color color, int thickness) {

		Border lineBorder = BorderFactory.createLineBorder(color, thickness, false);
		Border combined = BorderFactory.createTitledBorder(lineBorder, StringTable.decode("7"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, Color.BLACK);
		return combined;
	}

	static Border createLabeledBorder(String label, Color titleColor, Font font, Color lineColor) {
		Border lineBorder = BorderFactory.createLineBorder(lineColor, 1, true);
		// The title is placed below the top edge.
		TitledBorder combined = BorderFactory.createTitledBorder(lineBorder, label, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.BELOW_TOP, font, titleColor);
		return combined;
	}

	static void styleSpinnerEditor(JSpinner spinner) {
		JComponent editor = spinner.getEditor();
		// Only number editors are restyled; other editors are left as they are.
		if (editor instanceof JSpinner.NumberEditor) {
			JSpinner.NumberEditor numEditor = (JSpinner.NumberEditor) editor;
			numEditor.getTextField().setSelectionColor(Colors.translucentGray);
		}
	}
}
