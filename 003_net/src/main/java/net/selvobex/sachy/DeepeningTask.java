package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * Úkolem této třídy je řídit iterativní prohlubování a stavět PV
 */

final class DeepeningTask implements Runnable, Callable {
    
    private final SearchOptions searchOptions;
    private final ArrayList cacheKeys;
    private final boolean useCache;
    
    private int extensionsLeft;
    private ChessSearch engine;
    private double branchingFactor;
    private final EngineBoard board;
    private final Analysis result;
    private int depth;   
    
    public DeepeningTask(ChessSearch engine, Analysis result, EngineBoard board, 
            SearchOptions options) {
        this.engine = engine;
        // A starting branching factor; run replaces it with a measured one.
        this.branchingFactor = 6;
        this.result = result;
        this.board = board;
        this.searchOptions = options;
        
        this.depth = searchOptions.getInt(Option.DEPTH);
        
        ArrayList list = new ArrayList();        
        // Cache entries are reused only when they were made with the same list of keys.
        list.add(EvalUpdater.class.getSimpleName());
        list.add(TranspositionCache.class.getSimpleName());
        this.cacheKeys = list;

        // Depth 0 means a one-ply search without the caches.
        if (this.depth == 0) {
            this.useCache = false;
            this.depth = 1;
        } else {
            this.useCache = true;
        }
        list = this.cacheKeys;
        // At most two extra iterations past the planned depth.
        this.extensionsLeft = 2;
    }
    
    private void searchPosition() {
        
        if (result.isStopped()) {
            return;
        }
        List list;
        SearchTask task;
        int ply, i1,
                depth,
                preservePly;
        // The search starts at ply index, in the position reached by playing the main variation up
        // to that ply.
        ply = (task = result.getSearch()).getIndex();
        depth = task.getLimit();
        EngineBoard position = board.copyBoard();
        
        for (i1 = 0; i1 < ply; i1++) {
            position.makeMove(engine.principalVariation[i1]);
        }
        
        TranspositionEntry entry;
        BoardKey key;
        
        entry = null;
        key = TranspositionEntry.keyOf(position);
        if (engine.transpositionTables != null) {
            entry = (TranspositionEntry)
                    engine.transpositionTables[position.sideToMove.ordinal()].
                    get(key);
        }
        // A stored entry is reused only if it is deep enough, was made with the same keys, and its
        // move is legal here.
        if (entry == null || entry.depth < depth - ply || 
                !entry.cacheKeys.equals(cacheKeys) ||
                !ChessSearch.isLegal(position, entry.move)) {
            list = ChessSearch.newList();
            
            // One task per thread, each on its own copy of the board.
            for (i1 = 0; i1 < engine.threadCount; i1++) {
                EngineBoard threadBoard =
                        board.copyBoard();
                TranspositionEntry.prepareBoard(threadBoard, cacheKeys, useCache);
                for (preservePly = 0; preservePly < ply; preservePly++) {
                    threadBoard.makeMove(engine.principalVariation[preservePly]);
                }
                list.add(new AlphaBetaTask(task, threadBoard, engine.evalCaches));
            }
            try {
                engine.searchExecutor.invokeAll(list);
            } catch (InterruptedException e) {
            }
            // A stopped search stores nothing, so its partial results never reach the caches.
            if (!result.isStopped()) {
                engine.principalVariation = task.getMoves();
                if (engine.transpositionTables != null && useCache) {
                    // The stored depth is the depth left: a limit of 7 at ply 2 stores 5.
                    engine.transpositionTables[position.sideToMove.ordinal()].
                            put(key, new TranspositionEntry(depth - ply,
                                    task.getScore(), 
                                    engine.principalVariation[position.plyCount],
                                    cacheKeys));
                }
            }
        } else {
            // The stored move and score are taken without searching.
            task.reset(entry.move, entry.score, engine.principalVariation);
            engine.principalVariation = task.getMoves();
        }
        
        CachedEval cached;
        // The eval cache is written only when there is no entry yet or the new search went at
        // least as deep.
        if (engine.evalCaches != null && !result.isStopped() &&
                (useCache && ((cached=(CachedEval)
                engine.evalCaches[position.sideToMove.ordinal()].
                get(position.repetitionKey)) == null || depth - ply >= cached.depth))) {
            engine.evalCaches[position.sideToMove.ordinal()].
                    put(position.repetitionKey.copy(),
                            new CachedEval(depth - ply, task.getScore(), 
                            engine.principalVariation[position.plyCount],
                            Side.opposite(position.sideToMove).getScore()));
        }
    }
    
    @Override
    public final Object call() {
        run();
        return null;
    }
    
