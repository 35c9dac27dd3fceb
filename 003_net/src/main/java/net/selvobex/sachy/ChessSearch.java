package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ChessSearch implements Searcher {
    
    /**
     * Must stay above timingCache. Static fields initialize in textual order, and TimingCache
     * reads cachePath when it is built.
     */
    public static String cachePath = PropertyStore.decodeText("dd3J8dJ&v");
    
    Random random = new Random();
    final ExecutorService searchExecutor;
    
    static final TimingCache timingCache = new TimingCache();
       
    private final EngineBoard initialBoard;
    EngineBoard board;
    private EngineBoard workingBoard;
        
    Move[] principalVariation;
    private Analysis result;
    
    private ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    final int threadCount = Runtime.getRuntime().availableProcessors();
    int previousPly = -1;
    
    List historyMaps;
    
    ChessSearch(EngineBoard board) {  
        searchExecutor = Executors.newFixedThreadPool(threadCount);
        this.initialBoard = board;
        this.board = this.initialBoard.copyBoard();
        evalCaches = createEvalCaches();
        transpositionTables = createTranspositionTables();
    }
    
    @Override
    public final Analysis search(SearchOptions options) {
        
        result = new Analysis();
        workingBoard = initialBoard.copyBoard();
        DeepeningTask task = new DeepeningTask(this, result, workingBoard, options);
        singleExecutor.execute(task);
        return result;
    }
    
    @Override
    public final List getBestLine() {
        List list = newList();
        if (workingBoard == null) {
            return list;
        }
        SearchTask task;
        if ((task = result.getSearch()) == null) {
            return list;
        }
        EngineBoard toMakeMoves = workingBoard.copyBoard();
        Move[] moves = task.getMoves();
        Move move;
        CachedEval cached;
        for (int i1=0; i1<moves.length && isQuiescent(toMakeMoves); i1++) {
            move = null;
            if (i1 != 0 && (cached=(CachedEval)
                    evalCaches[toMakeMoves.sideToMove.ordinal()].
                    get(toMakeMoves.repetitionKey)) != null) {
                move = cached.bestMove;
            }
            if (move == null) {
                move = moves[i1];
            }
            if (!isLegal(toMakeMoves, move)) {
                break;
            }
            toMakeMoves.makeMove(move);
            list.add(move);
        }
        return list;
    }
    
    @Override
    public final void stop() {
        if (result != null) {
            result.stop();
        }
    }

    @Override
    public final void saveCache() {
        timingCache.saveIfDirty();
    }
    
    volatile ConcurrentHashMap[] evalCaches;
    final ConcurrentHashMap[] createEvalCaches() {
        ConcurrentHashMap[] maps = new ConcurrentHashMap[2];
        for (Side side : Side.all()) {
            // Concurrency level matches the worker count, since all workers share these maps.
            maps[side.ordinal()] = new ConcurrentHashMap(100000, 0.75f, threadCount);
        }
        return maps;
    }
    
    HashMap[] transpositionTables;
    private static HashMap[] createTranspositionTables() {
        HashMap[] maps = new HashMap[2];
        for (Side side : Side.all()) {
            maps[side.ordinal()] = new HashMap(20000, 0.75f);
        }
        return maps;
    }
    
    static List newList() {
        List list = new ArrayList();
        return list;
    }
    
    static boolean isQuiescent(EngineBoard toMakeMoves) {
        if (!toMakeMoves.hasNoMoves() && !toMakeMoves.isRepetitionDraw() && 
                !toMakeMoves.isMoveLimitReached()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Uses contains, so Move equality decides legality.
     */
    static boolean isLegal(EngineBoard toCheck, Move toBePlayed) {
        MoveCollector collector = 
                new MoveCollector(toCheck);
        if (collector.collectMoves().contains(toBePlayed)) {
            return true;
        }
        return false;
    }
}
