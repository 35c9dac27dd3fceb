package net.selvobex.sachy;

/***************************************************************************
 *   Engine settings whose setter ends the program when it fails.
 *   
 *   @see EngineOption
 ***************************************************************************/
final class EngineSlot extends EngineOption {

	/****************************************
	 *  CONSTRUCTOR
	 ****************************************/
	/**
	 * Constructor for class EngineSlot.
	 * @param key   the engine's identifier
	 * @param index index into {@link ChessStrings#ENGINE_PAIRS_A}
	 */
	EngineSlot(String key, int index) {
		// The clamping writes in the superclass constructor already go through the put2 override
		// below.
		super(key, index);
	} // end constructor
	
	
	/** Stores a value of the slot. */
	final boolean setValue(String key, Object value) {
		return put2(key, value);
	}

	/****************************************
	 *  RESTRICTED SETTER
	 ****************************************/
	@Override
	protected final boolean put2(String key, Object value) {
		try {
			// Any exception while storing ends the process with status 1, so a caller only ever
			// sees the superclass result.
			return super.put2(key, value);
		} catch(Exception e) {
			System.err.println(StringTable.b("bYbhxR}UqRtmOUe>OW&@@"));
			System.exit(1);
		}
		return false; // never reached, System.exit does not return
	}
} // end class
