package net.selvobex.sachy;

import java.util.HashMap;
import java.util.Map;

/**
 * Default values of the engine options.
 */
final class Environment {
	private static final Map defaults = new HashMap();

	static {
		defaults.put(Option.DEPTH, 2);
		defaults.put(Option.ENABLED, false);
		defaults.put(Option.TIME_LIMIT, -1);
		defaults.put(Option.EXTEND_SEARCH, true);
		defaults.put(Option.LOAD_HISTORY, true);
	}

	/**
	 * Returns the shared map itself, not a copy, so changes to it reach every caller.
	 */
	static Map getDataDirectory() {
		return defaults;
	}
}
