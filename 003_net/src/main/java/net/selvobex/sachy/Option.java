package net.selvobex.sachy;

/**
 * Keys of the engine options.
 */
final class Option {
	static final String DEPTH = "depth";
	static final String ENABLED = "adjustToTime";
	/**
	 * Same key as ENABLED, as moveTime below is the same key as TIME_LIMIT.
	 */
	static final String USE_TIME_LIMIT = ENABLED;
	static final String TIME_LIMIT = "moveTime";
	static final String moveTime = TIME_LIMIT;
	static final String EXTEND_SEARCH = "extendSearch";
	static final String LOAD_HISTORY = "openingBook";
}
