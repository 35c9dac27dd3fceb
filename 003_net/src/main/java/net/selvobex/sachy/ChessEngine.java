package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Main game controller that delegates requests to different classes.
 *
 */
final class ChessEngine implements Game {
    private static boolean initialized = false;
    /**
     * The object representing current state of the board.
     */
    private EngineBoard board = EngineBoard.create();

    /**
     * The object used for searching for good moves.
     */

    private final Searcher search;

    /**
     * The object used for searching for valid moves.
     */
    private final MoveCollector moveCollector;

    /**
     * Creates a new engine instance for the game controller.
     */
    ChessEngine() {
        // The collector and the searcher keep this same board object, so later changes to it are
        // visible to both.
        moveCollector = new MoveCollector(board);
        startNewGame();
        search = new ChessSearch(board);
        // After this call every piece slot holds EMPTY_PIECE, black is to move and the move
        // counter is 0.
        save();
    }

    /**
     * {@inheritDoc}
     *
     * @see Game#getBoard
     */
    @Override
    public final BoardPiece getBoard(int file, int rank) {
        Piece piece;
        // Coordinates inside 8x8 are board squares. Any other coordinate names a piece slot
        // through TranspositionEntry.toIndex.
        if (file < 8 && rank < 8) {
            piece = board.pieces[board.pieceIndexAt[EngineSquare.of(file, rank).index()]];
        } else {
            int index = TranspositionEntry.toIndex(file, rank);
            piece = board.pieces[index];
            if (piece != null) {
                // A slot is shown only while its piece is not on the board. In that case the
                // default piece for the slot is shown.
                piece = piece.isOccupied() ? null : Piece.PIECES_BY_INDEX[index];
            }
        }
        if (piece == null || piece.getType() == null) {
            return null;
        }
        return TranspositionEntry.toBoard(piece);
    }

    /**
     * {@inheritDoc}
     *
     * @see Game#getHistory
     */
    @Override
    public final GameEndReason getHistory() {
        boolean occupied = false;
        // Piece slots are 1 to 24. Slot 0 is never a piece, because a pieceIndexAt of 0 means an
        // empty square.
        for (int i = 1; i < 25; i++) {
            if (board.pieces[i].isOccupied()) {
                occupied = true;
                break;
            }
        }
        if (!occupied) {
            return GameEndReason.EMPTY_BOARD;
        }
        occupied = true;
        // The checks run in order and the first match wins. Here, if the opponent of the side to
        // move has no piece left, the result is DEFENDER_MISSING.
        for (int square : Side.opposite(board.sideToMove).getSquares()) {
            if (board.pieces[square].isOccupied()) {
                occupied = false;
                break;
            }
        }
        if (occupied) {
            return GameEndReason.DEFENDER_MISSING;
        }
        if (board.hasNoPieces()) {
            return GameEndReason.NO_PIECES;
        }
        if (board.hasNoMoves()) {
            return GameEndReason.NO_MOVES;
        }
        if (board.isRepetitionDraw()) {
            return GameEndReason.TROJ;
        }
        if (board.isMoveLimitReached()) {
            return GameEndReason.NO_PROGRESS;
        }
        return GameEndReason.PRUBEH;
    }

    /**
     * @return the side to move
     */
    @Override
    public final Colour getTurn() {
        return TranspositionEntry.toColour(board.sideToMove);
    }

    @Override
    public final RunningSearch loadGame(Properties properties) {
        return search.search(new SearchOptions(properties));
    }

    @Override
    public final List getMoves() {
        List moves = search.getBestLine();
        List list = new ArrayList(moves.size());
        // The loop body is empty. Each move of the best line is converted in the update clause
        // with score 0.
        for (Iterator iterator = moves.iterator(); iterator.hasNext(); list.add(TranspositionEntry.toPath((Move)
                iterator.next(), 0))) {
        }
        return list;
    }

    /**
     * {@inheritDoc}
     *
     * @see Game#startNewGame
     */
    @Override
    public final void startNewGame() {
        // save() resets the side to move and the move counter. Slots 0 to 24 are then refilled
        // from the default table.
        save();
        for (int i = 0; i < 25; i++) {
            board.pieces[i] = Piece.PIECES_BY_INDEX[i];
        }
        rebuildIndex();
    }

