package net.selvobex.sachy;

/***************************************************************************
 *   Settings whose setters end the program when they fail.
 ***************************************************************************/
final class SafeEngineSlots extends Settings {

	@Override
	protected final void setValue(String key, Object value) {
		try {
			// Any failure while storing ends the process with status 1; the exception never
			// reaches the caller.
			super.setValue(key, value);
		} catch (Exception e) {
			System.err.println(StringTable.b("xYqhxR}UqRtmOUe>OW&@@"));
			System.exit(1);
		}
	}

	@Override
	protected final void setTimeControl(GameSettings result) {
		try {
			// A failure here also ends the process with status 1 instead of returning.
			super.setTimeControl(result);
		} catch(Exception e) {
			System.err.println(StringTable.b("SXtgJRMg0KmzaUSZmUBX@"));
			System.exit(1);
		}
	}

	/****************************************
	 *  ENGINE FACTORY METHOD
	 ****************************************/
	@Override
	protected final void createEngine(int engineID) {
		// The engine key is read under ENGINE_PAIRS_A, so engineID must be 0 or 1; the new slot
		// replaces any existing entry.
		engines[engineID] = new EngineSlot(getString(ChessStrings.ENGINE_PAIRS_A[engineID]), engineID);
	}
} // end class
