package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class SearchContext
{
	private final Side side;
	private final int ply;
	private final int searchId;
	
	private final List moves;
	private final AtomicInteger nextMoveIndex = new AtomicInteger(0);
	private volatile long startNanos;
	private volatile int depth;
	private final int initialCount;
	private volatile Move[] bestLine;
	private final List bestLines = new ArrayList();
	private volatile boolean stopped = false;
	//  For atomic operations
	private Object lock = new Object();

	SearchContext(List moves, Side side, int ply, int searchId, Move[] bestLine, int i)
	{
		this.moves = moves;
		this.side = side;
		this.ply = ply;
		this.searchId = searchId;
		// Starting bound that offerLine must beat.
		this.depth = side.getValue();
		this.bestLine = bestLine;
		this.initialCount = i;
	}
	
	final int getPly()
	{
		return ply;
	}
	
	final int getSearchId()
	{
		return searchId;
	}
	
	final BoardMove evaluate() 
	{
		synchronized (lock)
		{
			Move move = bestLine[0];
			return Engine3.toMoveCode(move, depth);
		}
	}
	List snapshotLines() 
	{
		synchronized (lock) 
		{
			return new ArrayList(bestLines);
		}
	}
	
	final int getDepth()
	{
		return depth;
	}
	
	final boolean isStopped()
	{
		return stopped;
	}
	
	final void stop()
	{
		stopped = true;
	}
	
	final void offerLine(Move root, int depth, Move[] line)
	{
		synchronized (lock) 
		{
			// Multiplying by the direction makes "better" side-relative. With direction -1,
			// current 5 and offered 3, -3 > -5, so it is accepted.
			if (depth * side.getDirection() > this.depth * side.getDirection() && !stopped) 
			{
				updateLine(root, depth, line);
			}
		}
		// Set on the first offer even if the line is rejected.
		if (startNanos == 0) 
		{
			startNanos = System.nanoTime();
		}
	}
	
	final void setLine(Move root, int depth, Move[] line) 
	{
		synchronized (lock) 
		{
			bestLines.clear();
			updateLine(root, depth, line);
		}
	}
	
	private void updateLine(Move root, int depth, Move[] line) 
	{
		this.depth = depth;
		// The line is cloned so the caller may reuse its array, and slot ply is overwritten with
		// root.
		Move[] prepared = line.clone();
		prepared[ply] = root;
		this.bestLine = prepared;
		
		// At ply != 0 bestLines holds at most one entry, which gets replaced. At ply 0 every
		// update is appended.
		if (bestLines.size() == 1 && ply != 0) 
		{
			bestLines.clear();
		}
		if (bestLines.size() == 0 || ply == 0) 
		{
			bestLines.add(Engine3.toMoveCode(bestLine[0], depth));
		}
	}
	
	final Move nextMove()
	{
		if (stopped) 
		{
			return null;
		}
		// getAndIncrement hands each thread a distinct index without the lock. Once past the end,
		// every call returns null.
		int i = nextMoveIndex.getAndIncrement();
		if (i >= moves.size()) 
		{
			return null;
		}
		return (Move) moves.get(i);
	}
	
	final double progressPercent() 
	{
		// Claimed moves minus initialCount. For 20 moves, index 11 and initialCount 1, this gives
		// 50.
		double value = 100.0F * (nextMoveIndex.get() - initialCount) / moves.size();
		if (value > 100) 
		{
			value = 100;
		}
		if (value < 0) 
		{
			value = 0;
		}
		return value;
	}
	
	final Move[] getLine() 
	{
		// Copy, so callers cannot change the stored line.
		return bestLine.clone();
	}
}
