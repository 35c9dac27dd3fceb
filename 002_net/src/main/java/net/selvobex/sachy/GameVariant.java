package net.selvobex.sachy;

/** The rules variant of a game. */
public enum GameVariant {
	CLASSIC;

	/** The variant with the given name, or null. */
	public static GameVariant fromName(String name) {
		// The match is exact and case-sensitive; an unknown name or null gives null.
		for (GameVariant v : values()) {
			if (v.name().equals(name)) {
				return v;
			}
		}
		return null;
	}
}
