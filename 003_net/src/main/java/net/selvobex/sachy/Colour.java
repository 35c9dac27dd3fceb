package net.selvobex.sachy;

/**
 * Side colour as seen by the user interface; black moves first.
 */
public enum Colour {
	black(8), white(9);

	/** Row of the taken-pieces tray that holds the pieces of this colour. */
	private final int baseRow;

	Colour(int baseRow) {
		this.baseRow = baseRow;
	}

	public static Colour[] all() {
		return values().clone();
	}

	public static Colour[] copyValues() {
		return all();
	}

	/** Index of the side; no side (both sides) has the index after the last one. */
	public static int indexOf(Colour colour) {
		return colour == null ? values().length : colour.ordinal();
	}

	public static int toIndex(Colour colour) {
		return indexOf(colour);
	}

	public static Colour parse(String name) {
		return name == null ? null : valueOf(name);
	}

	public final Colour opposite() {
		return this == black ? white : black;
	}

	public final int getBaseRow() {
		return baseRow;
	}
}
