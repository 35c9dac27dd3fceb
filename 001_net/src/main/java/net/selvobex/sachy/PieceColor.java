package net.selvobex.sachy;

/**
 * Barva figur; pořadí odpovídá stranám enginu a polím klíčů nastavení.
 */
public enum PieceColor {
    /**
     * Ordinals 0 and 1 index the sides; the number is the back rank, counted from the eighth rank.
     */
    black(0), white(7);

    /** Počet stran. */
    public static final int SIDES = 2;

    /** Řádek, na kterém strana začíná (řádky se počítají od osmé řady). */
    private final int backRank;

    PieceColor(int backRank) {
        this.backRank = backRank;
    }

    public static PieceColor[] copyValues() {
        return values().clone();
    }

    /**
     * Index strany; {@code null} znamená společnou položku za oběma stranami.
     */
    public static int index(PieceColor color) {
        // Null maps to SIDES, i.e. 2, the slot after both sides.
        return color == null ? SIDES : color.ordinal();
    }

    public static PieceColor lookup(String name) {
        return (PieceColor) Utils.findByString(name, values());
    }

    /** Druhá strana. */
    final PieceColor opposite() {
        return this == white ? black : white;
    }

    /** Malá rošáda této strany. */
    final BoardMove kingSide() {
        // The king steps two files from the e-file, e.g. white goes from (4, 7) to (6, 7).
        return new BoardMove(4, backRank, 6, backRank, null);
    }

    /** Velká rošáda této strany. */
    final BoardMove queenSide() {
        return new BoardMove(4, backRank, 2, backRank, null);
    }
}
