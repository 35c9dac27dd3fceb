package net.selvobex.sachy;

/**
 * This class represents a piece on the chess board, it uses cached objects.
 * <p>
 * Objects of this class remember whether the piece has already moved.
 */
final class Piece {
    /**
     * The type of this piece, {@code null} for the empty piece.
     */
    private final PieceType type;
    /**
     * The side this piece belongs to, {@code null} for the empty piece.
     */
    private final Side side;
    /**
     * Whether this piece has already been moved, always {@code true} for the empty piece.
     */
    private final boolean moved;
    /**
     * Whether this piece is not the empty piece.
     */
    private final boolean alive;
    /**
     * Position on the board, {@code null} for the empty piece.
     */
    private final Square square;
    /**
     * Pre-computed signature for this piece, derived from its hash code.
     */
    private final long signature;
    /**
     * Index of the type in the cache, {@code -1} for the empty piece.
     */
    private final int typeIndex;
    /**
     * Index of the side in the cache, {@code -1} for the empty piece.
     */
    private final int sideIndex;

    /**
     * Constructs a new Piece object with the given properties.
     *
     * @param alive whether the piece is not the empty piece
     * @param moved non-zero if the piece has already been moved
     * @param type  the index of the type of the piece, or {@code -1}
     * @param side  the index of the side the piece belongs to, or {@code -1}
     * @param pos   the position of the piece
     */
    private Piece(boolean alive, int moved, int type, int side, Square pos) {
        // For the empty piece alive is false and both indexes are -1, so type, side and square
        // stay null.
        this.alive = alive;
        // Any non-zero value counts as moved. The cache passes 0 or 1, its first index, and EMPTY
        // passes 1.
        this.moved = moved != 0;
        this.typeIndex = type;
        this.type = type != -1 ? PieceType.copyValues()[type] : null;
        this.sideIndex = side;
        this.side = side != -1 ? Side.copyValues()[side] : null;
        this.square = pos;
        this.signature = this.hashCode() * this.hashCode();
    }

    public final Piece atSquare(Square square) {
        // Always returns the moved variant. On EMPTY it indexes with -1 and throws
        // ArrayIndexOutOfBoundsException.
        return Piece.CACHE[1][this.typeIndex][this.sideIndex][square.index()];
    }

    public final Piece afterMove(Move move) {
        // The type comes from the move rather than from this piece, so a move that changes the
        // type yields the new type. The side is kept and the result is the moved variant. This
        // relies on ordinal() matching the position in copyValues().
        return Piece.CACHE[1][move.getPiece().ordinal()][this.sideIndex][move.getTo().index()];
    }

    public final PieceType getType() {
        return this.type;
    }

    public final Side getSide() {
        return this.side;
    }

    public final boolean isMoved() {
        return this.moved;
    }

    public final boolean isAlive() {
        return this.alive;
    }

    public final Square getSquare() {
        return this.square;
    }

    public final long getSignature() {
        return this.signature;
    }

    /**
     * Returns this piece as a {@link String} representation.
     *
     * @return a string representation, containing type, position
     * (if not empty), and whether it moved or not.
     */
    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        if (this.alive) {
            s.append(this.type.toString()).append(" [").append(this.square.file()).append(",").append(this.square.rank());
        }
        return s.append("] moved: ").append(this.moved).append(" alive: ").append(this.alive).toString();
    }

    /**
     * Indexed as [moved 0 or 1][type][side][square index], with one shared instance for each
     * combination, 2 × types × sides × 64 in all.
     */
    private static final Piece[][][][] CACHE = new Piece[2][][][];

    static {
        for (int i = 0; i < 2; i++) {
            Piece.CACHE[i] = new Piece[PieceType.copyValues().length][][];
            for (int j = 0; j < PieceType.copyValues().length; j++) {
                Piece.CACHE[i][j] = new Piece[Side.copyValues().length][];
                for (int k = 0; k < Side.copyValues().length; k++) {
                    Piece.CACHE[i][j][k] = new Piece[8 * 8];
                    for (int file = 0; file < 8; file++) {
                        for (int rank = 0; rank < 8; rank++) {
                            Square square = Square.at(file, rank);
                            Piece.CACHE[i][j][k][square.index()] = new Piece(true, i, j, k, square);
                        }
                    }
                }
            }
        }
    }

    /**
     * {@link Piece} object for empty squares.
     */
    public static final Piece EMPTY = new Piece(false, 1, -1, -1, null);

    /**
     * Cache for the initial state of the board.
     */
    public static final Piece[] INITIAL_BOARD;

    static {
        // This block must run after the CACHE block and EMPTY, because static initializers execute
        // in source order. Placed earlier, it would read null entries.
        INITIAL_BOARD = new Piece[33];
        INITIAL_BOARD[0] = Piece.EMPTY;
        // Slot 0 holds EMPTY and each side fills 16 slots (8 pawns, 8 back-rank pieces) from its
        // offset, so with two sides all 33 slots are used.
        for (Side s : Side.copyValues()) {
            //pawns
            for (int i = 0; i < 8; i++) {
                Piece.INITIAL_BOARD[Geometry.files[i] + s.getOffset()] = Piece.CACHE[0][PieceType.pawn.ordinal()][s.ordinal()][Square.at(i, s.getPawnRank()).index()];
            }
            // Unmoved back-rank pieces on files 0 to 7, in the order rook, knight, bishop, queen,
            // king, bishop, knight, rook.
            Piece.INITIAL_BOARD[13 + s.getOffset()] = Piece.CACHE[0][PieceType.rook.ordinal()][s.ordinal()][Square.at(0, s.getBackRank()).index()];
            Piece.INITIAL_BOARD[9 + s.getOffset()] = Piece.CACHE[0][PieceType.knight.ordinal()][s.ordinal()][Square.at(1, s.getBackRank()).index()];
            Piece.INITIAL_BOARD[11 + s.getOffset()] = Piece.CACHE[0][PieceType.bishop.ordinal()][s.ordinal()][Square.at(2, s.getBackRank()).index()];
            Piece.INITIAL_BOARD[15 + s.getOffset()] = Piece.CACHE[0][PieceType.queen.ordinal()][s.ordinal()][Square.at(3, s.getBackRank()).index()];
            Piece.INITIAL_BOARD[16 + s.getOffset()] = Piece.CACHE[0][PieceType.king.ordinal()][s.ordinal()][Square.at(4, s.getBackRank()).index()];
            Piece.INITIAL_BOARD[12 + s.getOffset()] = Piece.CACHE[0][PieceType.bishop.ordinal()][s.ordinal()][Square.at(5, s.getBackRank()).index()];
            Piece.INITIAL_BOARD[10 + s.getOffset()] = Piece.CACHE[0][PieceType.knight.ordinal()][s.ordinal()][Square.at(6, s.getBackRank()).index()];
            Piece.INITIAL_BOARD[14 + s.getOffset()] = Piece.CACHE[0][PieceType.rook.ordinal()][s.ordinal()][Square.at(7, s.getBackRank()).index()];
        }
    }
}
