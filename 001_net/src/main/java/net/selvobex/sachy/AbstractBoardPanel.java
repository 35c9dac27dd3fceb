package net.selvobex.sachy;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Zobrazuje šachovnici.
 */
abstract class AbstractBoardPanel extends JPanel implements Observer {
    /**
     * Vzhledy.
     */
    static Map images32;
    private static Map images50;
    private static Map images50Alt;
    private static Map images70;
    private static Map images70Alt;
    static Map images100;
    private static Map images100Alt;
    static {
        // All panels share these image sets, loaded once when the class initialises;
        // clearSelection then sets selection and release to -1, meaning none.
        images32 = ImageCache.load("default", ImageCache.CLASSIC_SET, "32");
        images50 = ImageCache.load("default", ImageCache.CLASSIC_SET, "50");
        images50Alt = ImageCache.load("default", ImageCache.ALT_SET, "50");
        images70 = ImageCache.load("default", ImageCache.CLASSIC_SET, "70");
        images70Alt = ImageCache.load("default", ImageCache.ALT_SET, "70");
        images100 = ImageCache.load("default", ImageCache.CLASSIC_SET, "100");
        images100Alt = ImageCache.load("default", ImageCache.ALT_SET, "100");
        clearSelection();
    }
    /**
     * Okno, ke kterému patří tento panel.
     */
    private final Component host;
    /**
     * Rozpracovaná hra
     */
    static Game game;
    /**
     * Zvolený sloupec políčka.
     */
    static int selectedCol;
    /**
     * Pustíme na sloupci.
     */
    static int releaseCol;
    /**
     * Zvolený řádek políčka
     */
    static int selectedRow;
    /**
     * Pustíme na řádku.
     */
    static int releaseRow;
    /**
     * Naposledy provedený tah pro animaci.
     */
    BoardMove lastMove = BoardMove.NONE;
    /**
     * Časovač animace.
     */
    private final AnimationTimer animator = new AnimationTimer(this);
    /**
     * Počet vykreslených animačních framů.
     */
    protected int animFrame = -1;
    /**
     * Naposledy počítačem navržený tah
     */
    private BoardMove computedHighlight;
    /**
     * Tah doporučený počítačem jako rada.
     */
    private BoardMove pendingHighlight;

    /**
     * Na kterých sloupcích se vykreslují pole šachovnice.
     */
    protected abstract int[] getFiles();

    /**
     * Na kterých řádcích se vykreslují pole šachovnice.
     */
    protected abstract int[] getRanks();

    /**
     * Posun prvního vykreslovaného řádku.
     */
    protected int getRowOffset() {
        return 0;
    }

    /**
     * Získá naposledy provedený tah.
     */
    private static BoardMove getLastMove() {
        MoveFormatter history;
        if ((history = game.getHistory()) != null) {
            int ply = history.getPly();
            GameEvent event;
            // The range check comes before get(), so a ply outside 0..size-1 yields NONE instead
            // of an exception; other event types also yield NONE.
            if (ply < history.size() && ply >= 0
                    && (event = (GameEvent) history.getEvents().get(ply)).getType() == EventType.MOVE) {
                Object o;
                return (BoardMove) (o = event.getPayload());
            }
        }
        return BoardMove.NONE;
    }

