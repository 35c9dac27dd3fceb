package net.selvobex.sachy;

import java.util.Properties;

/**
 * Options of one search, with the defaults of the engine options.
 */
final class SearchOptions extends PropertyStore {

	SearchOptions(Properties properties) {
		super(Environment.getDataDirectory(), properties);
	}

	final boolean isEnabled(String key) {
		return getBoolean(key).booleanValue();
	}
}