    /**
     * {@inheritDoc}
     *
     * @see Game#save()
     */
    @Override
    public final void save() {
        board.sideToMove = Side.black;
        board.fullMoves = 0;
        // This fills the whole array, slot 0 included. rebuildIndex then clears history, so undo
        // cannot go back past this point.
        Arrays.fill(board.pieces, Piece.EMPTY_PIECE);
        rebuildIndex();
    }

    /**
     * {@inheritDoc}
     *
     * The implementation will either perform a valid move or return a move error describing the reason why a move could
     * not be accepted.
     *
     * @see Game#makeMove(Path)
     */
    @Override
    public final MoveError makeMove(Path path) {
        Move move = TranspositionEntry.toMove(path);
        if (move == null) {
            return MoveError.INVALID_INPUT;
        }
        Square from = path.getFirst();
        Square to = path.getLast();
        // Both ends must lie on the 8x8 board. Off-board coordinates are only accepted by
        // setPiece.
        boolean topLeft = from.getFile() < 8 && from.getRank() < 8;
        boolean topRight = to.getFile() < 8 && to.getRank() < 8;
        if (!topLeft || !topRight) {
            return MoveError.INVALID_INPUT;
        }
        EngineSquare moveFrom = move.first();
        int pieceIndex = board.pieceIndexAt[moveFrom.index()];
        // An index of 0 means there is no piece on the starting square.
        if (pieceIndex == 0) {
            return MoveError.INVALID_INPUT;
        }
        Piece piece = board.pieces[pieceIndex];
        if (piece.getSide() != board.sideToMove) {
            return MoveError.WRONG_SIDE;
        }
        // Only squares with an odd file + rank are playable. For example, (0,1) is accepted and
        // (0,0) is rejected.
        if (!isDark(to.getFile(), to.getRank())) {
            return MoveError.WRONG_SQUARE;
        }
        List moves = moveCollector.collectMoves();
        if (!moves.contains(move)) {
            Move autojump = null;
            int size = move.getPath().size();
            // When the path is not itself legal, a two-square path may still be shorthand for a
            // longer jump with the same start and end.
            if (size == 2) {
                EngineSquare foundSquare = move.last();
                // If the target is an empty neighbour in an attack direction, the step is valid in
                // shape. It is missing from the legal list only because a jump must be taken.
                for (int direction : piece.getAttackDirections()) {
                    EngineSquare square = moveFrom.neighbours()[direction];
                    if (square == null) {
                        continue;
                    }
                    int squareIndex = board.pieceIndexAt[square.index()];
                    if (squareIndex != 0) {
                        continue;
                    }
                    if (square == foundSquare) {
                        return MoveError.JUMPS_MANDATORY;
                    }
                }
                autojump = findUniqueJump(move, moves);
                // findUniqueJump returns the input move itself when several jumps share its start
                // and end.
                if (autojump == move) {
                    return MoveError.JUMP_AMBIGUOUS;
                }
            }
            if (autojump == null) {

                // A legal move from the same start whose path contains every input square but ends
                // elsewhere means the input stopped partway through a jump.
                for (Iterator iterator = moves.iterator(); iterator.hasNext(); ) {
                    Move existed = (Move) iterator.next();
                    if (existed.first() == move.first()) {
                        List path1 = existed.getPath();
                        if (path1.containsAll(move.getPath())) {
                            if (move.last() != existed.last()) {
                                return MoveError.JUMP_INCOMPLETE;
                            }
                        }
                    }
                }
                return MoveError.ILLEGAL_MOVE;
            }
            move = autojump;
        }
        // When the input was shorthand, the full expanded jump is played here.
        board.makeMove(move);
        // null means the move was accepted.
        return null;
    }

