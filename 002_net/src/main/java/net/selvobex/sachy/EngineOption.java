package net.selvobex.sachy;

import java.util.Properties;

/***************************************************************************
 *   Settings of one engine slot.
 *   
 *   @see EngineSlot
 ***************************************************************************/
public class EngineOption extends SettingsStore {

	/****************************************
	 *  CONSTRUCTOR
	 ****************************************/
	/**
	 * Constructor for class EngineOption.
	 * @param key   the engine's identifier
	 * @param index index into {@link ChessStrings#ENGINE_PAIRS_A}
	 */
	public EngineOption(String key, int index) {
		// The name joins the engine key and the slot's entry from ENGINE_PAIRS_A, so index must be
		// 0 or 1.
		super(Defaults.getDefaults(), StringTable.b("KDK@@") + key + StringTable.b("=DK@@") + ChessStrings.ENGINE_PAIRS_A[index] + StringTable.b("UzxwIUSwkUxOienA@"), true);
		
		// Only the built-in engine is clamped to 1..9, e.g. 0 becomes 1 and 12 becomes 9; other
		// players keep the stored level.
		if(BuiltInEngine.name.equals(getString(OptionKeys.playerDefault))) {
			// ensure engine level is within range
			int level = getInt(OptionKeys.difficulty);
			try {
				if(level <= 0) {
					put2(OptionKeys.difficulty, Integer.valueOf(1));
				} else if(level > 9) {
					put2(OptionKeys.difficulty, Integer.valueOf(9));
				}
			} catch(Exception e) {
				System.err.println(StringTable.b("oj}LZERq6EMLKfR>Ww{sWEOzoERw&fqoDEM>WKJWc{wBWE}Qo"));
				// A failed write ends the process with status 1.
				System.exit(1);
			}
		}
	} // end constructor


	/** @return a copy of the default settings. */
	@Override
	public final Properties copyDefaults() {
		// A clone, so the caller's changes do not reach the shared defaults.
		return (Properties) defaults.clone();
	}
} // end class
