package net.selvobex.sachy;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

/**
 * Null layout: every child is placed by layoutComponents at base pixel coordinates multiplied by
 * scaleNum/scaleDen.
 */
@SuppressWarnings("serial")
final class MainPanel extends JPanel{
	private JPanel boardWrapper = null;
	private JPanel sidePanel = null;
	private ListScrollPane moveHistory = null;
	private BoardCoordinatesView board = null;
	private PlayerRowsPanel playerPanel;
	private StatusLabel statusBar = null;
	private BackButton undoButton;
	private NextMoveButton redoButton;
	private PendingProgress progressBar;
	private ToggleEnabledButton resignButton = null;
	private MoveListScrollPane historyScroll = null;
	private HistoryScrollPane chatScroll = null;
	private JPanel colorPanel = null;
	private JPanel piecePanel = null;

	private ObservingGameButton offerDrawButton = null;
	final ChessApp game;

	private ImagePanel blackSquareIcon = null;
	private ImagePanel whiteSquareIcon = null;
	private ObservableLabel blackLabel = null;
	private ObservableLabel whiteLabel = null;

	private ImagePanel blackTrayIcon = null;
	private ImagePanel whiteTrayIcon = null;
	private CountLabel blackTray = null;
	private CountLabel whiteTray = null;
	//background areas that are not covered by other components
	private final Rectangle[] backgroundRects = new Rectangle[2];
	/**
	 * These are the base sizes at scale 1. fullSize adds the player and piece row below the board
	 * (y 440 to 540) and the status bar.
	 */
	static final Dimension fullSize = new Dimension(775, 562);
	static final Dimension compactSize = new Dimension(775, 465);
	/**
	 * The scale is static, so it is shared by all instances and read by other components through
	 * the accessors.
	 */
	private static int scaleNum = 1;
	private static int scaleDen = 1;
	
	private int lastScaleNum;
	private int lastScaleDen;
	private boolean lastCompact;
	private boolean lastShowBorder;

	private MainPanel(ChessApp game) {
		super(null); //null layout
		this.game = game;
	}

	static MainPanel create(ChessApp game) {
		MainPanel panel = new MainPanel(game);
		panel.add(panel.getBoardWrapper());
		panel.add(panel.getSidePanel());
		panel.add(panel.getPlayerPanel());
		panel.add(panel.getPiecePanel());
		panel.add(panel.getStatusBar());
		panel.setOpaque(false);
		((BoardCoordinatesView) panel.getBoardPanel()).attachGame(game);
		((PlayerRowsPanel) panel.getPlayerPanel()).attachGame(game);
		panel.getStatusBar().setGame(game);
		// The first layout needs the colour and piece panels added above, since it uses their
		// labels and trays directly.
		panel.layoutComponents();
		// warn the user when the panel gets smaller than its minimum size
		panel.addComponentListener(new MinimumSizeListener(panel, game));
		return panel;
	}

	@Override
	protected final void paintComponent(Graphics g) {
		// Layout runs on every paint, so a resized parent picks up its new scale. It returns early
		// when nothing changed.
		layoutComponents();
		//draw background
		boolean border = game.getSettings().lookup(SettingKeys.showCoordsKey);
		if(border)
			g.setColor(ColorTheme.buttonFace);
		else
			g.setColor(ColorTheme.windowFace);
		for(Rectangle r : backgroundRects)
			if (r != null)
				if(border) {
					g.fillRect(r.x, r.y, r.width, r.height);
				}else {
					g.fillRoundRect(r.x, r.y, r.width, r.height, 15, 15);
				}
		// Two separator lines, 23 and 24 base pixels above the bottom. They are drawn only without
		// a border and when isSmallMode() is false.
		if(!border && !isSmallMode() && (g instanceof Graphics2D)){
			Graphics2D g2d = (Graphics2D) g;
			g2d.setStroke(new BasicStroke(1));
			g2d.setColor(Color.WHITE);
			g2d.drawLine(1,  getHeight()-23*scaleNum/scaleDen,
					getWidth()-1, getHeight()-23*scaleNum/scaleDen);
			g2d.setColor(Color.LIGHT_GRAY);
			g2d.drawLine(1,  getHeight()-24*scaleNum/scaleDen,
					getWidth()-1, getHeight()-24*scaleNum/scaleDen);
		}
	}

