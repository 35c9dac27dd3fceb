package net.selvobex.sachy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Base board view. Images, the game and the selection are static, so all board panels share them.
 * Subclasses supply the screen positions to draw and their mapping to files and ranks.
 */
abstract class BoardPanel extends JPanel implements Observer {

    static Map pieceSetImages;
    private static Map pieceImagesSmall;
    private static Map boardImagesSmall;
    private static Map pieceImagesMedium;
    private static Map boardImagesMedium;
    private static Map pieceImagesLarge;
    private static Map boardImagesLarge;
    static ChessApp game;
    /**
     * Element 0 is the selected square or Square.NONE. Later elements are the squares picked after
     * it. The list is never empty after resetSelection.
     */
    static final List selection = new ArrayList();
    static BoardPiece draggedPiece;
    private static String pieceSetName;
    private static String boardStyleName;
    final Container host;
    /**
     * The overlay is created before the constructor body runs, so the constructor can add it.
     */
    private final JPanel overlay = this.createOverlay();
    private Path hintSquare = Path.EMPTY;
    private Path hoverSquare;
    Path lastMove;
    Path highlightSquare;
    List legalMoves;
    boolean showHints;
    Collection legalTargets;
    private final MoveAnimator animator = new MoveAnimator(this, (byte) 0);
    Path animatedSquare = Path.EMPTY;
    protected int hoverRow = -1;
    protected int hoverColumn = -1;
    int pendingIndex;

    static {
        // Puts Square.NONE at index 0 before any panel paints or reads the selection.
        BoardPanel.resetSelection();
    }

    abstract int[] exit();

    abstract int[] visibleColumns();

    abstract void onPositionChanged();