    /**
     * {@inheritDoc}
     *
     * @see Game#setPiece
     */
    @Override
    public final MoveError setPiece(Path path) {
        if (path.getSquares().size() != 2) {
            return MoveError.INVALID_INPUT;
        }
        Move move = TranspositionEntry.toMove(path);
        if (move == null) {
            return MoveError.INVALID_INPUT;
        }
        Square from = path.getFirst();
        Square to = path.getLast();
        // A board square moved to a rank of 8 or more removes that piece. If the square is empty,
        // pieceIndexAt gives 0 and only slot 0 is overwritten.
        if (from.getFile() < 8 && from.getRank() < 8 && to.getRank() >= 8) {
            int square = board.pieceIndexAt[EngineSquare.of(from.getFile(), from.getRank()).index()];
            board.pieces[square] = Piece.EMPTY_PIECE;
        } else {
            if (!isDark(to.getFile(), to.getRank())) {
                return MoveError.WRONG_SQUARE;
            }
            Piece newPiece;
            boolean newlyAdded;
            int pieceIndex;
            // A source rank of 8 or more names a slot by index. It is rejected if that piece is
            // already on the board.
            if (from.getRank() >= 8) {
                newlyAdded = true;
                pieceIndex = TranspositionEntry.toIndex(from.getFile(), from.getRank());
                if (board.pieces[pieceIndex].isOccupied()) {
                    return MoveError.INVALID_INPUT;
                }
                newPiece = Piece.PIECES_BY_INDEX[pieceIndex];
            } else {
                newlyAdded = false;
                pieceIndex = board.pieceIndexAt[move.first().index()];
                newPiece = board.pieces[pieceIndex];
                if (!newPiece.isOccupied()) {
                    return MoveError.INVALID_INPUT;
                }
            }
            // A pawn placed on its side's back row is turned into a king through kingAtSquare.
            boolean promotedPromotion = (newPiece.getType() == PieceValue.pawn) && (move.last().rank() == newPiece.getSide().getBackRow());
            // A newly added piece that already stands on the target keeps its object. Every other
            // piece is replaced by one placed on the target.
            if (newPiece.getSquare() != move.last() || !newlyAdded) {
                newPiece = promotedPromotion ? newPiece.kingAtSquare(move) : newPiece.atSquare(move.last());
            }
            // Any piece already on the target square is removed.
            int toIndex = board.pieceIndexAt[move.last().index()];
            if (toIndex != 0) {
                board.pieces[toIndex] = Piece.EMPTY_PIECE;
            }
            board.pieces[pieceIndex] = newPiece;
        }
        // rebuildIndex clears history, so setPiece cannot be undone.
        rebuildIndex();
        return null;
    }

    @Override
    public final void undoMove() {
        board.undoMove();
    }

    @Override
    public final int getFullMoves() {
        return board.fullMoves;
    }

    /**
     * Sets the move counter; the side to move follows from its parity.
     */
    @Override
    public final void setFullMoves(int fullMoves) {
        board.fullMoves = fullMoves;
        // Side.all() puts black first, so even counts give black and odd counts give white. For
        // example, 3 gives white.
        board.sideToMove = Side.all()[fullMoves % 2];
    }

    @Override
    public final List getLegalMoves() {
        List paths = new ArrayList();
        // Once the game has ended, the list is empty.
        if (getHistory() != GameEndReason.PRUBEH) {
            return paths;
        }
        List moves = moveCollector.collectMoves();
        for (Iterator iterator = moves.iterator(); iterator.hasNext(); ) {
            Move move = (Move) iterator.next();
            paths.add(TranspositionEntry.toPath(move, 0));
        }
        return paths;
    }

    /**
     * {@inheritDoc}
     *
     * @see Game#completeMove(Path)
     */
    @Override
    public final Path completeMove(Path path) {
        Move move = TranspositionEntry.toMove(path);
        if (move == null) {
            return path;
        }
        List moves = moveCollector.collectMoves();
        if (moves.contains(move)) {
            return path;
        }
        int size = move.getPath().size();
        if (size != 2) {
            return path;
        }
        Move jump = findUniqueJump(move, moves);
        // null means no jump matches, and the input move itself means the match is ambiguous. Both
        // cases leave the path unchanged.
        if (jump == null || jump == move) {
            return path;
        }
        return TranspositionEntry.toPath(jump, path.getKind());
    }