	//picks the scale from the parent's size and returns the scaled preferred size
	final Dimension computeBoardSize() {
		// isSmallMode() true selects fullSize, so the larger height thresholds apply.
		boolean full = isSmallMode();
		boolean full2 = isSmallMode();
		// Without a parent the previous scale is kept.
		if(getParent() != null) {
			Dimension d = getParent().getSize();
			// The thresholds are the base sizes times the scale: 775*2 = 1550, 562*2 = 1124, 465*2
			// = 930.
			if(d.width >= 1550 && (d.height >= 1124 || (d.height >= 930 && !full2))) {
				scaleNum = 2;
				scaleDen = 1;
			}else if(d.width >= 1085 && (d.height >= 786 || (d.height >= 651 && !full2))) {
				scaleNum = 7;
				scaleDen = 5;
			}else {
				scaleNum = 1;
				scaleDen = 1;
			}
		}
		// Multiplying before dividing keeps integer precision. For example 562*7/5 = 786.
		if(full)
			return new Dimension(fullSize.width*scaleNum/scaleDen, fullSize.height*scaleNum/scaleDen);
		return new Dimension(compactSize.width*scaleNum/scaleDen, compactSize.height*scaleNum/scaleDen);
	}
	
	/**
	 * This is the unscaled size, used as the minimum size and by the resize notice.
	 */
	final Dimension getBaseSize() {
		boolean full;
		if(full = isSmallMode()) {
			return fullSize;
		}
		return compactSize;
	}
	
	static int getScaleNum() {
		return scaleNum;
	}
	
	static int getScaleDen() {
		return scaleDen;
	}