    @Override
    /**
     * Vykreslí šachovnici.
     */
    public void paintComponent(Graphics g) {
        BoardMove lastMoveHl = BoardMove.NONE;
        // Reset on every paint and set again below, so update() compares the state's move with the
        // one last painted.
        computedHighlight = BoardMove.NONE;
        MoveFormatter history = game.getHistory();
        if (game.getSettings().getFlag("highlight_last"))
            lastMoveHl = getLastMove();
        BoardMove hint = BoardMove.NONE;
        // Possible targets are not shown while isIdle() is true, that is while the state is active
        // on a TahPocitace turn.
        boolean possible = game.getSettings().getFlag("highlight_possible")
                && !game.getRuntime().isIdle();
        List targets = Collections.emptyList();
        boolean noPossible = true;
        // Only rows 0..7 are board rows; a selection in the taken-piece strip shows no targets.
        if (possible && selectedCol != -1 && selectedRow >= 0
                && selectedRow < 8 && history != null) {
            int col = toBoardIndex(selectedCol);
            int row = toBoardIndex(selectedRow);
            ImageKey piece;
            // Targets appear only for a piece of the side to move; an opponent's piece falls
            // through to the hint highlight.
            if ((piece = history.getImageAt(col, row)) != null
                    && piece.getSide() == history.getSideToMove()) {
                noPossible = false;
                List moves = history.getLegalMoves();
                targets = new ArrayList();
                for (BoardMove move : (List<BoardMove>) moves) {
                    // Targets are stored as file * 8 + rank in display coordinates, the form the
                    // third pass tests; file 4, rank 6 gives 38.
                    if (col == move.fromFile && row == move.fromRank)
                        targets.add((toBoardIndex(move.toFile) << 3)
                                + toBoardIndex(move.toRank));
                }
            }
        }
        // Hints are drawn only when no possible targets are; an advice move from update() takes
        // precedence over the computed one.
        if (noPossible) {
            GameState state = game.getRuntime().getCurrentState();
            // The computed move is shown only while the history is at the ply the search was
            // started for.
            if (game.getSettings().getFlag("highlight_computed")
                    && history != null && history.getPly() == state.getPly())
                computedHighlight = state.getMove();
            if (pendingHighlight != null)
                hint = pendingHighlight;
            else
                hint = computedHighlight;
        }
        // First of three passes: squares, then pieces, then target markers, so each layer is
        // painted over the one before.
        int[] files;
        int fileCount = (files = getFiles()).length;
        for (int fileIdx = 0; fileIdx < fileCount; ++fileIdx) {
            int file = files[fileIdx];

            int[] ranks;
            int rankCount = (ranks = getRanks()).length;
            for (int rankIdx = 0; rankIdx < rankCount; ++rankIdx) {
                int rank = ranks[rankIdx];

                BufferedImage image;
                // The last move's source square gets the empty highlight; its target and the
                // hint's source get the plain highlight.
                if (toBoardIndex(lastMoveHl.fromFile) == file && toBoardIndex(lastMoveHl.fromRank) == rank)
                    image = getAltPieceImage(
                            MoveFormatter.squareName(file, rank).toString()
                                    + "-highlight-empty");
                else if ((toBoardIndex(lastMoveHl.toFile) == file && toBoardIndex(lastMoveHl.toRank) == rank)
                        || (toBoardIndex(hint.fromFile) == file && toBoardIndex(hint.fromRank) == rank))
                    image = getAltPieceImage(
                            MoveFormatter.squareName(file, rank).toString()
                                    + "-highlight");
                else
                    image = getAltPieceImage(MoveFormatter.squareName(file,
                            rank).toString());
                // Rows are shifted up by getRowOffset(), so the first drawn rank can sit at y 0.
                g.drawImage(image, file * getSquareSize(),
                        (rank - getRowOffset()) * getSquareSize(), this);
            }
        }
        // Without a history only the empty squares are drawn.
        if (history == null)
            return;
        int[] files1;
        int fileCount1 = (files1 = getFiles()).length;
        for (int fileIdx = 0; fileIdx < fileCount1; ++fileIdx) {
            int file = files1[fileIdx];
            int[] ranks1;
            int rankCount1 = (ranks1 = getRanks()).length;
            for (int rankIdx = 0; rankIdx < rankCount1; ++rankIdx) {
                int rank = ranks1[rankIdx];
                ImageKey key;
                // While an animation runs (animFrame != -1) the piece on the last move's target
                // square is skipped and left to the animator.
                if ((key = history.getImageAt(toBoardIndex(file),
                        toBoardIndex(rank))) != null
                        && (toBoardIndex(lastMove.toFile) != file
                        || toBoardIndex(lastMove.toRank) != rank || animFrame == -1))
                    g.drawImage(getPieceImage(key.getKey()), file
                            * getSquareSize(), (rank - getRowOffset())
                            * getSquareSize(), this);
            }
        }

        int[] files2;
        int fileCount2 = (files2 = getFiles()).length;
        for (int fileIdx = 0; fileIdx < fileCount2; ++fileIdx) {
            int file = files2[fileIdx];
            int[] ranks2;
            int rankCount2 = (ranks2 = getRanks()).length;
            for (int rankIdx = 0; rankIdx < rankCount2; ++rankIdx) {
                int rank = ranks2[rankIdx];
                // The hint's target and every possible target get the marker on top of any piece.
                if ((toBoardIndex(hint.toFile) == file && toBoardIndex(hint.toRank) == rank)
                        || targets.contains((file << 3) + rank))
                    g.drawImage(getAltPieceImage("target"), file
                            * getSquareSize(), (rank - getRowOffset())
                            * getSquareSize(), this);
            }
        }
    }

    /**
     * Zvolí zda načíst vzhled určené velikosti.
     */
    static BufferedImage getPieceImage(String key) {
        // Scale numerator 1 uses the 50 px set whatever the denominator, 7/5 the 70 px set, any
        // other scale the 100 px set.
        if (GamePanel.getScaleNum() == 1) {
            return (BufferedImage) images50.get(key);
        } else if (GamePanel.getScaleNum() == 7
                && GamePanel.getScaleDen() == 5) {
            return (BufferedImage) images70.get(key);
        } else {
            return (BufferedImage) images100.get(key);
        }
    }

    /**
     * Načítá alternativní vzhled.
     */
    private static BufferedImage getAltPieceImage(String code) {
        // Same scale choice as getPieceImage, for the highlight and marker images.
        if (GamePanel.getScaleNum() == 1)
            return (BufferedImage) images50Alt.get(code);
        else {
            if (GamePanel.getScaleNum() == 7 && GamePanel.getScaleDen() == 5)
                return (BufferedImage) images70Alt.get(code);
            else
                return (BufferedImage) images100Alt.get(code);
        }
    }

