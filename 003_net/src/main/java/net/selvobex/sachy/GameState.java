package net.selvobex.sachy;

import java.util.List;
import java.util.Observable;

/**
 * Holds the search set by reset, with its mode, step and colour. Observers receive the running
 * notification number from notifyMove.
 */
public final class GameState extends Observable
{
	private AnalysisMode mode;

	public final AnalysisMode getMode()
	{
		return this.mode;
	}

	private RunningSearch search;

	public final boolean isAnalyzing()
	{
		// Throws NullPointerException while no search is set, so check hasSearch first.
		return search.isUpdated();
	}

	/**
	 * Známka ukončení prohledávání
	 */
	private boolean done;

	/**
	 * Informuje o dokončení výpočtů
	 */
	private boolean completed;

	public final boolean hasSearch()
	{

		return search != null;
	}

	public final boolean isStopped()
	{
		// With no search, isStopped and isPaused both return true.
		return (search == null ? true : search.isFailed());
	}

	public final boolean isPaused()
	{
		return (search == null ? true : search.isFinished());
	}

	public final boolean isDone()
	{
		return this.done;
	}

	public final boolean isCompleted()
	{
		return this.completed;
	}

	public final Path getResult()
	{
		return (search == null ? Path.EMPTY : search.getBestState());
	}

	public final List getMoves()
	{
		return (search == null ? null
				: search.getCandidates());
	}

	/**
	 * Poznačuje dokončení probíhajícího hledání
	 */
	final void markStopped()
	{
		done = true;
	}

	public final int getDepth()
	{
		// Returns search.getPercent(), or -1 when there is no search.
		return (search == null ? -1 : search.getPercent());
	}

	public final int getScore()
	{
		// Returns search.getDepth(), or -1 when there is no search.
		return (search == null ? -1 : search.getDepth());
	}

	/**
	 * Index tahu zadaný při resetu
	 */
	private int step;

	/**
	 * Počet ohlášených tahů
	 */
	private int moveCount;

	GameState()
	{
	}

	/**
	 * Nastaví nové hledání a vynuluje stavy
	 *
	 * @param mode
	 * @param search
	 * @param step
	 * @param color
	 */
	final void reset(AnalysisMode mode, RunningSearch search,
			int step, Colour color)
	{
		// atributy
		this.mode = mode;
		// Every reset clears done and completed and restarts the notification counter at 0, even
		// when search is null.
		this.search = search;
		this.step = step;
		this.color = color;
		// stavy
		this.done = false;
		this.completed = false;
		// počitadla
		this.moveCount = 0;
	}

	/**
	 * Index tahu zadaný při resetu
	 */
	public final boolean isEmpty()
	{
		return search == null;
	}

	public final Colour getSelectedKey()
	{
		return color;
	}

	public final int getMoveIndex()
	{
		return step;
	}

	public final int getStep()
	{
		return this.step;
	}

	/**
	 * Barva, za kterou se hraje
	 */
	private Colour color;
	/**
	 * Barva, za kterou se hraje
	 */
	public final Colour getColor()
	{
		return color;
	}

	/**
	 * setChanged is required, because Observable ignores notifyObservers without it. After a
	 * reset, observers receive 0, then 1, 2 and so on.
	 */
	final void notifyMove()
	{
		// označit změnu
		setChanged();
		// vyvolat notifikace
		notifyObservers(Integer.valueOf(moveCount++));
	}

	/**
	 * Zastaví hledání a označí výpočty za dokončené
	 */
	final void finish()
	{
		// zastavit, pokud existuje
		if (search != null)
			search.stop();
		// Both flags are set even when no search was running.
		done = true;
		completed = true;
	}
}
