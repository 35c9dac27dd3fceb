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
 * All children use absolute bounds in an 800-pixel-wide base layout, multiplied by
 * scaleNumerator/scaleDenominator. The scale is static, so it is shared by every BoardPanel and is
 * changed as a side effect of computePreferredSize.
 */
final class BoardPanel extends JPanel {
	
	private static int scaleIndex = 0;
	/**
	 * Scale ladder: 1, 1.4, 2, 2.8 and 4. Both arrays must have the same length and rise in value,
	 * because computePreferredSize scans from the last entry down and keeps the first that fits.
	 */
	final static int[] SCALE_NUMERATORS = {1, 7, 2, 14, 4};
	final static int[] SCALE_DENOMINATORS = {1, 5, 1,  5, 1};
	private static int scaleNumerator = SCALE_NUMERATORS[scaleIndex];
	private static int scaleDenominator = SCALE_DENOMINATORS[scaleIndex];
    
    public static final int SCALE_LEVELS = SCALE_NUMERATORS.length;
	final static Dimension FULL_SIZE = new Dimension(800, 575);
	final static Dimension REDUCED_SIZE = new Dimension(800, 475);
    private MoveLabelsPanel boardView = null;
    private JPanel sidePanel = null;
    private MoveListPane moveListPane = null;
    private JPanel backdropPanel = null;
    private OverlayPanel overlayPanel;
    private StatusLabel statusLabel = null;
    private PreviousButton previousButton;
    private NextMoveButton nextButton;
    private MoveCounter moveCounter;
    private EnabledStateButton enabledStateButton = null;
    private HistoryScrollPane historyPane = null;
    private NotationScrollPane notationPane = null;
    private JPanel colorPanel = null;
    private UndoMenuItem disabledButton = null;
    private KingIconPanel blackPanel = null;
    private KingIconPanel whitePanel = null;
    private ObservedLabel blackLabel = null;
    private ObservedLabel whiteLabel = null;
    private final Rectangle[] paintRects;
    private int lastNumerator;
    private int lastDenominator;
    private boolean lastExpanded;
    private boolean lastWhiteTurn;
    final ChessController app;
    
    private BoardPanel(ChessController app) {
    	// Null layout manager: nothing is positioned except by the setBounds calls in
    	// layoutComponents.
    	super(null);
    	// Index 1 is used only for the separate bottom strip in the reduced flat-style view;
    	// otherwise it stays null.
    	this.paintRects = new Rectangle[2];
        this.app = app;
    }

    /**
     * The add order matters. getBoardView creates backdropPanel, getSidePanel creates the colour
     * labels, and getStatusButton creates statusLabel. layoutComponents then reads those fields
     * directly, so it must run after all of them.
     */
    static BoardPanel create(ChessController app) {
    	BoardPanel panel = new BoardPanel(app);
    	panel.add(panel.getBoardView());
        panel.add(panel.getSidePanel());
        panel.add(panel.getOverlayPanel());
        panel.add(panel.getStatusButton());
        panel.setOpaque(false);
        ((MainBoardView) panel.getBackdropPanel()).bind(app);
        ((OverlayPanel) panel.getOverlayPanel()).bindGame(app);
        panel.getStatusButton().bindGame(app);
        panel.layoutComponents();
        panel.addComponentListener(new BoardResizeListener(panel, app));
        return panel;
	}