	final void layoutComponents() {
		// The preferred and minimum sizes are set on every call, even when the placement below is
		// skipped.
		setPreferredSize(computeBoardSize());
		setMinimumSize(getBaseSize());
		boolean full = isSmallMode();
		boolean border = game.getSettings().lookup(SettingKeys.showCoordsKey);
		// The placement is cached by mode, border and scale. It is redone only when one of them
		// changes.
		if ( (lastCompact == full)
				&& (lastShowBorder == border)
				&& scaleNum == lastScaleNum && scaleDen == lastScaleDen) {
			return;
		} 
		lastCompact = full;
		lastShowBorder = border;
		lastScaleNum = scaleNum;
		lastScaleDen = scaleDen;

		// Base pixel coordinates are scaled. For example 435*7/5 = 609.
		getBoardWrapper().setBounds(new Rectangle(0, 0, 435*scaleNum/scaleDen, 440*scaleNum/scaleDen));
		board.setBounds(25*scaleNum/scaleDen, 20*scaleNum/scaleDen, 400*scaleNum/scaleDen, 400*scaleNum/scaleDen);
		// The board is told after its bounds change.
		board.onPositionChanged();
		getSidePanel().setBounds(new Rectangle(450*scaleNum/scaleDen, 0*scaleNum/scaleDen, 325*scaleNum/scaleDen, 440*scaleNum/scaleDen));
		getUndoButton().setBounds(new Rectangle(175*scaleNum/scaleDen, 25*scaleNum/scaleDen, 110*scaleNum/scaleDen, 23*scaleNum/scaleDen));
		getRedoButton().setBounds(new Rectangle(175*scaleNum/scaleDen, 55*scaleNum/scaleDen, 110*scaleNum/scaleDen, 23*scaleNum/scaleDen));
		getOfferDrawButton().setBounds(new Rectangle(175*scaleNum/scaleDen, 85*scaleNum/scaleDen, 110*scaleNum/scaleDen, 23*scaleNum/scaleDen));
		getHistoryScroll().setBounds(new Rectangle(160*scaleNum/scaleDen, 245*scaleNum/scaleDen, 140*scaleNum/scaleDen, 106*scaleNum/scaleDen));
		getChatScroll().setBounds(new Rectangle(0, 245*scaleNum/scaleDen, 140*scaleNum/scaleDen, 106*scaleNum/scaleDen));
		getColorPanel().setBounds(new Rectangle(160*scaleNum/scaleDen, 125*scaleNum/scaleDen, 140*scaleNum/scaleDen, 106*scaleNum/scaleDen));
		getResignButton().setBounds(new Rectangle(95*scaleNum/scaleDen, 369*scaleNum/scaleDen, 110*scaleNum/scaleDen, 23*scaleNum/scaleDen));
		getProgressBar().setBounds(new Rectangle(52*scaleNum/scaleDen, 399*scaleNum/scaleDen, 197*scaleNum/scaleDen, 21*scaleNum/scaleDen));
		Rectangle rsmall = new Rectangle(0, 25*scaleNum/scaleDen, 140*scaleNum/scaleDen, 206*scaleNum/scaleDen);
		Rectangle rbig = new Rectangle(0, 25*scaleNum/scaleDen, 140*scaleNum/scaleDen, 326*scaleNum/scaleDen);
		// The move history gets a short and a tall rectangle.
		getMoveHistory().setBoundsFor(rsmall, rbig);
		layoutWhiteIcons();
		if(full) {
			getPlayerPanel().setBounds(new Rectangle(25*scaleNum/scaleDen, 440*scaleNum/scaleDen, 600*scaleNum/scaleDen, 100*scaleNum/scaleDen));
			getPiecePanel().setBounds(new Rectangle(625*scaleNum/scaleDen, 440*scaleNum/scaleDen, 150*scaleNum/scaleDen, 100*scaleNum/scaleDen));
			layoutBlackIcons();
			statusBar.setBounds(new Rectangle(6*scaleNum/scaleDen, 543*scaleNum/scaleDen, 769*scaleNum/scaleDen, 16*scaleNum/scaleDen));

			// The full layout paints one background over the whole preferred size.
			backgroundRects[0] = new Rectangle(0, 0, getPreferredSize().width, getPreferredSize().height);
			backgroundRects[1] = null;
		}else {
			// The compact status bar is 794 base pixels wide, against 769 in the full layout.
			statusBar.setBounds(new Rectangle(6*scaleNum/scaleDen, 446*scaleNum/scaleDen, 794*scaleNum/scaleDen, 16*scaleNum/scaleDen));

			if(border) {
				// With a border, two rectangles leave a gap from 25 to 22 base pixels above the
				// bottom.
				backgroundRects[0] = new Rectangle(0, 0, getPreferredSize().width, getPreferredSize().height-25*scaleNum/scaleDen);
				backgroundRects[1] = new Rectangle(0, getPreferredSize().height-22*scaleNum/scaleDen, getPreferredSize().width, 22*scaleNum/scaleDen);
			}else {
				backgroundRects[0] = new Rectangle(0, 0, getPreferredSize().width, getPreferredSize().height);
				backgroundRects[1] = null;
			}
		}
		// The font is 11 points scaled, for example 15.4 at 7/5.
		Font f = getFont().deriveFont(11f*scaleNum/scaleDen);
		getStatusBar().setFont(f);
		getMoveHistory().setFont(f);
		getChatScroll().setFont(f);
		getHistoryScroll().setFont(f);
		whiteLabel.setFont(f);
		blackLabel.setFont(f);
		whiteTray.setFont(f);
		blackTray.setFont(f);
		getResignButton().setFont(f);
		getUndoButton().setFont(f);
		getRedoButton().setFont(f);
		getOfferDrawButton().setFont(f);
		getProgressBar().setFont(f);
		board.setFont(f);
		// The titled borders are rebuilt with the new font on every relayout.
		getMoveHistory().setBorder(ComponentStyler.createFontTitledBorder(Localization.getString(PropertyStore.decodeText("oHJ{SYboVYJsiZxG3dc==")), f));
		getColorPanel().setBorder(ComponentStyler.createFontTitledBorder(Localization.getString(PropertyStore.decodeText("HKSZHYibWYLb1YLc=")), f));
		getHistoryScroll().setBorder(ComponentStyler.createFontTitledBorder(Localization.getString(PropertyStore.decodeText("HHbbVSSsjSYZ{HLS{Zb3vHh==")), f));
		getChatScroll().setBorder(ComponentStyler.createFontTitledBorder(Localization.getString(PropertyStore.decodeText("OYCJOWSUIYWJSY1pkqS&SqYNSYJ<=")), f));
	}



	//labels and icons of the colour panel, ordered by the player's colour
	final void layoutWhiteIcons(){
		// These labels and icons are laid out in both modes, because the colour panel is always
		// shown.
		Rectangle topLabelSmall = new Rectangle(65*scaleNum/scaleDen, 70*scaleNum/scaleDen, 60*scaleNum/scaleDen, 14*scaleNum/scaleDen);
		Rectangle bottomLabelSmall = new Rectangle(65*scaleNum/scaleDen, 29*scaleNum/scaleDen, 60*scaleNum/scaleDen, 14*scaleNum/scaleDen);
		// The icons stay 32 pixels at any scale. The vertical shift is 10*scaleDen/scaleNum, for
		// example 10*5/7 = 7 at 7/5.
		Rectangle topIconSmall = new Rectangle(25*scaleNum/scaleDen, 70*scaleNum/scaleDen-10*scaleDen/scaleNum, 32, 32);
		Rectangle bottomIconSmall = new Rectangle(25*scaleNum/scaleDen, 29*scaleNum/scaleDen-10*scaleDen/scaleNum, 32, 32);
		// When the player has white, white takes the y 70 slot and black the y 29 slot. Otherwise
		// they are swapped.
		if(game.getSettings().getColor(SettingKeys.colorKey) == Colour.white){
			whiteLabel.setBounds(topLabelSmall);
			whiteSquareIcon.setBounds(topIconSmall);
			blackLabel.setBounds(bottomLabelSmall);
			blackSquareIcon.setBounds(bottomIconSmall);
		}else{
			whiteLabel.setBounds(bottomLabelSmall);
			whiteSquareIcon.setBounds(bottomIconSmall);
			blackLabel.setBounds(topLabelSmall);
			blackSquareIcon.setBounds(topIconSmall);
		}
	}

