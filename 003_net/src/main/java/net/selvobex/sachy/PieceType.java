package net.selvobex.sachy;

/**
 * Vyctove typy figur.
 */
public enum PieceType {
	pawn(PropertyStore.decodeText("ddbJt|h==")),
	king(PropertyStore.decodeText("=ZxS8KF=="));

	private String symbol;

	PieceType(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Returns the symbol, so string concatenation yields the symbol rather than the enum name.
	 */
	@Override
	public final String toString() {
		return symbol;
	}
}
