package net.selvobex.sachy;

import java.util.List;

/**
 * Search of the best move in the engine's position.
 */
interface Searcher {
	RunningSearch search(SearchOptions options);

	List getBestLine();

	void saveCache();

	void stop();
}
