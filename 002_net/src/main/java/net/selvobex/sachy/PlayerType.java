package net.selvobex.sachy;

/** Who plays a side; the name followed by the play mode is the bundle key of its text. */
public enum PlayerType {
	LocalUser,
	LocalMachine;

	/** The type with the given name, or null. */
	public static PlayerType fromName(String name) {
		// The match is exact and case-sensitive; an unknown name or null gives null.
		for (PlayerType t : values()) {
			if (t.name().equals(name)) {
				return t;
			}
		}
		return null;
	}
}