    /**
     * Velikost políčka ve výchozí velikosti
     */
    static int getSquareSize() {
        // Multiplies before dividing: 7/5 gives 50 * 7 / 5 = 70, and 2/1 gives 100.
        return 50 * GamePanel.getScaleNum() / GamePanel.getScaleDen();
    }

    /**
     * Přeloží číslo řádku nebo sloupce na index šachovnice
     */
    protected abstract int toBoardIndex(int unit);

    /**
     * Subclass overrides of getFiles() and getRanks() run here, before the subclass's field
     * initialisers, so they must not rely on its instance fields.
     */
    public AbstractBoardPanel(Component comp) {
        host = comp;
        // Size follows the square size; 8 files by 8 ranks at scale 1 make 400 x 400 pixels.
        AbstractBoardPanel view = this;

        // Velikost panelu
        view.setSize(getSquareSize() * view.getFiles().length, getSquareSize()
                * view.getRanks().length);

        // Rozvržení
        view.setLayout(new GridBagLayout());

        // Manažeři událostí
        view.addMouseListener(new BoardMouseListener(view));
    }

    /**
     * Nastaví aktuální hru.
     */
    public void setGame(Game game) {
        // game is static, so setting it on one panel changes it for every panel; this panel then
        // observes history, settings and the search state.
        AbstractBoardPanel.game = game;
        game.getHistory().addObserver(this);
        game.getSettings().addObserver(this);
        game.getRuntime().getCurrentState().addObserver(this);
    }

    /**
     * Získá aktuální hru.
     */
    protected static Game getGame() {
        return game;
    }

    /**
     * Détekuje změny důležité pro vykreslování.
     */
    @Override
    public void update(Observable observable, Object arg) {
        // A history change drops any pending advice; animation runs only for a BoardMove argument
        // with animate on and a MOVE at the current ply, otherwise it stops.
        if (observable == game.getHistory()) {
            pendingHighlight = null;
            if (arg instanceof BoardMove && game.getSettings().getFlag("animate")) {
                lastMove = getLastMove();
                if (lastMove != BoardMove.NONE)
                    animator.start();
                else
                    animator.stop();
            } else
                animator.stop();
        } else if (observable == game.getSettings()) {
            // Only settings that change the drawing trigger a repaint.
            if ("view".equals(arg) || "highlight_last".equals(arg)
                    || "highlight_computed".equals(arg)
                    || "highlight_possible".equals(arg))
                repaint();
        } else if (observable == game.getRuntime().getCurrentState()) {
            GameState state = game.getRuntime().getCurrentState();
            boolean changed = false;
            if (state.isActive()) {
                // Advice is taken once the Poradit search is ready and not finished; any other
                // active state clears it.
                if (state.getKind() == TurnKind.Poradit && state.isReady()
                        && !state.isFinished()) {
                    pendingHighlight = state.getMove();
                    changed = true;
                } else if (pendingHighlight != null) {
                    pendingHighlight = null;
                    changed = true;
                }
            }
            // Reference comparison with the last painted computed move, so a new move object
            // repaints even when equal.
            if (game.getSettings().getFlag("highlight_computed")
                    && computedHighlight != state.getMove())
                changed = true;
            if (changed)
                repaint();
        }
    }

    /**
     * Přesune figurku.
     */
    protected final void makeMove(int fromCol, int fromRow, int toCol, int toRow) {
        // Rows below 8 are board squares and are flipped for the black view, (0,0) becoming (7,7);
        // strip rows 8 and up pass unchanged.
        if (fromRow < BoardLayout.rows.length) {
            fromCol = flipCoord(fromCol);
            fromRow = flipCoord(fromRow);
        }
        if (toRow < BoardLayout.rows.length) {
            toCol = flipCoord(toCol);
            toRow = flipCoord(toRow);
        }
        BoardMove move = new BoardMove(fromCol, fromRow, toCol, toRow, null);
        game.submitMove(move);
    }

    /**
     * Převede souřadnici podle orientace šachovnice; při pohledu za bílého
     * zůstává beze změny.
     */
    private static int flipCoord(int coord) {
        if (game.getSettings().getColor("view") == PieceColor.white)
            return coord;
        else
            return 7 - coord;
    }

    /**
     * Změní kurzor nad komponentou šachovnice.
     */
    protected final void applyCursor(Cursor cur) {
        host.setCursor(cur);
    }

    /**
     * Zrušení pustění myši.
     */
    private static void clearRelease() {
        releaseCol = releaseRow = -1;
    }

    /**
     * -1 in the selection and release fields means nothing is selected or released; paintComponent
     * tests selectedCol against -1.
     */
    static void clearSelection() {
        selectedCol = selectedRow = -1;
        clearRelease();
    }

    /**
     * Package-visible way to clear the release only; the selection is kept.
     */
    static void cancelRelease() {
        clearRelease();
    }
}
