package net.selvobex.sachy;

/**
 * The players of both sides.
 */
final class Sides {
    private final PlayerType white;
    private final PlayerType black;

    Sides(PlayerType white, PlayerType black) {
        this.white = white;
        this.black = black;
    }

    final PlayerType getWhiteType() {
        return white;
    }

    final PlayerType getBlackType() {
        return black;
    }

    final PlayerType getType(PieceColor side) {
        // Any value other than white, null included, yields black.
        return side == PieceColor.white ? white : black;
    }

    /**
     * Sides never changes: both withers return a new pair and leave this one as it is.
     */
    final Sides withWhiteType(PlayerType type) {
        return new Sides(type, black);
    }

    final Sides withBlackType(PlayerType type) {
        return new Sides(white, type);
    }
}
