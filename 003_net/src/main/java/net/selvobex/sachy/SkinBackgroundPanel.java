package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

final class SkinBackgroundPanel extends JPanel implements Observer {
	private MainPanel boardView;
	private volatile Map pieceImages;
	private Colour lastPhase;
	private Image boardImage;
	private ChessApp game;

	private void loadImages(String str, boolean z) {
		// The map is replaced whole whenever the board style changes.
		pieceImages = SkinLoader.loadSkins(str, SkinLoader.CHESS_SKIN_KEY, PropertyStore.decodeText("IIF=="), true);
	}

	SkinBackgroundPanel() {
		super(new GridBagLayout());
		this.boardView = null;
		this.lastPhase = null;

	}

	final void attach(ChessApp game) {
		this.game = game;
		this.game.getSettings().addObserver(this);
		loadImages(getPieceStyle(), true);
		add(getBoardView(), new GridBagConstraints());
		addComponentListener(new ResizeListener(this));
	}

	@Override
	protected final void paintComponent(Graphics graphics) {
		Colour colour;
		boolean showCoords = this.game.getSettings().getBoolean(SettingKeys.showCoordsKey);
		// When the panel is just the board's size and coordinates are off, no skin shows around
		// the board and a plain fill is enough.
		if (getSize().equals(getBoardView().getSize()) && !showCoords) {
			graphics.setColor(ColorTheme.windowFace);
			graphics.fillRect(0, 0, getWidth(), getHeight());
		} else {
			// The board image is looked up again only when the colour setting differs from the one
			// last drawn.
			if ((colour = this.game.getSettings().getColor(SettingKeys.colorKey)) != this.lastPhase) {
				this.boardImage = (Image) this.pieceImages.get(PropertyStore.decodeText("AgY{hg3<=") + colour.toString());
				this.lastPhase = colour;
			}
			graphics.drawImage(this.boardImage, 0, 0, getWidth(), getHeight(), this);
		}
		Point location;
		// Shadows are drawn only without coordinates, after the board is laid out so its
		// rectangles are current; null rectangles are skipped.
		if (!showCoords && (location = getBoardView().getLocation()) != null) {
			getBoardView().layoutComponents();
			for (Rectangle rectangle : getBoardView().getBackgroundRects()) {
				if (rectangle != null) {
					ComponentStyler.drawShadow(graphics, new Rectangle(location.x + rectangle.x, location.y + rectangle.y, rectangle.width, rectangle.height), true);
				}
			}
		}
	}

	@Override
	public final void update(Observable observable, Object obj) {
		if (SettingKeys.colorKey.equals(obj) || SettingKeys.showCoordsKey.equals(obj)) {
			repaint();
		}
		if (SettingKeys.boardStyleKey.equals(obj)) {
			String pieceStyle = getPieceStyle();
			loadImages(pieceStyle, true);
			BaseDialog.loadSkin(pieceStyle);
			// Forces the next paint to take the board image from the newly loaded images, even
			// with the colour unchanged.
			this.lastPhase = null;
			repaint();
		}
	}

	private String getPieceStyle() {
		return this.game.getSettings().getString(SettingKeys.boardStyleKey);
	}

	private MainPanel getBoardView() {
		// Built once, on first use, from the game set in attach.
		if (this.boardView == null) {
			this.boardView = MainPanel.create(this.game);
		}
		return this.boardView;
	}
}
