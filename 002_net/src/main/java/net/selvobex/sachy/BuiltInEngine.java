package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A Player whose chooseMove returns at once; the search then runs on a background thread and fills
 * the returned SearchState.
 */
public final class BuiltInEngine implements Player {
    public static final String name = StringTable.decode("JuJ0Q1S&@");
    static final int processorCount = Runtime.getRuntime().availableProcessors();
    /**
     * One thread for all instances, so searches run one after another in the order they were
     * submitted.
     */
    private static final ExecutorService searchExecutor = Executors.newSingleThreadExecutor();
    /**
     * Shared by all instances and sized to the processor count.
     */
    static final ExecutorService workerPool = Executors.newFixedThreadPool(BuiltInEngine.processorCount);
    static final TimingStore timingStore = new TimingStore();
    final Board startBoard;
    private final Board boardSource;
    private SearchState result;
    private Board board;
    final Random random = new Random();
    int lastPly = -1;
    /**
     * One table per side, indexed by Side ordinal. Volatile so that a replaced array is seen by
     * other threads.
     */
    volatile ConcurrentHashMap[] transpositionTables;
    List openingBook;
    HashMap[] positionTables;
    Move[] principalVariation;

    @Override
    public final void reset() {
        timingStore.saveIfDirty();
    }

    @Override
    public final String getName() {
        return name;
    }

    BuiltInEngine(Board boardSource, Board startBoard) {
        super();
        this.boardSource = boardSource;
        this.startBoard = startBoard;
        this.transpositionTables = BuiltInEngine.createTranspositionTables();
        this.positionTables = BuiltInEngine.createPositionTables();
    }

    @Override
    public final BoardState chooseMove(Defaults searchOptions) {
        // A new result for each search, so a caller holding the previous one does not see this
        // search's progress.
        this.result = new SearchState();
        // The search works on the board that copy() returns, not on boardSource.
        this.board = this.boardSource.copy();
        SearchWorker worker = new SearchWorker(this, this.result, this.board, searchOptions);
        BuiltInEngine.searchExecutor.execute(worker);
        // Returned before the search ends; the caller follows the search through this object.
        return this.result;
    }

    @Override
    public final List getMoves() {
        ArrayList codes = new ArrayList();
        SearchContext context;
        // The list stays empty until a search has begun and has a current node.
        if (this.board != null && (context = this.result.getCurrentNode()) != null) {
            Board b = this.board.copy();
            Move[] array = context.getLine();
            int i = 0;
            while (i < array.length && BuiltInEngine.hasLegalMove(b)) {
                Candidate candidate;
                Move m = null;
                // The first move always comes from the line. Later moves prefer the
                // transposition-table move stored for the side to move.
                if (i != 0 && (candidate = (Candidate) this.transpositionTables[b.sideToMove.ordinal()].get(b.adjustedHash)) != null) {
                    m = candidate.move;
                }

                if (m == null) {
                    m = array[i];
                }

                // With undo false, a legal move stays made, which moves b on to the next position.
                if (!BuiltInEngine.isLegalMove(b, m, false)) {
                    break;
                }

                codes.add(m);
                ++i;
            }
        }

        ArrayList codifiedMoves = new ArrayList(codes.size());
        Iterator moveCounter = codes.iterator();
        while (moveCounter.hasNext()) {
            Move m = (Move)moveCounter.next();
            codifiedMoves.add(Engine3.toMoveCode(m, 0));
        }

        return codifiedMoves;
    }

    static List newList() {
        return new ArrayList();
    }

    /**
     * False on insufficient material or repetition, even when moves exist. The loop update undoes
     * each tried move; the break skips it, so the success path undoes explicitly.
     */
    static boolean hasLegalMove(Board b) {
        if (b.isInsufficientMaterial() || b.isRepetition()) {
            return false;
        }

        PseudoMoveCollector moveCodifier = new PseudoMoveCollector(b);
        boolean ok = false;

        Iterator i;
        for (i = moveCodifier.generatePseudoLegal().iterator(); i.hasNext(); b.undoMove()) {
            Move m = (Move)i.next();
            b.makeMove(m);
            if (b.isKingSafe()) {
                ok = true;
                b.undoMove();
                break;
            }
        }

        return ok;
    }

    // When undo is false the move stays made on the board.
    static boolean isLegalMove(Board b, Move m, boolean undo) {
        PseudoMoveCollector moveCodifier = new PseudoMoveCollector(b);
        if (!moveCodifier.generatePseudoLegal().contains(m)) {
            return false;
        }

        b.makeMove(m);
        boolean isLegal = b.isKingSafe();
        if (undo) {
            b.undoMove();
        }

        return isLegal;
    }

    private static HashMap[] createPositionTables() {
        // Side ordinals must be 0 or 1.
        HashMap[] tables = new HashMap[2];
        Side[] sides = Side.getAll();
        int count = sides.length;

        for (int index = 0; index < count; ++index) {
            tables[sides[index].ordinal()] = new HashMap(20000, 0.75f);
        }

        return tables;
    }

    static ConcurrentHashMap[] createTranspositionTables() {
        ConcurrentHashMap[] tables = new ConcurrentHashMap[2];
        Side[] sides = Side.getAll();
        int count = sides.length;

        for (int index = 0; index < count; ++index) {
            // The concurrency level is set to the processor count, the size of workerPool.
            tables[sides[index].ordinal()] = new ConcurrentHashMap(100000, 0.75f, BuiltInEngine.processorCount);
        }

        return tables;
    }
}