    @Override
    public final void run() {
        double estimate;
        EngineBoard searchBoard;
        Move move;
        ArrayList list2;
        Iterator iter;
        EngineBoard startBoard;
        SearchTask previousSearch, currentSearch;
        MoveGenerator moveGenerator;
        List list;
        int count;
        long l1, l2;
        
        int i1, i2, i3, i4, i5, quiescentMoveIndex,
                plausibilityMargin,
                maxDepth = depth << 1;
        Move[] moves = new Move[maxDepth + 1];
        
        // The earlier main variation is carried over, cut to the new length.
        if (engine.principalVariation != null) {
            int length = engine.principalVariation.length < moves.length? 
                    engine.principalVariation.length:moves.length;
            System.arraycopy(engine.principalVariation, 0, moves, 0, length);
        }
        engine.principalVariation = moves;
        
        int depth = this.depth;
        
        // The number of plies the game advanced since the last search. With the last search at ply
        // 10 and this one at 12, entry 2 moves to slot 0.
        int shift = board.fullMoves - engine.previousPly;
        
        // The opening book is loaded only once per engine.
        if (engine.historyMaps == null) {
            result.markUpdated();
            engine.historyMaps = engine.newList();
            if (searchOptions.isEnabled(Option.LOAD_HISTORY)) {
                try {
                    TranspositionEntry.loadCache(getClass().
                            getResourceAsStream(PropertyStore.
                                    decodeText("3|k3v|RF=")),
                            engine.board, engine.historyMaps);
                } catch (Exception e) { }
            }
        }
        
        engine.previousPly = board.fullMoves;
        
        if (shift > 0) {
            for (i1 = 0; i1 < depth-shift; i1++) {
                engine.principalVariation[i1] = engine.principalVariation[i1+shift];
            }
        } else if (shift < 0) {
            // copy from the end so that entries are not overwritten before they are moved
            for (i1 = depth - 1; i1 >= -shift; i1--) {
                engine.principalVariation[i1] = engine.principalVariation[i1+shift];
            }
        }
        
        Move move2 = null;      
        // The book is used in 19 of 20 searches.
        if (engine.random.nextInt(20) != 0) {
            if (engine.historyMaps.size() > board.fullMoves) {
                HashMap bookMoves = (HashMap) engine.historyMaps.get(board.fullMoves);
                if (bookMoves != null) {
                    startBoard = board.copyBoard();
                    moveGenerator = new MoveGenerator(startBoard);
                    list = moveGenerator.generateMoves(engine.principalVariation[0], null);
                    list2 = new ArrayList();
                    i2 = 0;
                    for(Move candidate:(List<Move>) list) {
                        startBoard.makeMove(candidate);
                        // A candidate counts only if the position it leads to is in the book for
                        // this ply.
                        if (bookMoves.containsKey(startBoard.repetitionKey)) {
                            count = ((MoveCount) bookMoves.get(startBoard.repetitionKey)).count;
                            list2.add(new IndexedMove(candidate, count));
                            i2 += count;
                        }
                        startBoard.undoMove();
                    }
                    if (i2 == 1) {
                        move2 = ((IndexedMove) list2.get(0)).getMove();
                    } else if (i2 > 0) {
                        // A pick weighted by book counts. With counts 3 and 1 the roll is 0 to 3;
                        // 0 to 2 picks the first move and 3 picks the second.
                        i1 = engine.random.nextInt(i2);
                        i3 = 0;
                        i2 = 0;
                        do {
                            i3 += ((IndexedMove) list2.get(i2)).getIndex();
                            i2++;
                        } while(i3 <= i1);
                        move2 = ((IndexedMove) list2.get(i2-1)).getMove();
                    }
                }
            }            
            if (move2 != null) {
                // A book move is reported as a finished search with score 0.
                SearchTask bookSearch = new SearchTask(Arrays.asList(move2),
                        this.board.sideToMove, 0, 0, engine.principalVariation,
                        engine.threadCount);
                result.setSearch(bookSearch);
                bookSearch.reset(move2, 0, engine.principalVariation);
                result.finish();
                result.fail();
                this.result.finish();
                pruneCaches();
                this.result.fail();
                return;
            }
        }

        long timeLimit = searchOptions.getLong(Option.TIME_LIMIT);
        // Steps down from the set depth until its recorded time is under the limit. It then steps
        // back up one if the overshoot there was smaller than the slack here: limit 1000, depth 6
        // took 1200 and depth 5 took 700 gives 200 < 300, so depth 6.
        if (timeLimit >= 0 && 
                searchOptions.isEnabled(Option.USE_TIME_LIMIT)) {
            l1 = Long.MAX_VALUE;
            while (this.depth > 1) {
                l2 = ChessSearch.timingCache.getLong(Integer.toString(this.depth));
                if (l2 < timeLimit) {
                    if (l1 < timeLimit - l2) {
                        this.depth++;
                    }
                    break;
                }
                l1 = l2 - timeLimit;
                this.depth--;
            } 
        }

        depth = this.depth;
        l1 = System.currentTimeMillis();
        estimate = TranspositionEntry.measureBranching(this.board, depth, 
                engine.principalVariation);
        branchingFactor = Math.sqrt(estimate);
        result.setWeightBase(branchingFactor);
        
        boolean extend;
        extend = searchOptions.isEnabled(Option.EXTEND_SEARCH) && useCache;
        if (extend) {
            // depth * ln(20 or 30) / ln(estimate): depth 4 with an estimate of 10 gives 5.2, so
            // depth 6, capped at maxDepth.
            estimate = depth * (Math.log((board.fullMoves >= 30)? 30:20) / Math.log(estimate));
            if (estimate > depth) {
                depth = ((int) estimate) + 1;
            }
            if (depth > maxDepth) {
                depth = maxDepth;
            }
        }
        plausibilityMargin = 4;
        // The last four plies of the depth are left out of the walk along the line.
        quiescentMoveIndex = depth - plausibilityMargin;
        if (quiescentMoveIndex < 0) {
            quiescentMoveIndex = 0;
        }
        startBoard = board.copyBoard();
        moveGenerator = new MoveGenerator(startBoard);
        
        i1 = 0;
        while(i1 < quiescentMoveIndex) {
            list = moveGenerator.generateMoves(engine.principalVariation[i1], null);
            engine.principalVariation[i1] = null;
            iter = list.iterator();
            if (iter.hasNext()) {
                move = (Move) iter.next();
                startBoard.makeMove(move);
                engine.principalVariation[i1] = move;
            } 
            // No move at this ply ends the walk at the ply before.
            if (engine.principalVariation[i1] == null) {
                quiescentMoveIndex = i1 - 1;
            }
            // A position that is not quiet ends the walk at this ply.
            if (!ChessSearch.isQuiescent(startBoard)) {
                quiescentMoveIndex = i1;
            }
            i1 = i1 + 1;
        }
               
        int x = 1;
        
        do {
            result.setLimits(this.estimateNodes(depth, quiescentMoveIndex), x);
            
            searchBoard = board.copyBoard();
            moveGenerator = new MoveGenerator(searchBoard);
            
            i1 = 0;
            // First pass: each ply of the walk is searched to at most five plies beyond it, capped
            // at the depth.
            while(i1 < quiescentMoveIndex) {
                list = moveGenerator.generateMoves(engine.principalVariation[i1], null);
                
                i2 = i1 + 5;
                if (i2 > depth) {
                    i2 = depth;
                }
                previousSearch = new SearchTask(list, searchBoard.sideToMove, i1, i2, 
                        engine.principalVariation, engine.threadCount);
                result.setSearch(previousSearch);
                searchPosition();
                // Every exit runs finish, pruneCaches and fail, in that order.
                if (result.isStopped()) {
                    this.result.finish();
                    pruneCaches();
                    this.result.fail();
                    return;
                }
                searchBoard.makeMove(engine.principalVariation[i1]);
                if (!ChessSearch.isQuiescent(searchBoard)) {
                    quiescentMoveIndex = i1;
                }
                i1 = i1 + 1;
            }
            result.setLimits(estimateNodes(depth, quiescentMoveIndex), x);
            
            i2 = 5;
            i1 = i2;
            if (i1 > depth) {
                i1 = depth;
            }

            previousSearch = null;
            i2 = quiescentMoveIndex;
            // Second pass: from the deepest ply of the walk back to the root, each ply is searched
            // at every depth up to the full one.
            while(i2 >= 0) {
                searchBoard = board.copyBoard();
                moveGenerator = new MoveGenerator(searchBoard);

                i3 = 0;
                while(i3 < i2) {
                    searchBoard.makeMove(engine.principalVariation[i3]);
                    i3 = i3 + 1;
                }
                move = null;
                if (previousSearch != null) {
                    // The move found at this ply by the search one ply deeper is handed to the
                    // searches here.
                    move = previousSearch.getMoves()[i2];           
                }
                currentSearch = null;
                i5 = i1 + i2;
                for (int i7=i5; i7<=depth; i7++) {
                    // Depths within five plies of a walked ply were covered by the first pass.
                    if (i2 < quiescentMoveIndex && (i7 - i2 <= 5)) {
                        continue;
                    }
                    list = moveGenerator.generateMovesExcept(engine.principalVariation[i2], move);
                    currentSearch = new SearchTask(list, searchBoard.sideToMove, searchBoard.plyCount, i7, 
                            engine.principalVariation, engine.threadCount);
                    result.setSearch(currentSearch);
                    if (previousSearch != null) {
                        currentSearch.update(move, previousSearch.getScore(), engine.principalVariation);
                    }
                    searchPosition();
                    if (result.isStopped()) {
                        this.result.finish();
                        pruneCaches();
                        this.result.fail();
                        return;
                    }
                }
                previousSearch = currentSearch;
                i2 = i2 - 1;
            }
            depth++;
            x++;
            
            boolean estimatePly;
            if (extend && depth <= maxDepth) {
                estimatePly = true;
            } else {
                estimatePly = false;
            }
            if (estimatePly) {
                searchBoard = board.copyBoard();
                for (Object lineMove : engine.getBestLine()) {
                    searchBoard.makeMove((Move) lineMove);
                }
                // Goes deeper only while extensions remain and the end of the best line is not
                // terminal, not at the move limit and not a repetition draw.
                if (extensionsLeft > 0 && TranspositionEntry.isNotTerminal(searchBoard) &&
                        !searchBoard.isMoveLimitReached() && !searchBoard.isRepetitionDraw()) {
                    estimatePly = true;
                } else {
                    estimatePly = false;
                }
                extensionsLeft--;                
            }
            
            if (!estimatePly) {
                l2 = System.currentTimeMillis() - l1;
                i4 = this.depth;
                if (i4 > 9) {
                    i4 = 9;
                }
                l1 = ChessSearch.timingCache.getLong(Integer.toString(i4));
                i1 = this.depth;
                ChessSearch.timingCache.storeIfChanged(Integer.toString(i1), 
                        (l2 + ((l1*9)))/10);
                break;
            }
        } while (true);
        this.result.finish();
        pruneCaches();
        this.result.fail();
    }
    