	//labels and icons of the piece panel, ordered by the player's colour
	final void layoutBlackIcons(){
		// These are used only in the full layout, where the piece panel is placed.
		Rectangle topLabelSmall = new Rectangle(75*scaleNum/scaleDen, 69*scaleNum/scaleDen, 30*scaleNum/scaleDen, 14*scaleNum/scaleDen);
		Rectangle bottomLabelSmall = new Rectangle(75*scaleNum/scaleDen, 19*scaleNum/scaleDen, 30*scaleNum/scaleDen, 14*scaleNum/scaleDen);
		Rectangle topIconSmall = new Rectangle(40*scaleNum/scaleDen, 69*scaleNum/scaleDen-10*scaleDen/scaleNum, 32, 32);
		Rectangle bottomIconSmall = new Rectangle(40*scaleNum/scaleDen, 19*scaleNum/scaleDen-10*scaleDen/scaleNum, 32, 32);
		// When the player has white, white takes the y 69 slot and black the y 19 slot. Otherwise
		// they are swapped.
		if(game.getSettings().getColor(SettingKeys.colorKey) == Colour.white) {
			whiteTray.setBounds(topLabelSmall);
			whiteTrayIcon.setBounds(topIconSmall);
			blackTray.setBounds(bottomLabelSmall);
			blackTrayIcon.setBounds(bottomIconSmall);
		}else{
			whiteTray.setBounds(bottomLabelSmall);
			whiteTrayIcon.setBounds(bottomIconSmall);
			blackTray.setBounds(topLabelSmall);
			blackTrayIcon.setBounds(topIconSmall);
		}
	}

	/**
	 * This returns the fullscreen setting. True selects the fullSize layout.
	 */
	final boolean isSmallMode(){
		return game.getSettings().lookup(SettingKeys.fullscreenKey);
	}

	/**
	 * The array itself is returned and is shared with the painting code; its second entry may be
	 * null.
	 */
	protected final Rectangle[] getBackgroundRects(){
		return backgroundRects;
	}

	private StatusLabel getStatusBar() {
		// The children are created lazily, once. Later calls return the same instance.
		if (statusBar == null) {
			statusBar = new StatusLabel();
		}
		return statusBar;
	}

	private JPanel getBoardWrapper() {
		if (boardWrapper == null) {
			boardWrapper = new JPanel(null);
			boardWrapper.setBackground(ColorTheme.transparent);
			boardWrapper.setOpaque(false);
			boardWrapper.add(getBoardPanel(), null);
		}
		return boardWrapper;
	}

	private JPanel getSidePanel() {
		if (sidePanel == null) {
			sidePanel = new JPanel(null);
			sidePanel.setBackground(ColorTheme.transparent);
			sidePanel.setOpaque(false);
			sidePanel.add(getMoveHistory(), null);
			sidePanel.add(getUndoButton(), null);
			sidePanel.add(getRedoButton(), null);
			sidePanel.add(getColorPanel(), null);
			sidePanel.add(getHistoryScroll(), null);
			sidePanel.add(getChatScroll(), null);
			sidePanel.add(getResignButton(), null);
			sidePanel.add(getProgressBar(), null);
			sidePanel.add(getOfferDrawButton(), null);
		}
		return sidePanel;
	}

	private ListScrollPane getMoveHistory() {
		if (moveHistory == null) {
			moveHistory = new ListScrollPane();
			moveHistory.setBackground(ColorTheme.transparent);
			moveHistory.setOpaque(false);
			moveHistory.bind(game);
		}
		return moveHistory;
	}

	private JButton getUndoButton() {
		if (undoButton == null) {
			undoButton = new BackButton();
			undoButton.setGame(game);
			undoButton.setText(Localization.getString(PropertyStore.decodeText("ESxmm|Y{uSbwYYLc=")));
		}
		return undoButton;
	}

	private JButton getRedoButton() {
		if (redoButton == null) {
			redoButton = new NextMoveButton();
			redoButton.setGame(game);
			redoButton.setText(Localization.getString(PropertyStore.decodeText("ZSLwiZibhWSUUZL3qZbK=")));
		}
		return redoButton;
	}

