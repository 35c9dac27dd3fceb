package net.selvobex.sachy;

import java.util.List;

/**
 * Rozhrani pro oznamovani vzniklych udalosti kontroleru.
 *
 */
public interface GameObserver {
	
	/**
	 * These are raw List types, so element types are not checked and callers must cast.
	 */
	public List getMoves();
	public List getMovesFrom(List moves, int from);
	public List getHistory();
	
	public void onMove(HistoryEntry entry, int mistrTahu);
	public void onSelect(int squareIndex);

	public void update();

}
