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

	public static int indexOf(Colour colour) {
		return colour.ordinal();
	}

	/** Index into the per side menu arrays, the last one stands for both sides. */
	public static int toIndex(Colour colour) {
		return colour == null ? values().length : colour.ordinal();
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
