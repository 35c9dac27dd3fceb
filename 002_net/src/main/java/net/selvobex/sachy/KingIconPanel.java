package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.Image;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Panel that draws the king image of a given color from the current skin.
 */
final class KingIconPanel extends JPanel implements Observer {


    /**
     * Shared by all panels and reloaded only when the skin key changes.
     */
    private static Map imageCache;

    private static String cachedKey;

    private PieceColor color;

    private final Settings game;

    /**
     * Creates a new instance.
     *
     * @param game the game
     */
    static KingIconPanel create(Settings game) {
        KingIconPanel panel = new KingIconPanel(game);
        // The panel is registered before the first load so that no skin change is missed.
        game.addObserver(panel);
        panel.refreshImages();
        return panel;
    }

    private KingIconPanel(Settings game) {
        this.game = game;
    }

    private void refreshImages() {
        final String k = game.getString(ChessStrings.KEY_SKIN);
        // cachedKey starts as null, so the first call always loads.
        if (!k.equals(cachedKey)) {
            imageCache = SkinLoader.loadSkinImages(
                    SkinLoader.SKIN_ROOT, k, SkinLoader.SKIN_F, null, true);
            cachedKey = k;
        }
    }

    @Override
    public final void paint(Graphics g) {
        // Nothing is drawn until the board's cursor images exist; setColor must have been called
        // before that, or the key cannot be built.
        if (BoardView.cursorImages != null) {
            String str = PieceKind.king
                    + StringTable.get("=D&@@")
                    + this.color.toString();
            final Image i = (Image) imageCache.get(str);
            g.drawImage(i, 0, 0, this);
        }

    }

    final void setColor(PieceColor color) {
        this.color = color;
    }


    @Override
    public final void update(Observable o, Object arg) {
        if (ChessStrings.KEY_SKIN.equals(arg)) {
            refreshImages();
            // The panel must already have a parent when a skin change arrives.
            this.getParent().repaint();
            this.repaint();
        }
    }
}