    @Override
    public void paintComponent(final Graphics g) {
        boolean useEngineHint = true;
        this.lastMove = Path.EMPTY;
        this.hintSquare = Path.EMPTY;
        BoardPosition position = game.getGame();
        this.showHints = game.getSettings().lookup(SettingKeys.showHintsKey);
        if (this.showHints) {
            this.lastMove = position.getLastMove();
        }

        this.highlightSquare = Path.EMPTY;
        // Targets are shown only with animateKey set and the UI not busy.
        boolean showTargets = game.getSettings().lookup(SettingKeys.animateKey) && !game.getUi().isBusy();
        this.legalTargets = Collections.emptyList();
        Square selected = (Square) selection.get(0);
        BoardPiece piece;
        // The selected square must lie on the board (rank below 8) and hold a piece of the side to
        // move.
        if (showTargets && selected != Square.NONE && selected.getRank() < 8 && (piece = position.pieceAt(selected.getFile(), selected.getRank())) != null && piece.getSide() == position.getSideToMove()) {
            useEngineHint = false;
            List moves = position.getMoves();
            this.legalTargets = new HashSet();
            List selectedPath;
            int selectedCount = (selectedPath = selection).size();
            // A move adds its later squares as targets only when it is longer than the selection
            // and starts with exactly the selected squares. For a selection [a] and a move [a, b,
            // c], b and c are added.
            nextMove:
            for (Path move : (List<Path>) moves) {
                List squares;
                int squareCount;
                if ((squareCount = (squares = move.getSquares()).size()) > selectedCount) {
                    int index;
                    for (index = 0; index < selectedCount; ++index) {
                        if (!((Square) squares.get(index)).equals(selectedPath.get(index))) {
                            continue nextMove;
                        }
                    }

                    for (int rest = index; rest < squareCount; ++rest) {
                        Square target = (Square) squares.get(rest);
                        this.legalTargets.add(target);
                    }
                }
            }
        }

        // The engine hint is used only when no targets were computed. A hover square from paused
        // analysis takes precedence over the hint.
        if (useEngineHint) {
            GameState state = game.getUi().getGameState();
            if (game.getSettings().lookup(SettingKeys.showBestMoveKey) && position.getTurn() == state.getColor()) {
                this.hintSquare = state.getResult();
            }

            if (this.hoverSquare != null) {
                this.highlightSquare = this.hoverSquare;
            } else {
                this.highlightSquare = this.hintSquare;
            }
        }

        this.legalMoves = position.getLegalMoves();
        position = game.getGame();
        int[] rows;
        int rowCount = (rows = this.exit()).length;

        for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
            int screenX = rows[rowIndex];
            int file = this.columnOf(screenX);
            int[] columns;
            int columnCount = (columns = this.visibleColumns()).length;

            for (int columnIndex = 0; columnIndex < columnCount; ++columnIndex) {
                int screenY = columns[columnIndex];
                int rank = this.rowOf(screenY);
                boolean marked = false;
                List lastSquares;
                // The last move's final square is left out here. isHinted covers it through
                // getLast.
                int lastCount = (lastSquares = this.lastMove.getSquares()).size();

                for (int index = 0; index < lastCount - 1; ++index) {
                    Square square;
                    if ((square = (Square) lastSquares.get(index)).getFile() == file && square.getRank() == rank) {
                        marked = true;
                        break;
                    }
                }

                int selectionSize = selection.size();

                // Index 0 is skipped here because isHinted already covers the selected square.
                for (int index = 1; index < selectionSize; ++index) {
                    Square square;
                    if ((square = (Square) selection.get(index)).getFile() == file && square.getRank() == rank) {
                        marked = true;
                        break;
                    }
                }

                BufferedImage image;
                if (marked) {
                    image = getSquareImage(BoardPosition.of(screenX, screenY).toString() + PropertyStore.decodeText("UDSUZSJUgYSwKZNJSHYN1|}=="));
                } else if (isHinted(file, rank, this.lastMove, this.highlightSquare, this.legalMoves, this.showHints) && (position.pieceAt(file, rank) == null || getPieceImage(position.pieceAt(file, rank), true) == null)) {
                    image = getSquareImage(BoardPosition.of(screenX, screenY).toString() + PropertyStore.decodeText("kPJ&vHS&kHJJe|h=="));
                } else {
                    image = getSquareImage(BoardPosition.of(screenX, screenY).toString());
                }

                // rowOffset shifts rows upward and is 0 unless a subclass overrides it.
                g.drawImage(image, screenX * getSquareSize(), (screenY - this.rowOffset()) * getSquareSize(), this);
            }
        }

    }

    /**
     * True for the selected square, the last move's destination or the highlight's start. When
     * withCandidates is set and no column is hovered, a candidate's target also counts.
     */
    final boolean isHinted(final int file, final int rank, final Path lastPath, final Path highlightPath, final List candidates, final boolean withCandidates) {
        Square selected;
        if ((selected = (Square) selection.get(0)).getFile() == file && selected.getRank() == rank) {
            return true;
        }
        else if ((lastPath.getLast().getFile() == file) && (lastPath.getLast().getRank() == rank)) {
            return true;
        }
        else if ((highlightPath.getFirst().getFile() == file) && (highlightPath.getFirst().getRank() == rank)) {
            return true;
        }
        else {
            if (withCandidates && this.hoverColumn == -1) {
                for (Object elem : candidates) {
                    Square target;
                    if ((target = ((MovePreview) elem).getTarget()).getFile() == file && target.getRank() == rank) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Scale 1 uses the small set, 7/5 the medium set and any other scale the large set. The result
     * is null when the map lacks the key.
     */
    static BufferedImage getPieceImage(final BoardPiece piece, boolean highlighted) {
        String key = piece.toString();
        if (highlighted) {
            key = key + PropertyStore.decodeText("PPJ&vHS&kHJJe|h==");
        }

        if (MainPanel.getScaleNum() == 1) {
            return (BufferedImage) pieceImagesSmall.get(key);
        } else {
            return MainPanel.getScaleNum() == 7 && MainPanel.getScaleDen() == 5 ? (BufferedImage) pieceImagesMedium.get(key) : (BufferedImage) pieceImagesLarge.get(key);
        }
    }

    static BufferedImage getSquareImage(final String name) {
        if (MainPanel.getScaleNum() == 1) {
            return (BufferedImage) boardImagesSmall.get(name);
        } else {
            return MainPanel.getScaleNum() == 7 && MainPanel.getScaleDen() == 5 ? (BufferedImage) boardImagesMedium.get(name) : (BufferedImage) boardImagesLarge.get(name);
        }
    }

    static int getSquareSize() {
        // Base square is 50 px, so scale 7/5 gives 70 px.
        return 50 * MainPanel.getScaleNum() / MainPanel.getScaleDen();
    }

    protected int rowOffset() {
        return 0;
    }

    protected abstract int columnOf(int screenX);

    protected abstract int rowOf(int screenY);

    BoardPanel(final Container host) {
        // Null layout, so children are placed by hand. setBounds keeps the overlay covering the
        // whole panel.
        super(null);
        this.add(this.overlay, null);
        this.overlay.setBackground(ColorTheme.transparent);
        this.overlay.setOpaque(false);
        this.host = host;
    }

    /**
     * Sets the shared static game, so the last attached window serves every panel.
     */
    void attachGame(final ChessApp mainWindow) {
        game = mainWindow;
        loadBoardStyle(readBoardStyleName());
        loadPieceSet(readPieceSetName());
        mainWindow.getGame().addObserver(this);
        mainWindow.getSettings().addObserver(this);
        mainWindow.getUi().getGameState().addObserver(this);
        this.addMouseListener(new BoardMouseAdapter(this));
    }

    @Override
    public void setBounds(final int x, final int y, final int width, final int height) {
        super.setBounds(x, y, width, height);
        this.overlay.setBounds(0, 0, width, height);
    }

    private static void loadBoardStyle(final String name) {
        // Reloads only when the name changes, so repeated calls reuse the loaded maps.
        if (!name.equals(boardStyleName)) {
            boardImagesSmall = SkinLoader.loadSkins(name, SkinLoader.defaultSkin, PropertyStore.decodeText("MMl2="), true);
            boardImagesMedium = SkinLoader.loadSkins(name, SkinLoader.defaultSkin, PropertyStore.decodeText("VzV2="), true);
            boardImagesLarge = SkinLoader.loadSkins(name, SkinLoader.defaultSkin, PropertyStore.decodeText("pIk7p"), true);
            boardStyleName = name;
        }

    }

    private static void loadPieceSet(final String name) {
        if (!name.equals(pieceSetName)) {
            pieceSetImages = SkinLoader.loadSkins(name, SkinLoader.pieceSkin, PropertyStore.decodeText("=Mqc="), true);
            pieceImagesSmall = SkinLoader.loadSkins(name, SkinLoader.pieceSkin, PropertyStore.decodeText("2Ml2="), true);
            pieceImagesMedium = SkinLoader.loadSkins(name, SkinLoader.pieceSkin, PropertyStore.decodeText("2zV2="), true);
            pieceImagesLarge = SkinLoader.loadSkins(name, SkinLoader.pieceSkin, PropertyStore.decodeText("kIk7p"), true);
            pieceSetName = name;
        }

    }

    protected static ChessApp getGame() {
        return game;
    }

    @Override
    public void update(final Observable source, final Object change) {
        if (source == game.getGame()) {
            this.hoverSquare = null;
            Square selected = (Square) selection.get(0);
            // A drag is dropped when the piece on the selected square no longer equals the dragged
            // piece.
            if (draggedPiece != null && !draggedPiece.equals(game.getGame().pieceAt(selected.getFile(), selected.getRank()))) {
                resetSelection();
                setBoardCursor((Cursor) null);
            }

            // Animation runs only for a Path change with autoSaveKey set. Anything else stops it.
            if (!(change instanceof Path) || !game.getSettings().lookup(SettingKeys.autoSaveKey)) {
                this.animator.stop();
                return;
            }

            this.animatedSquare = game.getGame().getLastMove();
            if (this.animatedSquare != Path.EMPTY) {
                this.animator.start();
            } else {
                this.animator.stop();
            }
        } else if (source == game.getSettings()) {
            if (!SettingKeys.showHintsKey.equals(change) && !SettingKeys.showBestMoveKey.equals(change) && !SettingKeys.animateKey.equals(change)) {
                // themeKey holds the piece set name and pieceSetKey the board style name, matching
                // the read methods below.
                if (SettingKeys.themeKey.equals(change)) {
                    String name;
                    loadPieceSet(name = readPieceSetName());
                    this.repaint();
                } else if (SettingKeys.pieceSetKey.equals(change)) {
                    String name;
                    loadBoardStyle(name = readBoardStyleName());
                    this.repaint();
                } else if (SettingKeys.boardLayoutKey.equals(change) || SettingKeys.boardViewKey.equals(change)) {
                    this.onPositionChanged();
                    this.repaint();
                }
            } else {
                this.repaint();
            }
        } else if (source == game.getUi().getGameState()) {
            GameState state = game.getUi().getGameState();
            boolean needsRepaint = false;
            if (state.hasSearch()) {
                // Hover follows only a paused, unfinished Poradit search. Otherwise any hover is
                // cleared.
                if (state.getMode() == AnalysisMode.Poradit && state.isPaused() && !state.isCompleted()) {
                    this.hoverSquare = state.getResult();
                    needsRepaint = true;
                } else if (this.hoverSquare != null) {
                    this.hoverSquare = null;
                    needsRepaint = true;
                }
            }

            // Repaints when the best move to show differs from the one last drawn.
            if (game.getSettings().lookup(SettingKeys.showBestMoveKey) && !this.hintSquare.sameSquares(state.getResult())) {
                needsRepaint = true;
            }

            if (needsRepaint) {
                this.repaint();
            }
        }

    }

    protected final void setBoardCursor(final Cursor cursor) {
        this.host.setCursor(cursor);
    }

    JPanel createOverlay() {
        return new BoardCanvas(this);
    }

    /**
     * Restores the invariant that index 0 exists and holds Square.NONE.
     */
    static void resetSelection() {
        selection.clear();
        selection.add(Square.NONE);
        draggedPiece = null;
    }

    // Repaints every component placed in the host container.
    void repaintHostComponents() {
        Component[] components;
        int count = (components = this.host.getComponents()).length;
        for (int index = 0; index < count; ++index) {
            components[index].repaint();
        }
    }

    private static String readPieceSetName() {
        return game.getSettings().getString(SettingKeys.themeKey);
    }

    private static String readBoardStyleName() {
        return game.getSettings().getString(SettingKeys.pieceSetKey);
    }
}
