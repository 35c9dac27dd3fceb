package net.selvobex.sachy;

/**
 * A piece as it is drawn: its kind and side; the key names its image.
 */
public final class ImageKey {
    private final PieceKind kind;
    private final PieceColor side;

    /**
     * Both fields are final, so a key never changes after construction.
     */
    public ImageKey(PieceKind kind, PieceColor side) {
        this.kind = kind;
        this.side = side;
    }

    /** Image key, e.g. {@code pawn-white}. */
    public final String getKey() {
        // Built from the toString of the kind and the side.
        return kind + "-" + side;
    }

    public final PieceColor getSide() {
        return side;
    }

    final PieceKind getKind() {
        return kind;
    }
}
