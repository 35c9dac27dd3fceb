package net.selvobex.sachy;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

final class ImagePanel extends JPanel {

	private ModalDialog dialog;

	ImagePanel(ModalDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Paints the dialog's themed background image scaled to the dialog size, with rounded corners.
	 */
	@Override protected final void paintComponent(Graphics g) {

		/* Paint the image */
		BufferedImage sourceImage = (BufferedImage) (ModalDialog.imageCache).get(dialog.getDialogName());
		// Fresh images are built on every paint. The source is drawn scaled to dialogWidth x
		// dialogHeight.
		BufferedImage dialogImage = new BufferedImage(dialog.dialogWidth, dialog.dialogHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D imageG2 = dialogImage.createGraphics();
		imageG2.drawImage(sourceImage, 0, 0, dialog.dialogWidth, dialog.dialogHeight, null);
		imageG2.dispose();

		/* Rounded corners */

		/* Corner radius */
		int r = 15;

		int w = dialogImage.getWidth();
		int h = dialogImage.getHeight();
		BufferedImage maskedDialogImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2 = maskedDialogImage.createGraphics();
		// Src writes the white rounded rectangle as a mask. Outside the corners the pixels stay
		// fully transparent.
		g2.setComposite(AlphaComposite.Src);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(Color.WHITE);
		g2.fill(new RoundRectangle2D.Float(0, 0, w, h, r, r));

		// SrcAtop keeps image pixels only where the mask is opaque, which cuts the corners off.
		g2.setComposite(AlphaComposite.SrcAtop);
		g2.drawImage(dialogImage, 0, 0, null);
		g2.dispose();

		/* Paint the dialog */
		g.drawImage(maskedDialogImage, 0, 0, dialog.dialogWidth, dialog.dialogHeight, this);
	}
}