	@Override
    protected final void paintComponent(Graphics g) {
		// Layout runs on every paint. It stays cheap because layoutComponents returns early unless
		// the scale, the view mode or the style has changed.
		layoutComponents();
		// With the flat-style preference set, rectangles are filled square with the translucent
		// colour; otherwise they are opaque with 15-pixel rounded corners.
		boolean wantsRoundedBottom = this.app.getPreferences().getBoolean(ChessStrings.KEY_FLAT_STYLE);
		g.setColor(wantsRoundedBottom ? Colors.beigeTranslucent : Colors.beige);
		
		for(Rectangle rect : this.paintRects) {
			if(rect != null) {
				if(wantsRoundedBottom) {
					g.fillRect(rect.x, rect.y, rect.width, rect.height);
				} else {
					g.fillRoundRect(rect.x, rect.y, rect.width, rect.height, 15, 15);
				}
			}
		}

		// Two separator lines sit 24 and 23 scaled pixels above the bottom. Multiplying before
		// dividing keeps precision: at 7/5, 23*7/5 = 32, whereas 23*(7/5) would give 23.
		if(!wantsRoundedBottom && !this.isExpanded() && g instanceof Graphics2D) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setStroke(new BasicStroke(1f));
			g2.setColor(Color.WHITE);
			g2.drawLine(1, this.getHeight() - (23 * BoardPanel.scaleNumerator / BoardPanel.scaleDenominator), this.getWidth() - 1, this.getHeight() - (23 * BoardPanel.scaleNumerator / BoardPanel.scaleDenominator));
			g2.setColor(Colors.borderColor);
			g2.drawLine(1, this.getHeight() - (24 * BoardPanel.scaleNumerator / BoardPanel.scaleDenominator), this.getWidth() - 1, this.getHeight() - (24 * BoardPanel.scaleNumerator / BoardPanel.scaleDenominator));
		}
	}

	/**
	 * Picks the largest scale whose scaled size fits inside the parent and stores it in the static
	 * fields. Example: with a 1200x700 parent, not expanded, 7/5 is the largest fit (1120 wide,
	 * 475*7/5 = 665 high), so the result is 1120x665. Without a parent the current scale is kept.
	 */
	final Dimension computePreferredSize() {
		boolean isExpanded = this.isExpanded();
		BoardPanel panel = this;

        if(this.getParent() != null) {
            isExpanded = panel.isExpanded();
            Dimension parentSize = this.getParent().getSize();

            for(int i = BoardPanel.SCALE_LEVELS-1; i >= 0; i--) {
            	int numerator = BoardPanel.SCALE_NUMERATORS[i];
            	int denominator = BoardPanel.SCALE_DENOMINATORS[i];
            	
            	// smallest scale is the fallback
            	if(i==0) {
            		BoardPanel.scaleIndex = i;
                	BoardPanel.scaleNumerator = numerator;
                	BoardPanel.scaleDenominator = denominator;
                	break;
            	}
            	
            	if(parentSize.width < BoardPanel.FULL_SIZE.width * numerator/denominator) continue;
            	
            	// && binds tighter than ||: the expanded view is tested against the full height,
            	// the reduced view against the reduced height.
            	if(     parentSize.height >= BoardPanel.FULL_SIZE.height * numerator/denominator && isExpanded || 
            			parentSize.height >= BoardPanel.REDUCED_SIZE.height * numerator/denominator && !isExpanded) {
                	BoardPanel.scaleIndex = i;
                	BoardPanel.scaleNumerator = numerator;
                	BoardPanel.scaleDenominator = denominator;
                	break;
            	}
            }
        }
        
        if(isExpanded) {
            return new Dimension(BoardPanel.FULL_SIZE.width * BoardPanel.scaleNumerator/BoardPanel.scaleDenominator, BoardPanel.FULL_SIZE.height * BoardPanel.scaleNumerator/BoardPanel.scaleDenominator);
        } else {
        	return new Dimension(BoardPanel.REDUCED_SIZE.width * BoardPanel.scaleNumerator/BoardPanel.scaleDenominator, BoardPanel.REDUCED_SIZE.height * BoardPanel.scaleNumerator/BoardPanel.scaleDenominator);
        }
	}

	/**
	 * This is the unscaled base size. It returns the shared static Dimension, so a caller that
	 * mutates it changes FULL_SIZE or REDUCED_SIZE for everyone.
	 */
	final Dimension computeMinimumSize() {
		boolean isExpanded = this.isExpanded();
		if(isExpanded) {
			return FULL_SIZE;
		} else {
			return REDUCED_SIZE;
		}
	}
	
	/** The size of a square at the current scale. */
	static int getSquareSize() {
		return BoardView.squareSize();
	}

	/** The size of a square at scale 1. */
	static int getDefaultSquareSize() {
		return 50;
	}

	static int getScaleIndex() {
		return BoardPanel.scaleIndex;
	}
	
	static int getScaleNumerator() {
		return BoardPanel.scaleNumerator;
	}
	
	static int getScaleDenominator() {
		return BoardPanel.scaleDenominator;
	}
	
	/**
	 * Preferred and minimum sizes are refreshed on every call. lastNumerator starts at 0 and no
	 * scale numerator is 0, so the first call always performs the full layout.
	 */
	final void layoutComponents() {
		this.setPreferredSize(this.computePreferredSize());
		this.setMinimumSize(this.computeMinimumSize());

        boolean expanded = this.isExpanded();
        // Tracks the flat-style preference, which decides whether the bottom strip becomes a
        // separate paint rectangle.
        boolean whiteTurn = this.app.getPreferences().getBoolean(ChessStrings.KEY_FLAT_STYLE);
		if(lastExpanded == expanded && lastWhiteTurn == whiteTurn && scaleNumerator == lastNumerator && scaleDenominator == lastDenominator) {
			return;
		}
		lastExpanded = expanded;
		lastWhiteTurn = whiteTurn;
		lastNumerator = scaleNumerator;
		lastDenominator = scaleDenominator;

        // Example at 7/5: 460*7/5 = 644 wide.
        this.getBoardView().setBounds(new Rectangle(0, 0, 460 * scaleNumerator/scaleDenominator, 450 * scaleNumerator/scaleDenominator));
        // Reads the field directly, relying on getBoardView having already created the backdrop.
        backdropPanel.setBounds(50 *scaleNumerator/scaleDenominator, 20 *scaleNumerator/scaleDenominator, 400 *scaleNumerator/scaleDenominator, 400 *scaleNumerator/scaleDenominator);
        // x 475 plus width 325 ends exactly at the base width of 800.
        this.getSidePanel().setBounds(new Rectangle(475 * scaleNumerator/scaleDenominator, 0 * scaleNumerator/scaleDenominator, 325 * scaleNumerator/scaleDenominator, 450 * scaleNumerator/scaleDenominator));
        // The buttons, panes and progress bar below are children of the side panel, so their
        // coordinates are relative to it.
        this.getFirstButton().setBounds(new Rectangle(175 * scaleNumerator/scaleDenominator, 25 * scaleNumerator/scaleDenominator, 110 * scaleNumerator/scaleDenominator, 23 * scaleNumerator/scaleDenominator));
        this.getSecondButton().setBounds(new Rectangle(175 * scaleNumerator/scaleDenominator, 55 * scaleNumerator/scaleDenominator, 110 * scaleNumerator/scaleDenominator, 23 * scaleNumerator/scaleDenominator));
        this.getDisabledButton().setBounds(new Rectangle(175 * scaleNumerator/scaleDenominator, 85 * scaleNumerator/scaleDenominator, 110 * scaleNumerator/scaleDenominator, 23 * scaleNumerator/scaleDenominator));
        this.getScrollPane().setBounds(new Rectangle(160 * scaleNumerator/scaleDenominator, 245 * scaleNumerator/scaleDenominator, 140 * scaleNumerator/scaleDenominator, 106 *scaleNumerator/scaleDenominator));
        this.getMoveListPane().setBounds(new Rectangle(0, 245 * scaleNumerator/scaleDenominator, 140 * scaleNumerator/scaleDenominator, 106 *scaleNumerator/scaleDenominator));
        this.getOverlayPanel().setBounds(new Rectangle(0, 453 * scaleNumerator/scaleDenominator, 800 * scaleNumerator/scaleDenominator, 100 *scaleNumerator/scaleDenominator));

        this.getColorPanel().setBounds(new Rectangle(160 * scaleNumerator/scaleDenominator, 125 * scaleNumerator/scaleDenominator, 140 * scaleNumerator/scaleDenominator, 106 * scaleNumerator/scaleDenominator));
        this.getThirdButton().setBounds(new Rectangle(95 * scaleNumerator/scaleDenominator, 370 * scaleNumerator/scaleDenominator, 110 * scaleNumerator/scaleDenominator, 23 * scaleNumerator/scaleDenominator));
        this.getProgressBar().setBounds(new Rectangle(52 * scaleNumerator/scaleDenominator, 410 * scaleNumerator/scaleDenominator, 197 * scaleNumerator/scaleDenominator, 23 * scaleNumerator/scaleDenominator));

        // Both candidates share their origin and width; they differ only in height, 206 versus
        // 326.
        final Rectangle smallRect = new Rectangle(0, 25 * BoardPanel.scaleNumerator/ BoardPanel.scaleDenominator, 140 * BoardPanel.scaleNumerator/ BoardPanel.scaleDenominator, 206 * BoardPanel.scaleNumerator/ BoardPanel.scaleDenominator);
        final Rectangle largeRect = new Rectangle(0, 25 * BoardPanel.scaleNumerator/ BoardPanel.scaleDenominator, 140 * BoardPanel.scaleNumerator/ BoardPanel.scaleDenominator, 326 * BoardPanel.scaleNumerator/ BoardPanel.scaleDenominator);
        this.getClockPanel().setLayoutBounds(smallRect, largeRect);

        this.getBoardView().refreshLabels();
        this.layoutColorLabels();

        // The status label sits 19 base pixels above the bottom in either mode: 556 of 575
        // expanded, 456 of 475 reduced.
        if(expanded) {
        	this.statusLabel.setBounds(new Rectangle(5 * scaleNumerator/scaleDenominator, 556 * scaleNumerator/scaleDenominator, 795 * scaleNumerator/scaleDenominator, 16 * scaleNumerator/scaleDenominator));
			// getPreferredSize was set at the top of this call, so it already reflects the current
			// scale.
			this.paintRects[0] = new Rectangle(0, 0, getPreferredSize().width, getPreferredSize().height);
			this.paintRects[1] = null;
        } else {
        	this.statusLabel.setBounds(new Rectangle(5 * scaleNumerator/scaleDenominator, 456 * scaleNumerator/scaleDenominator, 795 * scaleNumerator/scaleDenominator, 16 * scaleNumerator/scaleDenominator));
        	// At scale 1 in the reduced view, the body covers 0 to 450 and the strip 453 to 475,
        	// leaving a 3-pixel gap between them.
        	if(whiteTurn) {
        		this.paintRects[0] = new Rectangle(0, 0, getPreferredSize().width, getPreferredSize().height-(25 * scaleNumerator/scaleDenominator));
        		this.paintRects[1] = new Rectangle(0, getPreferredSize().height-(22 * scaleNumerator/scaleDenominator), getPreferredSize().width, 22 * scaleNumerator/scaleDenominator);
        	} else {
    			this.paintRects[0] = new Rectangle(0, 0, getPreferredSize().width, getPreferredSize().height);
    			this.paintRects[1] = null;
        	}
        }

        final Font font = UiFont.getFont();
        // The product is an int, so integer division has already truncated before Math.floor: at
        // 7/5, 77/5 gives 15; at 14/5, 154/5 gives 30.
        final Font fontBig = font.deriveFont((float)Math.floor(11*scaleNumerator/scaleDenominator));
        
        this.getStatusButton().setFont(fontBig);
        this.getClockPanel().setFont(fontBig);
        this.getMoveListPane().setFont(fontBig);
        this.getScrollPane().setFont(fontBig);
        this.whiteLabel.setFont(fontBig);
        this.blackLabel.setFont(fontBig);
        this.getThirdButton().setFont(fontBig);
        this.getFirstButton().setFont(fontBig);
        this.getSecondButton().setFont(fontBig);
        this.getDisabledButton().setFont(fontBig);
    	this.getProgressBar().setFont(fontBig);
        
        // Borders are rebuilt on each relayout so that their titles pick up the scaled font.
        this.getClockPanel().setBorder(SwingStyles.createTitledBorder(Messages.getString(StringTable.decode("evJZweWoEeJsnUx>Ou&@@")), fontBig));
        this.getColorPanel().setBorder(SwingStyles.createTitledBorder(Messages.getString(StringTable.decode("whwUvenWgeSWMeS&@")), fontBig));
        this.getScrollPane().setBorder(SwingStyles.createTitledBorder(Messages.getString(StringTable.decode("WvWWEwws{weUZvSwZUWO5vA@@")), fontBig));
        this.getMoveListPane().setBorder(SwingStyles.createTitledBorder(Messages.getString(StringTable.decode("8eRJcgwmDegJweML|dw0wdeBweJP@")), fontBig));
	}

	/**
	 * The king icons stay 32x32 at every scale. Their y subtracts an inversely scaled 10: at scale
	 * 2, 140 - 10*1/2 = 135; at 7/5, 98 - 50/7 = 91.
	 */
	final void layoutColorLabels() {
		final Rectangle BLACK_LABEL = new Rectangle(65 * scaleNumerator/scaleDenominator, 69 * scaleNumerator/scaleDenominator, 60 * scaleNumerator/scaleDenominator, 14 * scaleNumerator/scaleDenominator);
		final Rectangle WHITE_LABEL = new Rectangle(65 * scaleNumerator/scaleDenominator, 28 * scaleNumerator/scaleDenominator, 60 * scaleNumerator/scaleDenominator, 14 * scaleNumerator/scaleDenominator);
		final Rectangle BLACK_PANEL = new Rectangle(25 * scaleNumerator/scaleDenominator, 70 * scaleNumerator/scaleDenominator - (10 * scaleDenominator / scaleNumerator), 32, 32);
		final Rectangle WHITE_PANEL = new Rectangle(25 * scaleNumerator/scaleDenominator, 29 * scaleNumerator/scaleDenominator - (10 * scaleDenominator / scaleNumerator), 32, 32);

		// When this preference holds white, the rows swap: white takes the lower row (y 69) and
		// black the upper one.
		if(app.getPreferences().getColor(ChessStrings.KEY_ENGINE_VERSION) == PieceColor.white) {
			this.whiteLabel.setBounds(BLACK_LABEL);
			this.whitePanel.setBounds(BLACK_PANEL);
			this.blackLabel.setBounds(WHITE_LABEL);
			this.blackPanel.setBounds(WHITE_PANEL);
		} else {
			this.whiteLabel.setBounds(WHITE_LABEL);
			this.whitePanel.setBounds(WHITE_PANEL);
			this.blackLabel.setBounds(BLACK_LABEL);
			this.blackPanel.setBounds(BLACK_PANEL);
		}
	}

    final boolean isExpanded() {
        // Any nonzero value counts as expanded.
        return app.getPreferences().getInt(ChessStrings.KEY_EXPANDED_VIEW) != 0;
    }

    /**
     * Returns the live array rather than a copy; writes into it change what paintComponent fills.
     */
    protected final Rectangle[] getPaintRects() {
		return this.paintRects;
	}
	
	private StatusLabel getStatusButton() {
		if(this.statusLabel == null) {
			this.statusLabel = new StatusLabel();
		}
		return this.statusLabel;
	}

	private MoveLabelsPanel getBoardView() {
		if(this.boardView == null) {
			this.boardView = new MoveLabelsPanel();
			this.boardView.setBackground(Colors.transparent);
			this.boardView.setOpaque(false);
			this.boardView.add(this.getBackdropPanel(), null);
			this.boardView.setGame(this.app.getPreferences());
		}
		return this.boardView;
	}

	private JPanel getSidePanel() {
		if(this.sidePanel == null) {
			this.sidePanel = new JPanel(null);
			this.sidePanel.setBackground(Colors.transparent);
			this.sidePanel.setOpaque(false);
			this.sidePanel.add(this.getClockPanel(), null);
			this.sidePanel.add(this.getFirstButton(), null);
			this.sidePanel.add(this.getSecondButton(), null);
			this.sidePanel.add(this.getColorPanel(), null);
			this.sidePanel.add(this.getScrollPane(), null);
			this.sidePanel.add(this.getMoveListPane(), null);
			this.sidePanel.add(this.getThirdButton(), null);
			this.sidePanel.add(this.getProgressBar(), null);
			this.sidePanel.add(this.getDisabledButton(), null);
		}
		return this.sidePanel;
	}

	private MoveListPane getClockPanel() {
		if(this.moveListPane == null) {
            this.moveListPane = new MoveListPane();
            this.moveListPane.setBackground(Colors.transparent);
            this.moveListPane.setOpaque(false);
            this.moveListPane.bindGame(this.app);
        }
        return this.moveListPane;
	}
	
	private JButton getFirstButton() {
		if(this.previousButton == null) {
            this.previousButton = new PreviousButton();
            this.previousButton.setSession(this.app);
            this.previousButton.setText(Messages.getString(StringTable.decode("kwx++keZbwW3eeS&@")));
        }
		return this.previousButton;
	}
	
	private JButton getSecondButton() {
		if(this.nextButton == null) {
            this.nextButton = new NextMoveButton();
            this.nextButton.setSession(this.app);
            this.nextButton.setText(Messages.getString(StringTable.decode("AwS3nUnWAgwmmUSOdUWh@")));
        }
		return this.nextButton;
	}

    private JProgressBar getProgressBar() {
        if(this.moveCounter == null) {
            this.moveCounter = new MoveCounter();
            this.moveCounter.bindSource(app.getSession().getProgress());
        }
        return this.moveCounter;
    }

	private JPanel getBackdropPanel() {
        if(this.backdropPanel == null) {
            this.backdropPanel = new MainBoardView(this);
        }
        return this.backdropPanel;
    }

    private JPanel getOverlayPanel() {
        if(this.overlayPanel == null) {
            this.overlayPanel = new OverlayPanel(this);
        }
        return this.overlayPanel;
    }
    
	private JButton getThirdButton() {
		if(this.enabledStateButton == null) {
            this.enabledStateButton = new EnabledStateButton();
            this.enabledStateButton.setText(Messages.getString(StringTable.decode("Swx++keZbwSm+USg@")));
            this.enabledStateButton.setSession(app);
		}
		return this.enabledStateButton;
	}
	
	private JScrollPane getScrollPane() {
		if(this.historyPane == null) {
            this.historyPane = new HistoryScrollPane();
            this.historyPane.bind(app);
        }
		return this.historyPane;
	}
	
	/**
	 * Also creates whiteLabel and blackLabel, which layoutComponents and layoutColorLabels use
	 * without null checks.
	 */
	private JPanel getColorPanel() {
		if(this.colorPanel == null) {
			// Each label observes one side of the game, looked up by the colour's ordinal.
			this.whiteLabel = ObservedLabel.create(this.app.getGame().getSide(PieceColor.white.ordinal()));
			this.whiteLabel.setText(StringTable.decode("dCdX+CdX+CK@@"));

			this.blackLabel = ObservedLabel.create(this.app.getGame().getSide(PieceColor.black.ordinal()));
			this.blackLabel.setText(StringTable.decode("=CdX+CdX+CK@@"));

            this.colorPanel = new JPanel(null);
            this.colorPanel.setBackground(Colors.transparent);
            this.colorPanel.setOpaque(false);

            this.colorPanel.add(this.getBlackSquare(), null);
            this.colorPanel.add(this.getWhiteSquare(), null);
			this.colorPanel.add(this.blackLabel, null);
			this.colorPanel.add(this.whiteLabel, null);
			this.colorPanel.addMouseListener(new BoardClickListener(this));
        }
        return this.colorPanel;
	}
	
	private JPanel getBlackSquare() {
		if(this.blackPanel == null) {
			this.blackPanel = KingIconPanel.create(this.app.getPreferences());
			this.blackPanel.setColor(PieceColor.black);
		}
		return this.blackPanel;
	}

	private JPanel getWhiteSquare() {
		if(this.whitePanel == null) {
			this.whitePanel = KingIconPanel.create(this.app.getPreferences());
			this.whitePanel.setColor(PieceColor.white);
		}
		return this.whitePanel;
	}
	
	private JScrollPane getMoveListPane() {
        if(this.notationPane == null) {
            this.notationPane = new NotationScrollPane();

            this.notationPane.bindGame(this.app);
            this.notationPane.setBackground(Colors.transparent);
            this.notationPane.setOpaque(false);
        }
        return this.notationPane;
	}
	
	private JButton getDisabledButton() {
		if(this.disabledButton == null) {
            this.disabledButton = new UndoMenuItem();
            this.disabledButton.setText(Messages.getString(StringTable.decode("ggxUOUeB5gWZAvxwkvxUe")));
            this.disabledButton.setEnabled(false);
            this.disabledButton.setSession(this.app);
        }
		return this.disabledButton;
	}
}
