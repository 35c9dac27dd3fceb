package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes one move decision: a book lookup, a depth chosen from time budgets, then searches that
 * walk back along the remembered line into the shared SearchState.
 */
final class SearchWorker implements Runnable, Callable {
    private final SearchState result;
    private final Board rootBoard;
    private final Defaults options;
    private final ArrayList boardKey;
    private final int searchMode;
    private final boolean verbose;
    private double branchEstimate;
    private int depth;
    private final boolean adaptiveDepth;
    private BuiltInEngine engine;

    public SearchWorker(BuiltInEngine engine, SearchState result, Board rootBoard, Defaults options) {
        super();
        this.engine = engine;
        // Used for node estimates until run replaces it with the square root of the measured
        // branching.
        this.branchEstimate = 6.0D;
        this.result = result;
        this.rootBoard = rootBoard;
        this.options = options;
        this.depth = this.options.getInt(OptionKeys.difficulty);
        this.searchMode = this.options.getInt(OptionKeys.skillLevel);
        this.adaptiveDepth = this.options.getBoolean(OptionKeys.enableHints) && (this.depth > 1 || this.searchMode == 2);
        this.boardKey = Engine3.chooseStrategies(rootBoard);
        this.verbose = this.options.getBoolean(OptionKeys.showCoordinates);
        if (this.verbose) {
            System.out.print(this.boardKey + StringTable.decode("=j<@@"));
        }

    }

    /**
     * Searches the current node at the position reached by the first ply moves of the principal
     * variation. A stored position entry is reused only if it is deep enough, was made with the
     * same strategy list, and its move is still legal.
     */
    private void expandPosition() {
        if (this.result.isCancelled()) {
            return;
        }

        SearchContext context = this.result.getCurrentNode();
        int ply = context.getPly();
        int searchDepth = context.getSearchId();
        Board board = this.rootBoard.copy();

        int i;
        for (i = 0; i < ply; ++i) {
            board.makeMove(this.engine.principalVariation[i]);
        }

        Engine3 entry = null;
        Tally position = Engine3.countScores(board);
        if (this.engine.positionTables != null) {
            entry = (Engine3)this.engine.positionTables[board.sideToMove.ordinal()].get(position);
        }

        if (entry == null || entry.depth < searchDepth - ply || !entry.children.equals(this.boardKey) || !BuiltInEngine.isLegalMove(board, entry.move, true)) {
            ArrayList nodeSearchers = new ArrayList();

            // One NodeSearcher per processor, each on its own board copy with strategies assigned.
            // They share the context and split its root moves.
            for (i = 0; i < BuiltInEngine.processorCount; ++i) {
                Board copy = this.rootBoard.copy();
                Engine3.assignStrategies(copy, this.boardKey, this.searchMode);

                for (int j = 0; j < ply; ++j) {
                    copy.makeMove(this.engine.principalVariation[j]);
                }

                nodeSearchers.add(new NodeSearcher(context, copy, this.engine.transpositionTables));
            }

            try {
                // Blocks until every searcher finishes. An interrupt only ends the wait, and the
                // context keeps whatever it holds.
                BuiltInEngine.workerPool.invokeAll(nodeSearchers);
            } catch (InterruptedException ex) {
            }

            // Only finished searches in mode 2 are stored, so a cancelled partial result is never
            // reused.
            if (this.engine.positionTables != null && !this.result.isCancelled() && this.searchMode == 2) {
                this.engine.principalVariation = context.getLine();
                this.engine.positionTables[board.sideToMove.ordinal()].put(position, new Engine3(searchDepth - ply, context.getDepth(), this.engine.principalVariation[board.historyLength], this.boardKey));
            }
        } else {
            // reuse the stored result for this position
            context.setLine(entry.move, entry.score, this.engine.principalVariation);
            this.engine.principalVariation = context.getLine();
        }

        Candidate stored;
        // An existing transposition entry is replaced only by a search at least as deep.
        if (this.engine.transpositionTables != null && !this.result.isCancelled() && this.searchMode == 2
                && ((stored = (Candidate) this.engine.transpositionTables[board.sideToMove.ordinal()].get(board.adjustedHash)) == null || searchDepth - ply >= stored.score)) {
            this.engine.transpositionTables[board.sideToMove.ordinal()].put(board.adjustedHash.copy(), new Candidate(searchDepth - ply, context.getDepth(), this.engine.principalVariation[board.historyLength], Side.opposite(board.sideToMove).getValue()));
        }

    }

