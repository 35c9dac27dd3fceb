package net.selvobex.sachy;

/**
 * Who makes the moves of a side: the user at this computer or the program.
 */
public enum LocalPlayerType {
	LocalUser, LocalMachine;

	public static LocalPlayerType parse(String name) {
		// Null stays null. An unknown name throws IllegalArgumentException.
		return name == null ? null : valueOf(name);
	}
}