    //metoda pro estimaci poctu pozic podle velikosti stromu
    private double estimateNodes(int depth, int quiescentMoveIndex) {
        double d4 = 0;
        int i1, i4;
        
        for (i1=0; i1<quiescentMoveIndex; i1++) {
            i4 = i1 + 5;
            if (i4 > depth) {
                i4 = depth;
            }
            // Adds the branching factor to the power of the window length for each search that run
            // makes, in the same order.
            d4 += Math.pow(this.branchingFactor, i4-i1);
        }
        i4 = 5;
        i1 = i4;
        if (i1 > depth) {
            i1 = depth;
        }
        for (int i2=quiescentMoveIndex; i2>=0; i2--) {
            for (int i3=i1+i2; i3<=depth; i3++) {
                if (i2 >= quiescentMoveIndex || (i3-i2 > 5)) {  
                    d4 += Math.pow(this.branchingFactor, i3-i2);
                }
            }
        }
        return d4;
    }
    
    private void pruneCaches() {
        
        Map.Entry entry;
        int i1;
        ConcurrentHashMap[] maps;
        if (engine.evalCaches != null) {
            maps = engine.createEvalCaches();
            for (Side side:Side.all()) {
                for (Iterator iter1 = engine.evalCaches[side.ordinal()].
                        entrySet().iterator(); iter1.hasNext();) {
                    entry = (Map.Entry) iter1.next();
                    // Every entry is kept and marked -1, so any later search overwrites it. An
                    // entry already marked is dropped, so an unused entry lasts one more search.
                    if (((CachedEval)entry.getValue()).depth != -1) {
                        ((CachedEval)entry.getValue()).depth = -1;
                        maps[side.ordinal()].put(entry.getKey(), entry.getValue());
                    }
                }
            }
            engine.evalCaches = maps;
        }
        // Above 10000 entries in both tables together, every other key is removed; the alternation
        // carries over from one side to the next.
        if (engine.transpositionTables != null && 
                (engine.transpositionTables[0].size() +
                engine.transpositionTables[1].size()) > 10000) {
            i1 = 1;
            for (Side side:Side.all()) {
                List list1 = ChessSearch.newList();
                for (BoardKey key : (Set<BoardKey>)
                        engine.transpositionTables[side.ordinal()].keySet()) {
                    if (i1 != 0) {
                        list1.add(key);
                    }
                    i1 = (i1 == 0)? 1:0;
                }
                // Keys are collected first and removed after the walk over the key set.
                for (BoardKey removedKey : (List<BoardKey>) list1) {
                    engine.transpositionTables[side.ordinal()].remove(removedKey);
                }
            }
        }
    }
    
}
