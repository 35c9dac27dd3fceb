package net.selvobex.sachy;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

/**
 * Main panel holding the board and the side controls, scaled to the space
 * offered by its parent.
 */
final class GamePanel extends JPanel {

    /** Base size of the game panel when captured pieces are shown. */
    static final Dimension fullSize = new Dimension(800, 600);
    /** Base size of the game panel when captured pieces are hidden. */
    static final Dimension reducedSize = new Dimension(800, 500);

    /**
     * Shared by all panels and set in computePreferredSize. The scale is scaleNum/scaleDen, always
     * 1/1, 7/5 or 2/1.
     */
    private static int scaleNum = 1;
    private static int scaleDen = 1;

    private BoardCoordinatesPanel sidePanel = null;

    private JPanel sidePanelRight = null;

    private EvalHistoryPanel historyPanel = null;

    private JPanel boardView = null;

    private CapturedPiecesPanel gridPanel;

    private MoveListPanel moveListPanel = null;

    private PreviousMoveButton backButton;

    private ForwardButton forwardButton;

    private ProgressIndicator progressBar;

    private StopButton stopButton = null;

    private MoveListScrollPane moveListScroll = null;

    private VariationScrollPane variationPane = null;

    private JPanel clockPanel = null;

    /** Button to continue the game. */
    private ObservedEnabledButton continueButton = null;

    private PawnPreviewPanel blackClockIcon = null;

    private PawnPreviewPanel whiteClockIcon = null;

    private StatusLabel blackClock = null;

    private StatusLabel whiteClock = null;

    /** Background areas that are filled on each paint. */
    private final Rectangle[] dirtyRects = new Rectangle[2];

    /** The last scale that was used to layout the board. */
    private int lastScaleNum;

    /** The last scale that was used to layout the board. */
    private int lastScaleDen;

    /** The last value of the captured pieces display that was used to layout. */
    private boolean lastShowTaken;

    /** The last value of the transparent background that was used to layout. */
    private boolean lastTransparent;

    /** The root game. */
    final Game app;

    /**
     * Constructor doing the basic wiring and layout. Does not paint any
     * graphics yet.
     * @param app the root game
     */
    public GamePanel(Game app) {
        super();
        this.app = app;

        // With no layout manager, updateLayout places every child with absolute bounds scaled from
        // the 800-wide base design.
        this.setLayout(null);

        // Building the side panel also creates boardView, which the cast below and updateLayout
        // use directly.
        this.add(this.getSidePanel());
        // Building the right panel also creates whiteClock and blackClock, which updateLayout and
        // layoutClocks use as fields.
        this.add(this.getSidePanelRight());
        this.add(this.getGridPanel());
        this.add(this.getMoveListPanel());

        this.setOpaque(false);

        ((AnimatedMovePanel) getBoardView()).setGame(app);
        ((CapturedPiecesPanel) getGridPanel()).setGame(app);
        getMoveListPanel().setGame(app);

        // The last* fields start at 0, so this first call always lays out; with no parent yet it
        // uses the current static scale.
        updateLayout();

        this.addComponentListener(new BoardResizeListener(this, app));
    }

