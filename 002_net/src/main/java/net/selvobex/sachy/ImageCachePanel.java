package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Component that maintains a cached image for faster
 * drawing.
 */
final class ImageCachePanel extends JPanel {

    private AbstractDialog owner;

    ImageCachePanel(AbstractDialog owner, LayoutManager layout) {
        // The layout argument is not passed on. With a null layout manager, children must be given
        // explicit bounds.
        super(null);
        this.owner = owner;
    }

    @Override
    protected final void paintComponent(Graphics g) {
        // The key is heading plus width, stored in owner.title. The background is reloaded and
        // rescaled only when it changes, so a change of height alone does not rescale.
        final String key = owner.getHeading() + this.owner.dialogWidth;
        if (!key.equals(owner.title)) {
            owner.title = key;
            owner.background = (BufferedImage) AbstractDialog.localizedTexts.get(owner.getHeading());
            owner.background = AbstractDialog.scaleImage(owner.background, this.owner.dialogWidth, this.owner.dialogHeight);
        }
        // Corners are rounded with radius 15 on every paint, not cached.
        g.drawImage(AbstractDialog.roundCorners(owner.background, 15), 0, 0,
                this.owner.dialogWidth, this.owner.dialogHeight, this);
    }

}