    @Override
    public final Object call() {
        this.run();
        return null;
    }

    @Override
    public final void run() {
        // Adaptive depth can raise the search to at most twice the configured depth, and the line
        // needs one more slot.
        int maxDepth = this.depth << 1;
        Move[] newLine = new Move[maxDepth + 1];
        if (this.engine.principalVariation != null) {
            int length = this.engine.principalVariation.length < newLine.length ? this.engine.principalVariation.length : newLine.length;
            System.arraycopy(this.engine.principalVariation, 0, newLine, 0, length);
        }
        this.engine.principalVariation = newLine;

        int lineDepth = this.depth;

        // Aligns the remembered line to the new position. If the last search ran at move 10 and
        // this one at 12, slot 2 moves to slot 0. After a take-back the line shifts the other way
        // and the first slots keep their old moves.
        int plyDiff = this.rootBoard.moveNumber - this.engine.lastPly;
        // First call only. A failed book load leaves an empty book, so the lookup below finds
        // nothing.
        if (this.engine.openingBook == null) {
            this.result.requestStop();
            this.engine.openingBook = BuiltInEngine.newList();

            if (this.options.getBoolean(OptionKeys.enableSounds)) {
                try {
                    Engine3.loadBook(this.getClass().getResourceAsStream(StringTable.decode("vkEmLvezL")), this.engine.startBoard, this.engine.openingBook);
                } catch (Exception ex) {
                }
            }
        }

        this.engine.lastPly = this.rootBoard.moveNumber;

        // shift the remembered line to the current move number
        int index;
        if (plyDiff > 0) {
            for (index = 0; index < lineDepth - plyDiff; ++index) {
                this.engine.principalVariation[index] = this.engine.principalVariation[index + plyDiff];
            }
        } else if (plyDiff < 0) {
            for (index = lineDepth - 1; index >= -plyDiff; --index) {
                this.engine.principalVariation[index] = this.engine.principalVariation[index + plyDiff];
            }
        }

        // One call in 20 skips the book and searches.
        if (this.engine.random.nextInt(20) != 0) {
            Move bookMove = null;
            if (this.engine.openingBook.size() > this.rootBoard.moveNumber) {
                // The book is indexed by move number. Each entry maps the hash of the position
                // after a move to how often that move was played.
                HashMap bookPosition = (HashMap) this.engine.openingBook.get(this.rootBoard.moveNumber);
                if (bookPosition != null) {
                    Board bookBoard = this.rootBoard.copy();
                    List moves = new MoveGenerator(bookBoard).generateLegalMoves(this.engine.principalVariation[0], null);
                    ArrayList scoredMoves = new ArrayList();
                    int totalCount = 0;

                    Iterator moveIterator = moves.iterator();
                    while (moveIterator.hasNext()) {
                        Move m = (Move)moveIterator.next();
                        bookBoard.makeMove(m);
                        if (bookBoard.isKingSafe() && bookPosition.containsKey(bookBoard.adjustedHash)) {
                            int moveCount = ((MoveCount)bookPosition.get(bookBoard.adjustedHash)).count;
                            scoredMoves.add(new ScoredMove(m, moveCount));
                            totalCount += moveCount;
                        }

                        bookBoard.undoMove();
                    }

                    if (totalCount == 1) {
                        bookMove = ((ScoredMove)scoredMoves.get(0)).getMove();
                    } else if (totalCount > 0) {
                        // pick a book move with probability proportional to its count
                        int randScore = this.engine.random.nextInt(totalCount);

                        int sum = 0;
                        int moveIndex = 0;

                        // With counts 3 and 1, draws 0 to 2 pick the first move and 3 picks the
                        // second.
                        do {
                            sum += ((ScoredMove) scoredMoves.get(moveIndex)).getScore();
                            ++moveIndex;
                        } while (sum <= randScore);

                        bookMove = ((ScoredMove) scoredMoves.get(moveIndex - 1)).getMove();
                    }
                }
            }

            if (bookMove != null) {
                // The book move is reported through a one-move context with score 0, like a
                // finished search.
                SearchContext bookSearch = new SearchContext(Arrays.asList(bookMove), this.rootBoard.sideToMove, 0, 0, this.engine.principalVariation, BuiltInEngine.processorCount);
                this.result.setNode(bookSearch);
                bookSearch.setLine(bookMove, 0, this.engine.principalVariation);
                this.result.setFinished();
                this.result.setTimeUp();
                this.result.setFinished();
                this.pruneCaches();
                this.result.setTimeUp();
                return;
            }
        }

        // Each side has its own budget. A value of -1 means no limit and disables the depth
        // adjustment below.
        String timeKey = this.rootBoard.sideToMove == Side.white ? OptionKeys.depthLimit : OptionKeys.maxDepthLimit;
        long totalTime;
        long time;
        if ((totalTime = this.options.getLong(timeKey)) != -1L) {
            // budget for one move, never below 800
            if ((time = totalTime / 30L) < 800L) {
                time = 800L;
            }
        } else {
            time = -1L;
        }

        // Steps down from the configured depth until its recorded time fits the budget, then goes
        // back up one if the deeper depth overshoots less than this one undershoots. With the
        // default times and a budget of 2000, depth 7 overshoots by 2000 and depth 6 undershoots
        // by 1200, so 6 is kept. One time in 20 the deeper depth is taken anyway, unless the
        // configured depth itself fits. The depth never exceeds the configured value or drops
        // below 1.
        if (time >= 0L && this.options.getBoolean(OptionKeys.fullscreen)) {
            long previousExcess = Long.MAX_VALUE;

            while (this.depth > 1) {
                long depthTime;
                if ((depthTime = BuiltInEngine.timingStore.getTime(Integer.toString(this.depth))) < time) {
                    if (previousExcess >= time - depthTime && (previousExcess == Long.MAX_VALUE || this.engine.random.nextInt(20) != 0)) {
                        break;
                    }

                    ++this.depth;
                    break;
                }

                previousExcess = depthTime - time;
                --this.depth;
            }
        }

        int searchDepth = this.depth;
        long startTime = System.currentTimeMillis();
        double branching = Engine3.estimateBranching(this.rootBoard, searchDepth, this.engine.principalVariation);
        this.branchEstimate = Math.sqrt(branching);
        this.result.setGrowthBase(this.branchEstimate);
        if (this.adaptiveDepth) {
            double targetBranching;
            if (this.rootBoard.moveNumber < 10) {
                targetBranching = 16.0D;
            } else if (this.rootBoard.moveNumber < 20) {
                targetBranching = 25.0D;
            } else {
                targetBranching = 36.0D;
            }

            int adjusted = searchDepth;
            double scaled;
            // Only ever raises depth, and maxDepth caps it. Depth 4 with branching 4 and target 16
            // gives a factor of 2, so depth 8.
            if ((scaled = adjusted * (Math.log(targetBranching) / Math.log(branching))) > adjusted) {
                adjusted = (int) Math.round(scaled);
            }

            searchDepth = adjusted;
            if (adjusted > maxDepth) {
                searchDepth = maxDepth;
            }
        }

        if (this.verbose) {
            System.out.print(StringTable.decode("khJ3/eOLnkO2<WA@@") + searchDepth + StringTable.decode("=j<@@"));
        }

        // Number of plies along the remembered line that get a shallow pass first. It leaves at
        // least four plies of depth below them.
        int stabilizeIndex = searchDepth - 4;
        if (stabilizeIndex < 0) {
            stabilizeIndex = 0;
        }

        Board board = this.rootBoard.copy();
        MoveGenerator moveCodifier = new MoveGenerator(board);

        for (int ply = 0; ply < stabilizeIndex; ++ply) {
            List candidateMoves = moveCodifier.generateLegalMoves(this.engine.principalVariation[ply], null);
            this.engine.principalVariation[ply] = null;

            // On a legal move the loop breaks before undoMove, so the board advances along the
            // line. Illegal tries are undone by the loop step.
            for (Iterator moveIterator = candidateMoves.iterator(); moveIterator.hasNext(); board.undoMove()) {
                Move candidate = (Move) moveIterator.next();
                board.makeMove(candidate);
                if (board.isKingSafe()) {
                    this.engine.principalVariation[ply] = candidate;
                    break;
                }
            }

            // With no legal move the line ends before this ply, and a draw ends it at this ply.
            // Both shrink the loop's own bound.
            if (this.engine.principalVariation[ply] == null) {
                stabilizeIndex = ply - 1;
            }

            if (board.isInsufficientMaterial() || board.isRepetition()) {
                stabilizeIndex = ply;
            }
        }

        int timingDepth;
        // Timing defaults cover depths 1 to 9 only.
        if ((timingDepth = this.depth) > 9) {
            timingDepth = 9;
        }

        long expectedTime = BuiltInEngine.timingStore.getTime(Integer.toString(timingDepth));

        // The limit is a node estimate. It is computed again after this pass, which may shorten
        // the line.
        this.result.setTimeLimit(this.estimateNodes(searchDepth, stabilizeIndex));
        board = this.rootBoard.copy();
        moveCodifier = new MoveGenerator(board);

        for (int rootMove = 0; rootMove < stabilizeIndex; ++rootMove) {
            List rootMoves = moveCodifier.generateLegalMoves(this.engine.principalVariation[rootMove], null);
            // Each ply gets a search of at most five plies, capped by the search depth, to fix its
            // move before the deeper passes.
            int nodeDepth = rootMove + 5;
            if (nodeDepth > searchDepth) {
                nodeDepth = searchDepth;
            }

            SearchContext searchSequence = new SearchContext(rootMoves, board.sideToMove, rootMove, nodeDepth, this.engine.principalVariation, BuiltInEngine.processorCount);
            this.result.setNode(searchSequence);
            this.expandPosition();
            if (this.result.isCancelled()) {
                this.result.setFinished();
                this.pruneCaches();
                this.result.setTimeUp();
                return;
            }

            board.makeMove(this.engine.principalVariation[rootMove]);
            // The walk stops once the side to move has no legal reply.
            if (!BuiltInEngine.hasLegalMove(board)) {
                stabilizeIndex = rootMove;
                break;
            }
        }

        this.result.setTimeLimit(this.estimateNodes(searchDepth, stabilizeIndex));
        int minDepth = 5 > searchDepth ? searchDepth : 5;

        SearchContext previousNode = null;
        // Works back from the deepest position to the root, deepening each one from minDepth plies
        // beyond it. Before stabilizeIndex, depths up to five beyond the ply were done in the
        // shallow pass and are skipped.
        for (int ply = stabilizeIndex; ply >= 0; --ply) {
            board = this.rootBoard.copy();
            moveCodifier = new MoveGenerator(board);

            for (int k = 0; k < ply; ++k) {
                board.makeMove(this.engine.principalVariation[k]);
            }

            Move previousNodeRootMove = null;
            if (previousNode != null) {
                // The move leading to the deeper position just searched is offered to this node
                // with that search's score, giving it a starting bound.
                previousNodeRootMove = previousNode.getLine()[ply];
            }

            SearchContext node = null;
            for (int j = minDepth + ply; j <= searchDepth; ++j) {
                if (ply >= stabilizeIndex || j - ply > 5) {
                    List moves = moveCodifier.movesExcept(this.engine.principalVariation[ply], previousNodeRootMove);
                    node = new SearchContext(moves, board.sideToMove, board.historyLength, j, this.engine.principalVariation, BuiltInEngine.processorCount);
                    this.result.setNode(node);
                    if (previousNode != null) {
                        node.offerLine(previousNodeRootMove, previousNode.getDepth(), this.engine.principalVariation);
                    }

                    this.expandPosition();
                    if (this.result.isCancelled()) {
                        this.result.setFinished();
                        this.pruneCaches();
                        this.result.setTimeUp();
                        return;
                    }
                }
            }

            previousNode = node;
        }

        if (this.adaptiveDepth) {
            long elapsed;
            // Elapsed time is clamped to between 1 and 11 times the expected time, then blended
            // 1:9 into the stored value. Expected 800 and elapsed 2000 store 920.
            if ((elapsed = System.currentTimeMillis() - startTime) > expectedTime * 11L) {
                elapsed = expectedTime * 11L;
            } else if (elapsed <= 0L) {
                elapsed = 1L;
            }

            BuiltInEngine.timingStore.put2(Integer.toString(this.depth), Long.valueOf((elapsed + 9L * expectedTime) / 10L));
        }

        this.result.setFinished();
        this.pruneCaches();
        this.result.setTimeUp();
    }