    @Override
    protected final void paintComponent(Graphics g) {
        // Called on every paint because the scale follows the parent size and settings may change;
        // it returns early when nothing changed.
        updateLayout();
        boolean transparent;
        g.setColor((transparent = app.getSettings()
                .getBoolean("transparent_background"))
                ? Colors.BEIGE_TRANSLUCENT : Colors.BEIGE);
        for (Rectangle r : dirtyRects) {
            if (r != null) {
                if (transparent) {
                    g.fillRect(r.x, r.y, r.width, r.height);
                } else {
                    // An opaque background gets corners with a 15 px arc; a translucent one gets
                    // plain rectangles.
                    g.fillRoundRect(r.x, r.y, r.width, r.height, 15, 15);
                }
            }
        }

        // With captured pieces hidden, two lines separate the bottom strip. At 7/5 they sit 32 and
        // 33 px above the bottom (23*7/5, 24*7/5).
        if (!transparent && !isShowTaken() && g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D)g;
            g2.setStroke(new BasicStroke(1));
            g2.setColor(Color.WHITE);
            g2.drawLine(1, getHeight() - 23*scaleNum/scaleDen,
                    getWidth() - 1, getHeight() - 23*scaleNum/scaleDen);
            g2.setColor(Color.LIGHT_GRAY);
            g2.drawLine(1, getHeight() - 24*scaleNum/scaleDen,
                    getWidth() - 1, getHeight() - 24*scaleNum/scaleDen);
        }
    }

    /**
     * Compute the preferred size based on the size of the parent and whether
     * captured pieces are shown. Will update scaleNum in order to maybe scale
     * the board display.
     * @return the scaled preferred size
     */
    final Dimension computePreferredSize() {
        boolean st = isShowTaken();
        int w, h;
        // Without a parent the previous static scale is kept.
        if (this.getParent() != null) {
            Dimension d = this.getParent().getSize();
            // Thresholds are the base sizes times the scale. A 1280x800 parent with captured
            // pieces hidden gives 7/5 and a size of 1120x700.
            if (d.width >= 1600 && (d.height >= 1200 || d.height >= 1000 && !st)) {
                scaleNum = 2;
                scaleDen = 1;
            } else if (d.width >= 1120 && (d.height >= 840 || d.height >= 700 && !st)) {
                scaleNum = 7;
                scaleDen = 5;
            } else {
                scaleNum = 1;
                scaleDen = 1;
            }
        }
        if (st) {
            w = fullSize.width * scaleNum / scaleDen;
            h = fullSize.height * scaleNum / scaleDen;
        } else {
            w = reducedSize.width * scaleNum / scaleDen;
            h = reducedSize.height * scaleNum / scaleDen;
        }
        return new Dimension(w, h);
    }

    /**
     * Always the unscaled base size, whatever the scale; the resize warning compares against this.
     */
    final Dimension computeMinimumSize() {
        boolean st;
        if (st = isShowTaken()) {
            return fullSize;
        } else {
            return reducedSize;
        }
    }

    static int getScaleNum() {
        return scaleNum;
    }

    static int getScaleDen() {
        return scaleDen;
    }

    final void updateLayout() {
        this.setPreferredSize(computePreferredSize());
        this.setMinimumSize(computeMinimumSize());

        boolean showTaken = isShowTaken();
        boolean transparent = app.getSettings().getBoolean("transparent_background");

        // A rebuild is skipped when settings and scale are unchanged, but the preferred and
        // minimum sizes above are set on every call.
        if (lastShowTaken == showTaken && lastTransparent == transparent
                && scaleNum == lastScaleNum && scaleDen == lastScaleDen) {
            return;
        }

        lastShowTaken = showTaken;
        lastTransparent = transparent;
        lastScaleNum = scaleNum;
        lastScaleDen = scaleDen;

        // Each value is the base design times the scale with integer division; for example,
        // 457*7/5 = 639.
        getSidePanel().setBounds(new Rectangle(0, 0, 460*scaleNum/scaleDen, 457*scaleNum/scaleDen));
        // boardView is set by now because getSidePanel on the line above created it.
        boardView.setBounds(50*scaleNum/scaleDen, 22*scaleNum/scaleDen, 400*scaleNum/scaleDen, 400*scaleNum/scaleDen);
        getSidePanelRight().setBounds(new Rectangle(475*scaleNum/scaleDen, 15*scaleNum/scaleDen, 323*scaleNum/scaleDen, 463*scaleNum/scaleDen));
        getBackButton().setBounds(new Rectangle(175*scaleNum/scaleDen, 25*scaleNum/scaleDen, 110*scaleNum/scaleDen, 23*scaleNum/scaleDen));
        getForwardButton().setBounds(new Rectangle(175*scaleNum/scaleDen, 55*scaleNum/scaleDen, 110*scaleNum/scaleDen, 23*scaleNum/scaleDen));
        getContinueButton().setBounds(new Rectangle(175*scaleNum/scaleDen, 85*scaleNum/scaleDen, 110*scaleNum/scaleDen, 23*scaleNum/scaleDen));
        getMoveListScroll().setBounds(new Rectangle(160*scaleNum/scaleDen, 245*scaleNum/scaleDen, 140*scaleNum/scaleDen, 106*scaleNum/scaleDen));
        getVariationPane().setBounds(new Rectangle(0, 245*scaleNum/scaleDen, 140*scaleNum/scaleDen, 106*scaleNum/scaleDen));
        getGridPanel().setBounds(new Rectangle(0, 478*scaleNum/scaleDen, 800*scaleNum/scaleDen, 100*scaleNum/scaleDen));
        getClockPanel().setBounds(new Rectangle(160*scaleNum/scaleDen, 125*scaleNum/scaleDen, 140*scaleNum/scaleDen, 106*scaleNum/scaleDen));
        getStopButton().setBounds(new Rectangle(95*scaleNum/scaleDen, 370*scaleNum/scaleDen, 110*scaleNum/scaleDen, 23*scaleNum/scaleDen));
        getProgressBar().setBounds(new Rectangle(52*scaleNum/scaleDen, 412*scaleNum/scaleDen, 197*scaleNum/scaleDen, 23*scaleNum/scaleDen));

        Rectangle r1 = new Rectangle(0, 25*scaleNum/scaleDen, 140*scaleNum/scaleDen, 206*scaleNum/scaleDen);
        Rectangle r2 = new Rectangle(0, 25*scaleNum/scaleDen, 140*scaleNum/scaleDen, 326*scaleNum/scaleDen);
        getEvalHistoryPanel().setLayoutRects(r1, r2);
        getSidePanel().refreshLabels();

        // Clock placement also depends on the view colour, read inside layoutClocks.
        layoutClocks();

        if (showTaken) {
            moveListPanel.setBounds(new Rectangle(6*scaleNum/scaleDen, 581*scaleNum/scaleDen, 794*scaleNum/scaleDen, 16*scaleNum/scaleDen));
            // getPreferredSize returns the size set at the top of this method, so the background
            // matches the scaled panel.
            dirtyRects[0] = new Rectangle(0, 0, getPreferredSize().width, getPreferredSize().height);
            dirtyRects[1] = null;
        } else {
            moveListPanel.setBounds(new Rectangle(6*scaleNum/scaleDen, 481*scaleNum/scaleDen, 794*scaleNum/scaleDen, 16*scaleNum/scaleDen));
            // A translucent background leaves a 3 px gap at 1:1: with height 500 the rectangles
            // span 0 to 475 and 478 to 500.
            if (transparent) {
                dirtyRects[0] = new Rectangle(0, 0,
                        getPreferredSize().width,
                        getPreferredSize().height - 25*scaleNum/scaleDen);
                dirtyRects[1] = new Rectangle(
                        0,
                        getPreferredSize().height - 22*scaleNum/scaleDen,
                        getPreferredSize().width,
                        22*scaleNum/scaleDen);
            } else {
                dirtyRects[0] = new Rectangle(0, 0,
                        getPreferredSize().width,
                        getPreferredSize().height);
                dirtyRects[1] = null;
            }
        }

        // The font scales from 11 pt: 15.4 at 7/5 and 22 at 2/1.
        Font f = getFont().deriveFont(11F*scaleNum/scaleDen);
        getMoveListPanel().setFont(f);
        getEvalHistoryPanel().setFont(f);
        getVariationPane().setFont(f);
        getMoveListScroll().setFont(f);
        whiteClock.setFont(f);
        blackClock.setFont(f);
        getStopButton().setFont(f);
        getBackButton().setFont(f);
        getForwardButton().setFont(f);
        getContinueButton().setFont(f);
        getProgressBar().setFont(f);

        // Borders are rebuilt so their titles use the scaled font.
        getEvalHistoryPanel().setBorder(UiUtils.createTitledBorder(
                MessageBundle.getBundle().getString("label_history"), f));
        getClockPanel().setBorder(UiUtils.createTitledBorder(
                MessageBundle.getBundle().getString("label_clock"), f));
        getMoveListScroll().setBorder(UiUtils.createTitledBorder(
                MessageBundle.getBundle().getString("label_evaluation"), f));
        getVariationPane().setBorder(UiUtils.createTitledBorder(
                MessageBundle.getBundle().getString("label_main_variation"), f));
    }

    /**
     * Place the clocks and their icons, the side in view at the bottom.
     */
    final void layoutClocks() {
        // r1 is lower than r2 (y 69 against 28), so the side in view gets the bottom slot.
        Rectangle r1 = new Rectangle(
                65*scaleNum/scaleDen, 69*scaleNum/scaleDen,
                60*scaleNum/scaleDen, 14*scaleNum/scaleDen);
        Rectangle r2 = new Rectangle(
                65*scaleNum/scaleDen, 28*scaleNum/scaleDen,
                60*scaleNum/scaleDen, 14*scaleNum/scaleDen);
        // Icons stay 32x32 at every scale, while the y offset is divided by the scale. That gives
        // 60 at 1:1, 91 at 7/5 (98 minus 10*5/7 = 7) and 135 at 2/1.
        Rectangle r3 = new Rectangle(
                25*scaleNum/scaleDen, 70*scaleNum/scaleDen - 10*scaleDen/scaleNum,
                32, 32);
        Rectangle r4 = new Rectangle(
                25*scaleNum/scaleDen, 29*scaleNum/scaleDen - 10*scaleDen/scaleNum,
                32, 32);
        // Any view colour other than white puts black at the bottom.
        PieceColor pc = app.getSettings().getPieceColor("view");

        if (pc == PieceColor.white) {
            whiteClock.setBounds(r1);
            whiteClockIcon.setBounds(r3);
            blackClock.setBounds(r2);
            blackClockIcon.setBounds(r4);
        } else {
            whiteClock.setBounds(r2);
            whiteClockIcon.setBounds(r4);
            blackClock.setBounds(r1);
            blackClockIcon.setBounds(r3);
        }
    }

    /**
     * Read from settings on each call, so a change takes effect at the next updateLayout.
     */
    final boolean isShowTaken() {
        return app.getSettings().getBoolean("show_taken");
    }

    /**
     * Get the array of Rectangles that are painted as background on each
     * paint call. Maximum array length is two, null values might be present
     * inside. The array will be initialized and used here, so don't change it.
     * @return an array with background rectangles
     */
    protected final Rectangle[] getDirtyRects() {
        // This is the live array that paintComponent reads and updateLayout refills.
        return dirtyRects;
    }

    private MoveListPanel getMoveListPanel() {
        if (moveListPanel == null) {
            moveListPanel = new MoveListPanel();
        }
        return moveListPanel;
    }

    private BoardCoordinatesPanel getSidePanel() {
        if (sidePanel == null) {
            sidePanel = new BoardCoordinatesPanel();
            sidePanel.setBackground(Colors.TRANSPARENT);
            sidePanel.setOpaque(false);
            sidePanel.add(getBoardView(), null);
            sidePanel.attach(app.getSettings());
        }
        return sidePanel;
    }

    private JPanel getSidePanelRight() {
        if (sidePanelRight == null) {
            sidePanelRight = new JPanel();
            sidePanelRight.setBackground(Colors.TRANSPARENT);
            sidePanelRight.setOpaque(false);
            sidePanelRight.setLayout(null);
            sidePanelRight.add(getEvalHistoryPanel(), null);
            sidePanelRight.add(getBackButton(), null);
            sidePanelRight.add(getForwardButton(), null);
            sidePanelRight.add(getClockPanel(), null);
            sidePanelRight.add(getMoveListScroll(), null);
            sidePanelRight.add(getVariationPane(), null);
            sidePanelRight.add(getStopButton(), null);
            sidePanelRight.add(getProgressBar(), null);
            sidePanelRight.add(getContinueButton(), null);
        }
        return sidePanelRight;
    }

    private EvalHistoryPanel getEvalHistoryPanel() {
        if (historyPanel == null) {
            historyPanel = new EvalHistoryPanel();
            historyPanel.setBackground(Colors.TRANSPARENT);
            historyPanel.setOpaque(false);
            historyPanel.setGame(app);
        }

        return historyPanel;
    }

    private JButton getBackButton() {
        if (backButton == null) {
            backButton = new PreviousMoveButton();
            backButton.setOwner(app);
            backButton.setText(MessageBundle.getBundle().getString("button_back"));
        }
        return backButton;
    }

    private JButton getForwardButton() {
        if (forwardButton == null) {
            forwardButton = new ForwardButton();
            forwardButton.setOwner(app);
            forwardButton.setText(MessageBundle.getBundle().getString("button_forward"));
        }
        return forwardButton;
    }

    private JProgressBar getProgressBar() {
        if (progressBar == null) {
            progressBar = new ProgressIndicator();
            progressBar.setModel(app.getController().getProgressModel());
        }
        return progressBar;
    }

    private JPanel getBoardView() {
        if (boardView == null) {
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = 0;
            boardView = new AnimatedMovePanel(this);
        }
        return boardView;
    }

    private JPanel getGridPanel() {
        if (gridPanel == null) {
            // One row, so the columns grow with the number of components added.
            GridLayout gridLayout1 = new GridLayout();
            gridLayout1.setRows(1);
            gridPanel = new CapturedPiecesPanel(this);
            gridPanel.setLayout(gridLayout1);
        }
        return gridPanel;
    }

    private JButton getStopButton() {
        if (stopButton == null) {
            stopButton = new StopButton();
            stopButton.setText("Stop");
            stopButton.setOwner(app);
        }
        return stopButton;
    }

    private JScrollPane getMoveListScroll() {
        if (moveListScroll == null) {
            moveListScroll = new MoveListScrollPane();
            moveListScroll.setGame(app);
        }
        return moveListScroll;
    }

    private JPanel getClockPanel() {
        if (clockPanel == null) {
            whiteClock = new StatusLabel(app.getState().getClockText(
                    PieceColor.white.ordinal()));
            whiteClock.setText("0:00:00");
            blackClock = new StatusLabel(app.getState().getClockText(
                    PieceColor.black.ordinal()));
            blackClock.setText("0:00:00");

            clockPanel = new JPanel();
            clockPanel.setBackground(Colors.TRANSPARENT);
            clockPanel.setOpaque(false);
            clockPanel.setLayout(null);
            clockPanel.add(getBlackClockIcon(), null);
            clockPanel.add(getWhiteClockIcon(), null);
            clockPanel.add(blackClock, null);
            clockPanel.add(whiteClock, null);

            // A click anywhere on the clock panel goes to the game's onClockClicked.
            clockPanel.addMouseListener(new ClockClickListener(this));
        }
        return clockPanel;
    }

    private JScrollPane getVariationPane() {
        if (variationPane == null) {
            variationPane = new VariationScrollPane();
            variationPane.setGame(app);
            variationPane.setBackground(Colors.TRANSPARENT);
            variationPane.setOpaque(false);
        }
        return variationPane;
    }

    private JButton getContinueButton() {
        if (continueButton == null) {
            continueButton = new ObservedEnabledButton();
            continueButton.setText(MessageBundle.getBundle().getString("button_continue"));
            continueButton.setEnabled(false);
            continueButton.setOwner(app);
        }
        return continueButton;
    }

    private PawnPreviewPanel getBlackClockIcon() {
        if (blackClockIcon == null) {
            blackClockIcon = new PawnPreviewPanel();
            blackClockIcon.setColor(PieceColor.black);
        }
        return blackClockIcon;
    }

    private PawnPreviewPanel getWhiteClockIcon() {
        if (whiteClockIcon == null) {
            whiteClockIcon = new PawnPreviewPanel();
            whiteClockIcon.setColor(PieceColor.white);
        }
        return whiteClockIcon;
    }

}