    /**
     * Finds the only move of at least three squares with the same start and end as the given move.
     *
     * @return the found move, {@code null} if there is none, or the given move if there are several
     */
    private static Move findUniqueJump(Move move, List moves) {
        EngineSquare moveFrom = move.first();
        EngineSquare moveTo = move.last();
        Move jump = null;
        for (Iterator iterator = moves.iterator(); iterator.hasNext(); ) {
            Move existed = (Move) iterator.next();
            List path = existed.getPath();
            // Only paths of three or more squares count. Start and end squares are compared by
            // reference.
            if (path.size() >= 3 && existed.first() == moveFrom && existed.last() == moveTo) {
                if (jump == null) {
                    jump = existed;
                    continue;
                }
                // A second match returns the input move as an ambiguity marker. Callers test for
                // it by identity.
                return move;
            }
        }
        return jump;
    }

    @Override
    public final void finish() {
        search.stop();
    }

    @Override
    public final List getPieces() {
        if (board.history.size() == 0) {
            return Collections.emptyList();
        }
        UndoEntry entry = (UndoEntry) board.history.get(board.history.size() - 1);
        List list = new ArrayList();
        SquareChange change;
        int square;
        BoardPiece l;
        Square s;
        // The body assigns the fields and the update clause adds the preview. Slots 1 to 12 map to
        // black files 0 to 11 and slots 13 to 24 to white files 0 to 11, on that colour's base
        // row. For example, slot 14 gives file 1.
        for (Iterator iterator = entry.getChanges().iterator(); iterator.hasNext(); list.add(new
                MovePreview(s, new Square(square - (square <= 12 ? 0 : 12) - 1, TranspositionEntry.toColour(square <=
                12 ? Side.black : Side.white).getBaseRow()), l))) {
            change = (SquareChange) iterator.next();
            square = change.getSquare();
            l = TranspositionEntry.toBoard(change.getPiece());
            s = TranspositionEntry.toSquare(change.getPiece().getSquare());
        }

        return list;
    }

    /**
     * {@inheritDoc}
     *
     * @see Game#getBoard()
     */
    @Override
    public final BoardPiece getBoard() {
        if (board.history.size() == 0) {
            return null;
        }
        UndoEntry entry = (UndoEntry) board.history.get(board.history.size() - 1);
        return TranspositionEntry.toBoard(entry.getPiece());
    }

    /**
     * {@inheritDoc}
     *
     * @see Game#getMaterial(Colour)
     */
    @Override
    public final int getMaterial(Colour side) {
        // A null side, or one matched by neither case, maps to null.
        Side side1 = side != null
                ? switch (side) {
            case black -> Side.black;
            case white -> Side.white;
            default -> null;
        }
                : null;
        int material = 0;
        for (int square : side1.getSquares()) {
            Piece piece = board.pieces[square];
            if (piece.isOccupied()) {
                material += piece.getType().getValue();
            }
        }
        return material;
    }

    static boolean isDark(int file, int rank) {
        // rank < 8 excludes the off-board coordinates that name piece slots.
        return ((file + rank) % 2 == 1) && rank < 8;
    }

    private void rebuildIndex() {
        board.irreversibleStart = 0;
        board.history.clear();
        board.repetitionCount = 0;
        board.setHashKey(0, 0L);
        Arrays.fill(board.pieceIndexAt, 0);
        Arrays.fill(board.attackMask, 0);
        // Every piece is registered before any moves are generated, so each piece's moves are
        // built against the complete board.
        for (int i = 1; i < 25; i++) {
            Piece piece = board.pieces[i];
            if (!piece.isOccupied()) {
                continue;
            }
            board.registerPiece(i);
        }
        int hash = 0;
        long hashValue = 0;
        for (int i = 1; i < 25; i++) {
            Piece piece = board.pieces[i];
            if (!piece.isOccupied()) {
                continue;
            }
            board.generateMoves(i);
            // The hash terms are summed, so the key does not depend on slot order.
            hash += piece.hashCode();
            hashValue += piece.getHashValue();
        }
        board.setHashKey(hash, hashValue);
    }
}