    /**
     * Sums branchEstimate raised to each search's depth, following the same plies and depths as
     * the two passes in run. With skippedDepth 0 and depth 6 the result is b^5 + b^6.
     */
    private double estimateNodes(int depth, int skippedDepth) {
        int maxDepth = 5;
        double nodes = 0.0D;

        int i;
        int to;
        for (i = 0; i < skippedDepth; ++i) {
            if ((to = i + maxDepth) > depth) {
                to = depth;
            }

            nodes += Math.pow(this.branchEstimate, (double) (to - i));
        }

        maxDepth = 5;
        to = depth > maxDepth ? maxDepth : depth;

        for (i = skippedDepth; i >= 0; --i) {
            for (int j = to + i; j <= depth; ++j) {
                int nodeDepth = j - i;
                if (i >= skippedDepth || nodeDepth > maxDepth) {
                    nodes += Math.pow(this.branchEstimate, (double) nodeDepth);
                }
            }
        }

        return nodes;
    }

    /**
     * Entries move into fresh tables with their score set to -1 in place. That fails the depth
     * check in NodeSearcher against any non-negative remaining depth but keeps the move for
     * ordering. Entries already at -1 are dropped, so an entry that is not rewritten lasts one
     * more call.
     */
    private void pruneCaches() {
        if (this.engine.transpositionTables != null) {
            ConcurrentHashMap[] newTables = BuiltInEngine.createTranspositionTables();
            Side[] sides = Side.getAll();
            int sideCount = sides.length;

            for (int sideIndex = 0; sideIndex < sideCount; ++sideIndex) {
                Side side = sides[sideIndex];
                Iterator entries = this.engine.transpositionTables[side.ordinal()].entrySet().iterator();

                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry)entries.next();
                    if (((Candidate)entry.getValue()).score != -1) {
                        ((Candidate)entry.getValue()).score = -1;
                        newTables[side.ordinal()].put(entry.getKey(), entry.getValue());
                    }
                }
            }

            this.engine.transpositionTables = newTables;
        }

        // drop every second stored position once the tables grow too large
        if (this.engine.positionTables != null && this.engine.positionTables[0].size() + this.engine.positionTables[1].size() > 10000) {
            boolean add = true;
            Side[] sides = Side.getAll();
            int sideCount = sides.length;

            for (int sideIndex = 0; sideIndex < sideCount; ++sideIndex) {
                Side s = sides[sideIndex];
                List keysToRemove = new ArrayList();

                Iterator keyIterator;
                Tally hash;
                // Marks every other key in iteration order, and the toggle carries on across
                // sides. Keys are collected first so the map is not changed while it is being
                // iterated.
                for (keyIterator = this.engine.positionTables[s.ordinal()].keySet().iterator(); keyIterator.hasNext(); add = !add) {
                    hash = (Tally)keyIterator.next();
                    if (add) {
                        keysToRemove.add(hash);
                    }
                }

                keyIterator = keysToRemove.iterator();

                while (keyIterator.hasNext()) {
                    hash = (Tally)keyIterator.next();
                    this.engine.positionTables[s.ordinal()].remove(hash);
                }
            }
        }

    }
}
