package net.selvobex.sachy;

/**
 * Factory for new engines.
 *
 */
public final class EngineFactory implements EngineProvider {

    /**
     * Creates a new engine.
     *
     * @return new instance of chess engine
     */
    @Override
    public final Engine create() {
	// Each call builds an independent engine with its own board, searcher and thread pools.
	return new ChessEngine();
    }

}
