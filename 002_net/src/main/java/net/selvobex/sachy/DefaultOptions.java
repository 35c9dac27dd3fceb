package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public final class DefaultOptions {

	/** A list of default options for player types and levels. */
	private static final List options;

	/****************************************
	 *  INITIALIZATION
	 ****************************************/
	static {
		// The list order is fixed: the random player, then difficulty 1 with skills 0 to 2, then
		// difficulties 2 to 9 with skill 2, 12 entries in all.
		List list = new ArrayList();

		Properties config = new Properties();
		config.put(OptionKeys.playerDefault, RandomPlayer.NAME);
		list.add(new Defaults(config));

		// difficulty 1 with every skill level
		for(int i = 1; i <= 1; i++) {
			for(int j = 0; j <= 2; j++) {
				config = new Properties();
				config.put(OptionKeys.playerDefault, BuiltInEngine.name);
				// The values are Integers, not Strings, so Properties.getProperty returns null for
				// them; read them with get.
				config.put(OptionKeys.difficulty, i);
				config.put(OptionKeys.skillLevel, j);
				list.add(new Defaults(config));
			}
		}
		// difficulties 2 to 9, all with skill level 2
		for(int i = 2; i <= 9; i++) {
			config = new Properties();
			config.put(OptionKeys.playerDefault, BuiltInEngine.name);
			config.put(OptionKeys.difficulty, i);
			config.put(OptionKeys.skillLevel, 2);
			list.add(new Defaults(config));
		}

		// Unmodifiable, so every caller shares this one list and none can change it.
		options = Collections.unmodifiableList(list);
	}

	/** Returns a list of default options. */
	public static List getOptions() {
		return options;
	}
} // end class
