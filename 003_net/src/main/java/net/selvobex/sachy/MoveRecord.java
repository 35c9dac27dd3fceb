package net.selvobex.sachy;

/**
 * A move of the history: its path, the side that made it and the clock of that side after it (-1 = no clock).
 */
public final class MoveRecord {
	private final Path path;
	private final Colour colour;
	/**
	 * Clock of the side after its move, -1 when the game has no clock.
	 */
	private final int number;

	public MoveRecord(Path path, Colour colour, int number) {
		this.path = path;
		this.colour = colour;
		this.number = number;
	}

	public final Path getPath() {
		return path;
	}

	public final Colour getColour() {
		return colour;
	}

	public final int getNumber() {
		return number;
	}
}
