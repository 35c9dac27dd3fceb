package net.selvobex.sachy;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Random;

import javax.swing.JPanel;

/**
 * Panel which holds the board view and paints a scaled background image behind
 * it.
 */
final class SkinBackgroundPanel extends JPanel implements Observer {

	private final Random random = new Random();
	/**
	 * Picks one of three image variants, 0 to 2, at random for each panel.
	 */
	private int skinIndex = random.nextInt(3);

	private volatile Map imageCache;
	private BoardPanel boardView = null;

	private PieceColor lastPiece = null;
	private Image currentImage;
	private ChessController game;

	volatile int loadCount = 0;

	private volatile boolean suppressPaint;

	final void loadImages(String skin, boolean async) {
		Map map = SkinLoader.loadSkinImages(SkinLoader.SKIN_ROOT, skin, SkinLoader.SKIN_PREFIX, Integer.toString(skinIndex), async);
		// An asynchronous load always replaces the cache. A synchronous one does so only while
		// painting is not suppressed.
		if (async || !suppressPaint) {
			imageCache = map;
		}
	}

	/**
	 * Creates a new SkinBackgroundPanel instance.
	 */
	SkinBackgroundPanel() {
		super(new GridBagLayout());
	}

	/**
	 * Connects to a controller.
	 * 
	 * @param game
	 *            - the ChessController instance to listen to
	 */
	final void bindGame(ChessController game) {
		// Registers for preference changes and starts the image load before the board is added.
		// The board is centered by GridBagLayout with default constraints.
		this.game = game;
		game.getPreferences().addObserver(this);
		loadImages(getSkinName(), true);
		add(getBoardView(), new GridBagConstraints());
		addComponentListener(new ResizeListener(this));
	}

	/**
	 * Paints either a plain background or the scaled background image, followed
	 * by the highlighted board rectangles.
	 * 
	 * @param g
	 *            - the graphics context
	 */
	@Override
	protected final void paintComponent(Graphics g) {
		boolean hideBoard = game.getPreferences().getBoolean(ChessStrings.KEY_HIDE_BOARD);
		// When the board covers the whole panel and is shown, no image area is visible, so a plain
		// fill is enough.
		if (getSize().equals(getBoardView().getSize()) && !hideBoard) {
			g.setColor(Colors.beige);
			g.fillRect(0, 0, getWidth(), getHeight());
		} else {
			// pick the background image when the setting changed
			PieceColor color;
			// The image is looked up again only when the color setting changes. A lastPiece of
			// null forces the lookup.
			if ((color = game.getPreferences().getColor(ChessStrings.KEY_ENGINE_VERSION)) != lastPiece) {
				this.currentImage = (Image) imageCache.get(StringTable.decode("O1eZA1OP@") + color.toString());
				lastPiece = color;
				++loadCount;
				// Only the second change advances the variant and starts a reload. loadCount keeps
				// growing, so this happens once.
				if (loadCount == 2) {
					// cycle to the next image variant
					skinIndex = (skinIndex + 1) % 3;
					suppressPaint = false;
					// reload the image cache in the background
					new Thread(new BoardReloadTask(this)).start();
				}
			}

			// render image from upper-left corner
			Dimension size;
			// The source is 3840x2560, a ratio of 1.5. A 1000x1000 panel crops to 2560x2560 at x =
			// 640. A 2000x1000 panel crops to 3840x1920 at y = 320.
			float adjusted = (float) (size = getSize()).width / size.height;
			// adjust for aspect ratio
			float stretch = 3840.0F / 2560.0F;
			int width = 3840, height = 2560;
			{
				Image img = currentImage;
				// panel narrower than the source image
				if (adjusted < stretch) {
					// scale width to maintain aspect ratio
					width = Math.round(2560 * adjusted);
				} else {
					// scale height to maintain aspect ratio
					height = Math.round(3840 / adjusted);
				}
				// clamp to the source dimensions
				if (height > 2560) {
					height = 2560;
				}
				if (width > 3840) {
					width = 3840;
				}
				// center the source area
				int x = (3840 - width) / 2, y = (2560 - height) / 2;
				// Stretches the cropped source area over the full panel.
				g.drawImage(img, 0, 0, size.width, size.height, x, y, x + width, y + height, this);
			}
		}
		if (!hideBoard) {
			Point pos = getBoardView().getLocation();
			if (pos != null) {
				// Layout runs before the rectangles are read so they match the current sizes. The
				// rectangles are relative to the board and are shifted by its location.
				getBoardView().layoutComponents();
				for (Rectangle rect : getBoardView().getPaintRects()) {
					if (rect == null) {
						continue;
					}
					SwingStyles.paintShadow(g, new Rectangle(pos.x + rect.x, pos.y + rect.y, rect.width, rect.height), true);
				}
			}
		}
	}

	/**
	 * Event handler which causes the panel to be repainted if board-related
	 * settings have changed.
	 * 
	 * @param o
	 *            - the observable object reporting the change
	 * @param key
	 *            - the String key identifying the preference that was changed
	 */
	@Override
	public final void update(Observable o, Object key) {
		if (ChessStrings.KEY_ENGINE_VERSION.equals(key) || ChessStrings.KEY_HIDE_BOARD.equals(key)) {
			repaint();
		}
		if (ChessStrings.KEY_SKIN_NAME.equals(key)) {
			suppressPaint = true;
			String skin = getSkinName();
			loadImages(skin, true);
			AbstractDialog.loadTexts(skin);
			// Cleared so the next paint looks up the image in the new cache.
			lastPiece = null;
			repaint();
		}

	}

	final String getSkinName() {
		return game.getPreferences().getString(ChessStrings.KEY_SKIN_NAME);
	}

	/**
	 * Lazy-load accessor for the main chess board.
	 * 
	 * @return the inner BoardPanel instance
	 */
	private BoardPanel getBoardView() {
		// Created on first use; game must be set before, as bindGame does.
		if (boardView == null) {
			boardView = BoardPanel.create(game);
		}
		return boardView;
	}

}
