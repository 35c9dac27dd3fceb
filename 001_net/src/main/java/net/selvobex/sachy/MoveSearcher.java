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
 * Runs one search for the board. It either plays a weighted move from the opening data or runs a
 * two-phase deepening search that leaves its result in context.killerMoves.
 */
final class MoveSearcher implements Runnable, Callable<Object>
{
	private final AnalysisStatus status;
	
	private final Board board;

	private final EngineOptions options;
	private final ArrayList<String> boardKey;
	
	private SearchManager context;
	
	private int depth;
	private double branchFactor;

	public MoveSearcher(SearchManager context, AnalysisStatus status, Board board, EngineOptions options)
	{
		this.context = context;

		// Default branching factor, used by estimateNodes until auto deepening measures one.
		branchFactor = 6;

		this.status = status;

		this.board = board;
		this.options = options;

		boardKey = Term.buildTermNames(board);
	}
	
	/**
	 * Picks among the legal moves found in values, with probability proportional to their counts.
	 * Example: counts 3 and 1 give sum 4; r of 0 to 2 picks the first move and r of 3 the second.
	 * Returns null if values is null or no move matches.
	 */
	private Move pickCachedMove(final HashMap values)
	{
		if (values == null)
			return null;
		
		final Board board = this.board.copy();
		
		final List<Move> movesList = new MoveSelector(board).collectMoves(context.killerMoves[0], null);
		final ArrayList pvMovesList = new ArrayList<>();
		
		int sum = 0;
	
		for (final Move move : movesList)
		{
			board.makeMove(move);
			
			if (board.isKingSafe() && values.containsKey(board.lookupKey))
			{
				final Counter c = (Counter) values.get(board.lookupKey);
				final int count = c.count;
				pvMovesList.add(new ScoredMove(move, count));
				
				sum += count;
			}
				
			board.undoMove();
		}
		
		// A sum of 1 means exactly one matching move with count 1.
		if (sum == 1)
		{
			return ((ScoredMove) pvMovesList.get(0)).getMove();
		}
		else if (sum > 0)
		{
			final int r = context.random.nextInt(sum);
			int i = 0;
			int s = 0;
			do
			{
				s += ((ScoredMove) pvMovesList.get(i++)).getScore();
			} while (s <= r);
			
			return ((ScoredMove) pvMovesList.get(i - 1)).getMove();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Searches the position reached by playing the first ply moves of the shared line. A cached
	 * result is reused only if it is deep enough, has the same term names and holds a legal move;
	 * otherwise one MoveEvaluator per thread shares the task.
	 */
	private void searchPosition()
	{
		if (status.isCancelled())
			return;
		
		final SearchTask task = status.getTask();
		final int ply = task.getPly();
		final int depth = task.getThreadIndex();

		final Board board = this.board.copy();
		
		for (int i = 0; i < ply; i++)
		{
			board.makeMove(context.killerMoves[i]);
		}
		
		OpeningBook entry = null;
		final Score sum = Term.sumTerms(board);
		if (context.evalCaches != null)
		{
			entry = (OpeningBook) context.evalCaches[board.sideToMove.ordinal()].get(sum);
		}
		
		if (entry == null || entry.fromFile < depth - ply || !entry.path.equals(boardKey)
				|| !SearchManager.isLegal(board, entry.move, true))
		{
			
			final List threads = new ArrayList();
			for (int i = 0; i < context.threadCount; i++)
			{
				final Board b = this.board.copy();
				Term.createTerms(b, boardKey, depth);
				for (int j = 0; j < ply; j++)
					b.makeMove(context.killerMoves[j]);
					
				threads.add(new MoveEvaluator(task, b, context.transpositionTables));
			}
			
			try
			{
				// invokeAll blocks until every evaluator returns. An interrupt is swallowed and
				// cancellation is checked next.
				context.pool.invokeAll(threads);
			}
			catch (final InterruptedException ex)
			{
			}
			
			if (!status.isCancelled())
			{
				context.killerMoves = task.getLine();
				if (context.evalCaches != null)
				{
					context.evalCaches[board.sideToMove.ordinal()].put(sum, new OpeningBook(depth - ply, task.getScore(),
							context.killerMoves[board.moveIndex], boardKey));
				}
			}
		}
		else
		{
			task.restart(entry.move, entry.toFile, context.killerMoves);
			context.killerMoves = task.getLine();
		}
		
		if (context.transpositionTables != null && !status.isCancelled())
		{
			final MoveEntry d = (MoveEntry) context.transpositionTables[board.sideToMove.ordinal()].get(board.lookupKey);
			// Overwrites an existing entry only if this search is at least as deep.
			if (d == null || depth - ply >= d.ply)
			{
				context.transpositionTables[board.sideToMove.ordinal()].put(board.lookupKey.copy(), new MoveEntry(depth
						- ply, task.getScore(), context.killerMoves[board.moveIndex], Side.opponent(board.sideToMove).getInitialScore()));
			}
		}
	}
	
	/**
	 * Node estimate matching the two search phases in run. Example: branchFactor 6, depth 6, n 2:
	 * phase one adds 6^4 twice, 2592. Phase two adds 1296 for i 2, 7776 for i 1 and 7776 + 46656
	 * for i 0, for a total of 66096.
	 */
	private double estimateNodes(final int depth, final int n)
	{
		double sum = 0;
		for (int i = 0; i < n; i++)
		{
			int top = i + 4;
			if (top > depth)
				top = depth;
			sum += Math.pow(branchFactor, top - i);
		}
		
		int start = 4;
		if (start > depth)
			start = depth;
		
		for (int i = n; i >= 0; i--)
		{
			for (int j = start + i; j <= depth; j++)
			{
				int diff = j - i;
				if (i >= n || diff > 4)
				{
					sum += Math.pow(branchFactor, diff);
				}
			}
		}
		
		return sum;
	}
	
	@Override
	public final Object call()
	{
		run();
		return null;
	}
	
	@Override
	public final void run()
	{

		depth = options.getInt(EngineOptionKeys.levelKey);
		
		// resize the killer moves array to the current depth
		final Move[] killerMoves = new Move[depth * 3];
		// Keeps as many old line entries as fit in the new array.
		if (context.killerMoves != null)
		{
			final int n = context.killerMoves.length < killerMoves.length ? context.killerMoves.length : killerMoves.length;
			System.arraycopy(context.killerMoves, 0, killerMoves, 0, n);
		}
		context.killerMoves = killerMoves;
		
		// Plies played since the previous search. The line is shifted by this amount.
		final int diff = board.moveCount - context.cachedPly;
		
		if (context.pv == null)
		{
			status.markChanged();
			context.pv = new ArrayList();
			
			if (options.getBoolean(EngineOptionKeys.openingLibKey))
			{
				try
				{
					// Any failure reading the book leaves context.pv as filled so far, which may
					// be empty.
					OpeningBook.readBook(getClass().getResourceAsStream("o.sch3"), context.rootBoard, context.pv);
				}
				catch (final Exception ex)
				{
				}
			}
		}
		
		context.cachedPly = board.moveCount;
		
		// shift killer moves by the number of moves played since the last search
		if (diff > 0)
		{
			for (int i = 0; i < depth - diff; i++)
			{
				context.killerMoves[i] = context.killerMoves[i + diff];
			}
		}
		else if (diff < 0)
		{
			for (int i = -diff; i < depth; i++)
			{
				context.killerMoves[i] = context.killerMoves[i + diff];
			}
		}
		
		// in one of 20 cases ignore the opening cache
		Move m = null;
		if (context.random.nextInt(20) == 0 || ((m = (context.pv.size() > board.moveCount ? pickCachedMove((HashMap) context.pv
				.get(board.moveCount)) : null)) == null))
		{
			
			// auto deepen
			if (options.getBoolean(EngineOptionKeys.autoDeepenKey))
			{
				// estimate branching factor for extrapolating depth
				final Board b = board.copy();
				final MoveSelector gen = new MoveSelector(b);
				double sum = 0;
				long count = 1;
				Move move = null;
				for (int i = 0; i < depth; i++)
				{
					if (move != null)
						b.makeMove(move);
					
					move = null;
					
					final List<Move> list;
					for (final Move om : list = gen.collectMoves(context.killerMoves[i], null))
					{
						b.makeMove(om);
						if (b.isKingSafe())
						{
							move = om;
							b.undoMove();
							break;
						}
						b.undoMove();
					}
					
					// keep track of number of legal moves at each move depth and return if no more moves
					if (move != null)
					{
						count *= list.size();
						sum += 1;
					}
					else
					{
						break;
					}
				}
				
				// Geometric mean of generated move counts along the line. Example: 30 and 20 give
				// count 600, sum 2 and average about 24.5, so branchFactor is about 4.95.
				final double average = Math.pow((double) count, 1d / sum);
				branchFactor = Math.sqrt(average);
				status.setBase(branchFactor);
				
				double threatSum = 20;
				if (Term.hasThreat(board, Side.black) && Term.hasThreat(board, Side.white))
				{
					threatSum = 30;
				}
				
				// adjust depth according to calculated branching factor to get roughly the same number of nodes
				final double extended = (double) depth * (Math.log(threatSum) / Math.log(average));
				if (extended > depth)
				{
					depth = (int) extended + 1;
				}
				
				if (depth >= killerMoves.length)
				{
					depth = killerMoves.length - 1;
				}
			}
			
			int MAX_DEPTH = depth - 4;
			if (MAX_DEPTH < 0)
				MAX_DEPTH = 0;
				
			int n = MAX_DEPTH;
			final Board b = board.copy();
			final MoveSelector gen = new MoveSelector(b);
			
			// fill the line with legal moves up to four plies short of the depth
			for (int i = 0; i < n; i++)
			{
				final List<Move> list = gen.collectMoves(context.killerMoves[i], null);
				
				// get next level's move
				context.killerMoves[i] = null;
				for (final Move lm : list)
				{
					b.makeMove(lm);
					if (b.isKingSafe())
					{
						context.killerMoves[i] = lm;
						break;
					}
					b.undoMove();
				}
				
				// no legal move left
				if (context.killerMoves[i] == null)
				{
					n = i - 1;
				}
				
				// if previous move forced draw, stop complicating
				if (b.isInsufficientMaterial() || b.isRepetition())
				{
					n = i;
				}
			}
			status.setMaxWork(estimateNodes(depth, n));
			
			// Phase one searches each ply of the line at depth i + 4, capped at depth. Phase two
			// deepens from the end of the line back to the root.
			search:
			{
				final Board b2 = board.copy();
				final MoveSelector gen2 = new MoveSelector(b2);
				for (int i = 0; i < n; i++)
				{
					final List<Move> list = gen2.collectMoves(context.killerMoves[i], null);
					
					int d = i + 4;
					if (d > depth)
						d = depth;
					
					final SearchTask task = new SearchTask(list, b2.sideToMove, i, d, context.killerMoves, context.threadCount);
					status.setTask(task);
					
					searchPosition();
					if (status.isCancelled())
						break search;
					
					// Plays the move just found. The line is cut where the side to move has no
					// legal move.
					b2.makeMove(context.killerMoves[i]);
					if (!SearchManager.hasLegalMove(b2))
					{
						n = i;
						break;
					}
				}
				status.setMaxWork(estimateNodes(depth, n));
				
				int STEP_SIZE = 4;
				if (STEP_SIZE > depth)
					STEP_SIZE = depth;
					
				SearchTask previousTask = null;
				for (int i = n; i >= 0; i--)
				{
					final Board b3 = board.copy();
					final MoveSelector gen3 = new MoveSelector(b3);
					for (int j = 0; j < i; j++)
						b3.makeMove(context.killerMoves[j]);
						
					Move bestMove = null;
					if (previousTask != null)
						bestMove = previousTask.getLine()[i];
						
					SearchTask task = null;
					for (int d = i + STEP_SIZE; d <= depth; d++)
					{
						int diff2 = d - i;
						// Same condition as the second loop of estimateNodes, so the progress
						// total matches the work done.
						if (i >= n || diff2 > 4)
						{
							final List<Move> list = gen3.otherMoves(context.killerMoves[i], bestMove);
							
							task = new SearchTask(list, b3.sideToMove, b3.moveIndex, d, context.killerMoves, context.threadCount);
							status.setTask(task);
							
							// Seeds the new task with the previous iteration's best move and
							// score.
							if (previousTask != null)
								task.update(bestMove, previousTask.getScore(), context.killerMoves);
								
							searchPosition();
							
							if (status.isCancelled())
								break search;
						}
					}
					previousTask = task;
				}
			}
		}
		else
		{
			// play the move taken from the opening cache
			final SearchTask task = new SearchTask(Arrays.asList(new Move[] { m }), board.sideToMove, 0, 0,
					context.killerMoves, context.threadCount);
			status.setTask(task);
			
			task.restart(m, 0, context.killerMoves);
			
			status.markComplete();
			status.markEnded();
		}
		
		status.markComplete();
		
		trimCaches();
		
		status.markEnded();

	}
	
	/**
	 * Entries not rewritten since the last trim still carry ply -1 and are dropped. Survivors are
	 * marked -1, so they still order moves but fail the ply check in MoveEvaluator until searched
	 * again.
	 */
	private void trimCaches()
	{
		if (context.transpositionTables != null)
		{
			final ConcurrentHashMap[] swap = context.createTables();
			
			// flag all entries as old and copy to new array (this way discarding unused old entries)
			for (final Side color : Side.copyValues())
			{
				for (Iterator i = context.transpositionTables[color.ordinal()].entrySet().iterator(); i.hasNext();)
				{
					final Map.Entry entry = (Map.Entry) i.next();
					
					final int ply = ((MoveEntry) entry.getValue()).ply;
					
					if (ply != -1)
					{
						((MoveEntry) entry.getValue()).ply = -1;
						swap[color.ordinal()].put(entry.getKey(), entry.getValue());
					}
				}
			}
			
			context.transpositionTables = swap;
		}
		
		// Above 10000 entries in total, every other key in iteration order is removed. The even
		// flag carries over from one colour to the next.
		if (context.evalCaches != null && context.evalCaches[0].size() + context.evalCaches[1].size() > 10000)
		{
			// drop every other entry of the cache
			boolean even = true;
			for (final Side color : Side.copyValues())
			{
				final List<Score> remove = new ArrayList<>();
				for (Iterator i = context.evalCaches[color.ordinal()].keySet().iterator(); i.hasNext();)
				{
					final Score key = (Score) i.next();
					
					if (even)
					{
						remove.add(key);
					}
					
					even = !even;
				}
				
				for (final Score key : remove)
					context.evalCaches[color.ordinal()].remove(key);
			}
		}
	}
}
