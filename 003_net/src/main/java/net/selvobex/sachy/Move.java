package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A representation of a single move, consisting of the positions the piece will move through.
 *
 */
final class Move {
    /**
     * The squares the moving piece will be on during the move.
     */
    private final List path = new ArrayList();
    /**
     * The squares of the pieces that will be captured by the move.
     */
    private final List captured = new ArrayList();

    /**
     * Constructs the one-square initial version of a move. To construct the full move, use the
     * {@link Move#Move(List, List)} constructor.
     *
     * @param square the square where the moving piece is initially located.
     */
    public Move(EngineSquare square) {
        // A one-square move: first() and last() are the same square and isJump() is false.
        path.add(square);
    }

    /**
     * Constructs the full version of a move.
     *
     * @param pathSquares     all squares that the moving piece will be on during and after the move
     * @param capturedSquares all squares with pieces that will be captured by the move
     */
    private Move(List pathSquares, List capturedSquares) {
        // The squares are copied into this move's own lists, so later changes to the argument
        // lists do not affect it.
        path.addAll(pathSquares);
        captured.addAll(capturedSquares);
    }

    /**
     * @return the first square of the move (on this square the moving piece starts the move).
     */
    public final EngineSquare first() {
        return (EngineSquare) path.get(0);
    }

    /**
     * @return the positions that the moving piece will take during the move (last position being the square on which
     * it lands).
     */
    public final List getPath() {
        return path;
    }

    /**
     * @return the positions of pieces that will be captured by the move.
     */
    public final List getCaptured() {
        return captured;
    }

    /**
     * @return the last square of the move (on this square the moving piece ends the move)
     */
    public final EngineSquare last() {
        return (EngineSquare) path.get(path.size() - 1);
    }

    /**
     * @return whether the path of this move has at least two squares
     */
    public final boolean isJump() {
        // This is true for any path of two squares or more, so a single step counts too.
        return path.size() >= 2;
    }

    /**
     * @return a textual description of the movement
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // The separator texts are stored encoded and decoded on every call.
        builder.append(PropertyStore.decodeText("FGF=="));
        builder.append(first().file());
        builder.append(PropertyStore.decodeText("FXF=="));
        builder.append(first().rank());
        builder.append(PropertyStore.decodeText("=Xc=="));
        builder.append(PropertyStore.decodeText("jj}=="));
        builder.append(PropertyStore.decodeText("=GF=="));
        builder.append(last().file());
        builder.append(PropertyStore.decodeText("FXF=="));
        builder.append(last().rank());
        builder.append(PropertyStore.decodeText("XXc=="));
        return builder.toString();
    }

    /**
     * @return the difference in rows between the last and the first square of the move
     */
    final int rankDelta() {
        // Row of the landing square minus row of the start square. It is positive when the row
        // grows.
        return ((EngineSquare) path.get(path.size() - 1)).row() - ((EngineSquare) path.get(0)).row();
    }

    /**
     * {@inheritDoc}
     *
     * @see Object#hashCode()
     */
    @Override
    public final int hashCode() {
        // Only the path is hashed. Captured squares are left out, to match equals.
        int hash = 17;
        for (Iterator iterator = path.iterator(); iterator.hasNext();) {
            EngineSquare square = (EngineSquare) iterator.next();
            hash = 31 * hash + square.hashCode();
        }
        return hash;
    }

    /**
     * {@inheritDoc}
     *
     * @see Object#equals(Object)
     */
    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        Move otherPath = (Move) other;
        int size = path.size();
        if (size != otherPath.path.size()) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            // Squares are compared by reference, not with equals.
            if (path.get(i) != otherPath.path.get(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates a new copy of this move.
     *
     * @return a new copy of this move
     */
    protected final Move copy() {
        // The copy gets its own lists but shares the square objects.
        return new Move(path, captured);
    }

    /**
     * {@inheritDoc}
     *
     * @see Object#clone()
     */
    @Override
    protected final Object clone() {
        return copy();
    }
}