	private JProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new PendingProgress();
			progressBar.setModel(game.getUi().getProgressModel());
		}
		return progressBar;
	}

	private JPanel getBoardPanel() {
		if (board == null) {
			board = new BoardCoordinatesView(this);
		}
		return board;
	}

	private JPanel getPlayerPanel() {
		if (playerPanel == null) {
			playerPanel = new PlayerRowsPanel(this);
		}
		return playerPanel;
	}

	private JButton getResignButton() {
		if (resignButton == null) {
			resignButton = new ToggleEnabledButton();
			resignButton.setText(Localization.getString(PropertyStore.decodeText("ZSxmm|Y{uSLUmZLW=")));
			resignButton.setGame(game);
		}
		return resignButton;
	}

	private JScrollPane getHistoryScroll() {
		if (historyScroll == null) {
			historyScroll = new MoveListScrollPane();
			historyScroll.setGame(game);
		}
		return historyScroll;
	}

	private JPanel getColorPanel() {
		if (colorPanel == null) {
			// whiteLabel and blackLabel exist only after this runs. layoutComponents and
			// layoutWhiteIcons use them directly.
			whiteLabel = ObservableLabel.create(game.getGame().getState(Colour.white.ordinal()));
			whiteLabel.setText(PropertyStore.decodeText("mXqMmXqMmX}=="));

			blackLabel = ObservableLabel.create(game.getGame().getState(Colour.black.ordinal()));
			blackLabel.setText(PropertyStore.decodeText("qXqMmXqMmX}=="));

			colorPanel = new JPanel(null);
			colorPanel.setBackground(ColorTheme.transparent);
			colorPanel.setOpaque(false);
			colorPanel.add(getBlackSquareIcon(), null);
			colorPanel.add(getWhiteSquareIcon(), null);
			colorPanel.add(blackLabel, null);
			colorPanel.add(whiteLabel, null);
			colorPanel.addMouseListener(new ClickListener(this));
		}
		return colorPanel;
	}

	private ImagePanel getBlackSquareIcon() {
		if (blackSquareIcon == null) {
			blackSquareIcon = ImagePanel.create(game.getSettings());
			blackSquareIcon.setPiece(Colour.black);
		}
		return blackSquareIcon;
	}

	private ImagePanel getWhiteSquareIcon() {
		if (whiteSquareIcon == null) {
			whiteSquareIcon = ImagePanel.create(game.getSettings());
			whiteSquareIcon.setPiece(Colour.white);
		}
		return whiteSquareIcon;
	}


	private JPanel getPiecePanel(){
		if(piecePanel == null){
			// The trays exist only after this runs. layoutComponents and layoutBlackIcons use them
			// directly.
			whiteTray = CountLabel.create(game.getGame(), Colour.white);
			blackTray = CountLabel.create(game.getGame(), Colour.black);
			piecePanel = ToggleablePanel.create(game.getSettings());
			piecePanel.setBackground(ColorTheme.transparent);
			piecePanel.setOpaque(false);
			piecePanel.add(getBlackTrayIcon(), null);
			piecePanel.add(getWhiteTrayIcon(), null);
			piecePanel.add(whiteTray, null);
			piecePanel.add(blackTray, null);
		}
		return piecePanel;
	}

	private ImagePanel getBlackTrayIcon() {
		if (blackTrayIcon == null) {
			blackTrayIcon = ImagePanel.create(game.getSettings());
			blackTrayIcon.setPiece(Colour.black);
		}
		return blackTrayIcon;
	}

	private ImagePanel getWhiteTrayIcon() {
		if (whiteTrayIcon == null) {
			whiteTrayIcon = ImagePanel.create(game.getSettings());
			whiteTrayIcon.setPiece(Colour.white);
		}
		return whiteTrayIcon;
	}

	private JScrollPane getChatScroll() {
		if (chatScroll == null) {
			chatScroll = new HistoryScrollPane();
			chatScroll.bind(game);
			chatScroll.setBackground(ColorTheme.transparent);
			chatScroll.setOpaque(false);
		}
		return chatScroll;
	}

	private JButton getOfferDrawButton() {
		if (offerDrawButton == null) {
			offerDrawButton = new ObservingGameButton();
			offerDrawButton.setText(Localization.getString(PropertyStore.decodeText("xWxZ3ZYNvWb{hHxS|HxZY")));
			// The button starts disabled.
			offerDrawButton.setEnabled(false);
			offerDrawButton.setGame(game);
		}
		return offerDrawButton;
	}
}
