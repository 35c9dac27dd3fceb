package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class SearchManager implements Provider {

    Board rootBoard;
    /**
     * One search thread per available processor.
     */
    final int threadCount = Runtime.getRuntime()
	    .availableProcessors();
    int cachedPly = -1;
    volatile ConcurrentHashMap[] transpositionTables;
    List pv;
    Move[] killerMoves;
    HashMap[] evalCaches;
    private final Board initialBoard;
    private ExecutorService singleExecutor = Executors
	    .newSingleThreadExecutor();
    final ExecutorService pool = Executors.newFixedThreadPool(threadCount);
    private AnalysisStatus analysis;
    private Board searchBoard;
    Random random = new Random();

    @Override
    public final AnalysisStatus create(EngineOptions settings) {
	analysis = new AnalysisStatus();
	searchBoard = initialBoard.copy();
	MoveSearcher search = new MoveSearcher(this, analysis,
		searchBoard, settings.copy());
	singleExecutor.execute(search);
	return analysis;
    }

    @Override
    public final List list() {
	List list = new ArrayList();
	if (searchBoard == null) {
	    return list;
	}
	SearchTask task = analysis.getTask();
	if (task == null) {
	    return list;
	}
	Board board = searchBoard.copy();
	Move[] line = task.getLine();
	int index = 0;
	// Replays the line on a copy. From the second move on, a stored transposition entry overrides
	// the line's move without advancing index.
	while (index < line.length && hasLegalMove(board)) {
	    MoveEntry entry;
	    Move move = null;
	    if (index != 0
		    && (entry = (MoveEntry) transpositionTables[board.sideToMove
			    .ordinal()].get(board.lookupKey)) != null) {
		move = entry.piece;
	    }
	    if (move == null) {
		move = line[index++];
	    }
	    // With undo false the move stays made, so the copy advances along the line.
	    if (!isLegal(board, move, false)) {
		break;
	    }
	    list.add(Term.toMoveRecord(move, 0));
	}
	return list;
    }

    SearchManager(Board board) {

	initialBoard = board;
	rootBoard = initialBoard.copy();
	transpositionTables = createTables();
	evalCaches = createCaches();
    }

    final ConcurrentHashMap[] createTables() {
	ConcurrentHashMap[] tables = new ConcurrentHashMap[2];
	for (Side side : Side.copyValues()) {
	    // One table per side, indexed by ordinal, with concurrency level matching threadCount.
	    tables[side.ordinal()] = new ConcurrentHashMap<>(
		    100000, 0.75f, threadCount);
	}
	return tables;
    }

    private static HashMap[] createCaches() {
	HashMap[] tables = new HashMap[2];
	for (Side side : Side.copyValues()) {
	    tables[side.ordinal()] = new HashMap<>(20000,
		    0.75f);
	}
	return tables;
    }

    /**
     * Insufficient material or a repetition counts as having no legal move.
     */
    static boolean hasLegalMove(Board board) {
	if (board.isInsufficientMaterial() || board.isRepetition()) {
	    return false;
	}
	MoveGenerator generator = new MoveGenerator(board);
	boolean nonLosing = false;
	List moves = generator.generate();
	for (Iterator j = moves.iterator(); j.hasNext();) {
	    Move move = (Move) j.next();
	    board.makeMove(move);
	    if (board.isKingSafe()) {
		nonLosing = true;
		board.undoMove();
		break;
	    }
	    board.undoMove();
	}
	return nonLosing;
    }

    /**
     * An ungenerated move leaves the board untouched. Otherwise the move stays made unless undo is
     * true, even when it exposes the king.
     */
    static boolean isLegal(Board board, Move move, boolean undo) {
	MoveGenerator generator = new MoveGenerator(board);
	List moves = generator.generate();
	if (!moves.contains(move)) {
	    return false;
	}
	board.makeMove(move);
	boolean safe = board.isKingSafe();
	if (undo) {
	    board.undoMove();
	}
	return safe;
    }

}
