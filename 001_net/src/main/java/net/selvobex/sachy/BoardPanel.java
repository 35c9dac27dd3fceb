package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Content of the main window: the background photo of the side at the bottom,
 * with the game panel centred on it and the shadows of its panels.
 */
final class BoardPanel extends JPanel implements Observer {
    private static Map backgrounds;
    private GamePanel gamePanel;
    private Game game;

    BoardPanel() {
        super(new GridBagLayout());
        // The map is static, loaded by the first panel created and reused by later ones.
        if (backgrounds == null) {
            backgrounds = ThemeLoader.load("default", ThemeLoader.BACKGROUND_FOLDER, null);
        }
    }

    final void setGame(Game game) {
        this.game = game;
        gamePanel = new GamePanel(game);
        add(gamePanel, new GridBagConstraints());
        game.getSettings().addObserver(this);
        addComponentListener(new ResizeHandler(this));
    }

    @Override
    protected final void paintComponent(Graphics g) {
        // Looked up by the view setting's text; a missing picture falls back to a beige fill.
        Image background = (Image) backgrounds.get(game.getSettings().getView("view").toString());
        if (background != null) {
            g.drawImage(background, 0, 0, getWidth(), getHeight(), this);
        } else {
            g.setColor(Colors.BEIGE);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        Point location = gamePanel.getLocation();
        // Dirty rectangles are in game-panel coordinates, so each is shifted by the panel's
        // location; null entries are skipped.
        for (Rectangle r : gamePanel.getDirtyRects()) {
            if (r != null) {
                UiUtils.paintShadow(g, new Rectangle(location.x + r.x, location.y + r.y, r.width, r.height), true);
            }
        }
    }

    @Override
    public final void update(Observable o, Object arg) {
        // Only settings that change the panel's size or layout trigger a relayout.
        if ("view".equals(arg) || "transparent_background".equals(arg) || "show_taken".equals(arg)) {
            relayout();
        }
    }

    /** Scales the game panel to the window and repaints. */
    final void relayout() {
        // The game panel recomputes its layout before revalidate() lays out and repaint() redraws.
        gamePanel.updateLayout();
        revalidate();
        repaint();
    }

    private static final class ResizeHandler extends ComponentAdapter {
        private final BoardPanel panel;

        ResizeHandler(BoardPanel panel) {
            this.panel = panel;
        }

        @Override
        public void componentResized(ComponentEvent e) {
            panel.relayout();
        }
    }
}
