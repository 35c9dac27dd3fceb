package net.selvobex.sachy;

import java.util.List;

final class RandomSearchState implements BoardState
{
	private volatile boolean completed;
	private volatile boolean timedOut;
	private volatile SearchContext search;
	private volatile boolean restarting;
	private volatile boolean cancelled;
	
	RandomSearchState() 
	{
		completed = false;
		timedOut = false;
		restarting = false;
		cancelled = false;
	}
	
	@Override
	public final boolean isEmpty() 
	{
		return false;
	}
	
	/**
	 * Clears the restart flag and publishes the context. A cancel that came before any context
	 * existed is applied here, so that search still stops.
	 */
	final synchronized void attach(SearchContext prepared) 
	{
		this.restarting = false;
		this.search = prepared;
		
		if (cancelled) 
		{
			prepared.stop();
		}
	}
	
	@Override
	public final boolean canRedo()
	{
		return timedOut;
	}
	@Override
	public final boolean canUndo() 
	{
		return completed;
	}
	
	@Override
	public final BoardMove getSelectedMove() 
	{
		return search == null ? BoardMove.NONE : search.evaluate();
	}
	
	
	@Override
	public final List getMoves() 
	{
		return search == null ? null : search.snapshotLines();
	}
	
	final void markCompleted()
	{ 
		this.completed = true; 
	}
	final void markTimedOut()
	{
		this.timedOut = true; 
	}
	
	@Override
	public final boolean isFinished() 
	{
		return false;
	}
	
	
	
	@Override
	public final int getMoveCount() 
	{
		// Cancellation wins over completion and reports -2. Completion reports 100, and progress
		// is 0 until a context is attached.
		if (cancelled) 
		{
			return -2;
		}
		if (completed) 
		{
			return 100;
		}
		return search == null ? 0 : (int)search.progressPercent();
	}
	
	@Override
	public final synchronized void undo() 
	{
		// The flag is set first, so a context attached later is stopped in attach.
		this.cancelled = true;
		if (search != null) 
		{
			search.stop();
		}
	}
}
