package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

/**
 * Adapts the slot-based Board to GameController. Piece slots run 1..32, and slot 0 in
 * squareOccupant means an empty square. A side's king sits at slot 16 plus its row offset: 16 for
 * black, 32 for white.
 */
final class ChessGame implements GameController {
    private Board board;
    private final Board initialBoard;
    private final PseudoMoveCollector moveGenerator;
    private Player strategy;
    private int halfMoveClock;
    private final List clockHistory;
    private Random random;

    ChessGame() {
        this.board = Board.create();
        this.moveGenerator = new PseudoMoveCollector(this.board);
        this.clockHistory = new ArrayList();
        this.random = new Random();
        // Order matters. saveGame fills every slot with its default piece, the copy keeps that
        // full set as initialBoard, and resetGame then empties the live board, so a new game
        // starts blank.
        this.saveGame();
        this.initialBoard = this.board.copy();
        this.resetGame();
    }

    @Override
    public final BoardPiece getPiece(int col, int row) {
        // Columns 0..7 with rows 0..7 read the board. Any other column below 33, or a row of 8 or
        // more, maps to a side-tray slot. Column 33 and above, or any negative index, gives null.
        if(col >= 0 && row >= 0) {
            Piece piece;
            if(col < 8 && row < 8) {
                piece = this.board.pieces[this.board.squareOccupant[Square.at(col, row).getIndex()]];
            } else {
                if(col >= 33) {
                    return null;
                }

                int index = Engine3.offsetForSide(col, row);
                piece = this.board.pieces[index];
                if(piece != null) {
                    // A tray slot whose piece is on the board shows as empty, so no piece appears
                    // twice.
                    if(piece.isOnBoard()) {
                        piece = null;
                    } else {
                        piece = Piece.pieceByIndex[index];
                    }
                }
            }

            if(piece != null && piece.getType() != null) {
                return Engine3.toPiecePair(piece);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public final GameStatus getSettings() {
        // The checks run in a fixed order and the first hit wins: a missing king, an unsafe king,
        // insufficient material, repetition, 100 half-moves. Only then is there a search for any
        // legal reply.
        Side[] sides = Side.getAll();
        int length = sides.length;

        int i;
        for(i = 0; i < length; ++i) {
            Side side = sides[i];
            if(this.board.pieces[16 + side.getRowOffset()] == Piece.EMPTY) {
                return GameStatus.CHYBI_KRAL;
            }
        }

        if(!this.board.isKingSafe()) {
            return GameStatus.NELEGAL;
        } else if(this.board.isInsufficientMaterial()) {
            return GameStatus.MALOMAT;
        } else if(this.board.isRepetition()) {
            return GameStatus.TROJ;
        } else if(this.halfMoveClock >= 100) {
            return GameStatus.FIFTY_MOVE_RULE;
        } else {
            boolean noLegalMove = true;
            List moves = this.moveGenerator.generatePseudoLegal();

            // The update clause undoes each tried move, but break skips it. So the found move is
            // undone by hand first, or the board would keep it.
            for(Iterator iterator = moves.iterator(); iterator.hasNext(); this.board.undoMove()) {
                Move move = (Move) iterator.next();
                this.board.makeMove(move);
                if(this.board.isKingSafe()) {
                    noLegalMove = false;
                    this.board.undoMove();
                    break;
                }
            }

            if(noLegalMove) {
                if(this.board.isInCheck()) {
                    return GameStatus.MAT;
                } else {
                    return GameStatus.PAT;
                }
            } else {
                return GameStatus.PRUBEH;
            }
        }
    }

    @Override
    public final PieceColor getTurnColor() {
        return Engine3.toColor(this.board.sideToMove);
    }

    @Override
    public final List loadEntries(Properties properties) {
        Defaults defaults = new Defaults(properties);
        String playerName = defaults.getString(OptionKeys.playerDefault);
        // Only the UCI engine exposes the lastMove entry.
        if(UciEngine.ENGINE_NAME.equals(playerName)) {
            return Arrays.asList(OptionKeys.lastMove);
        }
        return Collections.emptyList();
    }

    @Override
    public final BoardState loadRecord(Properties properties) {
        Defaults defaults = new Defaults(properties);
        String playerName = defaults.getString(OptionKeys.playerDefault);

        // The strategy is kept across calls while the selected name stays the same. A new name
        // resets the old strategy before replacing it, and any unknown name falls back to
        // RandomPlayer.
        if (strategy == null || !strategy.getName().equals(playerName)) {
            if (strategy != null) {
                strategy.reset();
            }

            if(UciEngine.ENGINE_NAME.equals(playerName)) {
                strategy = new UciEngine(this.board);
            } else if (BuiltInEngine.name.equals(playerName)) {
                strategy = new BuiltInEngine(this.board, this.initialBoard);
            } else {
                strategy = new RandomPlayer(this.board);
            }
        }

        if (BuiltInEngine.name.equals(playerName)) {
            int retryCount = defaults.getInt(OptionKeys.retryCount);

            // debug messages only on request
            boolean debugOutput = defaults.getBoolean(OptionKeys.showCoordinates);

            if (debugOutput) {
                System.out.println(StringTable.b("GKnYiv<ouvn>|qxwKexZgCK6@") + retryCount);
            }

            // retryCount counts out of 10. With 3, nextInt(10) yields 0..2 on 30% of calls, and
            // those calls play at a weaker setting.
            if (random.nextInt(10) < retryCount) {
                if (debugOutput) {
                    System.out.println(StringTable.b("AKe>3vA0kveWmqMoivO+vgJz{"));
                }

                // temporarily lower limits if possible
                // if strength cannot be decreased further, try default engine
                int difficulty = defaults.getInt(OptionKeys.difficulty);
                int skillLevel = defaults.getInt(OptionKeys.skillLevel);

                // Weakening steps down one notch. At difficulty 1 the skill level drops first, and
                // at skill 0 a random move is played. At other difficulties skill 2 drops to 1;
                // otherwise difficulty drops by one and skill goes back to 2.
                if (difficulty == 1) {
                    if (skillLevel == 0) {

                        return (new RandomPlayer(this.board)).chooseMove(defaults);

                    } else {

                        // These puts write into the caller's Properties object, so the lowered
                        // values are still there after this call returns.
                        properties.put(OptionKeys.skillLevel, skillLevel - 1);
                        defaults = new Defaults(properties);

                    }

                } else {

                    if (skillLevel == 2) {

                        properties.put(OptionKeys.skillLevel, 1);
                        defaults = new Defaults(properties);

                    } else {

                        properties.put(OptionKeys.difficulty, difficulty - 1);
                        properties.put(OptionKeys.skillLevel, 2);
                        defaults = new Defaults(properties);

                    }

                }

            }

        }

        return strategy.chooseMove(defaults);
    }

    @Override
    public final List getLegalMoves() {
        // No strategy exists until loadRecord has run once.
        if (strategy == null) {
            return Collections.emptyList();
        } else {
            return this.strategy.getMoves();
        }
    }

    @Override
    public final void saveGame() {
        // resetGame empties every slot, then the loop writes all 33 defaults, slot 0 included.
        this.resetGame();

        // vygenerovat defaultni figurky
        for(int i = 0; i < 33; ++i) {
            this.board.pieces[i] = Piece.pieceByIndex[i];
        }

        this.rebuildCaches();
    }

    @Override
    public final void resetGame() {
        // Leaves an empty board with white to move. rebuildCaches also drops the undo history.
        this.board.sideToMove = Side.white;
        this.board.moveNumber = 0;
        this.halfMoveClock = 0;
        Arrays.fill(this.board.pieces, Piece.EMPTY);
        this.rebuildCaches();
    }

    @Override
    public final MoveResult startPlayer(BoardMove move) {
        // Null means the move was played. Every other result comes after any tried move has been
        // undone.
        Move m = Engine3.toMove(move);
        if(m == null) {
            return MoveResult.INVALID_INPUT;
        } else if(move.fromFile < 8 && move.fromRank < 8 && move.toFile < 8 && move.toRank < 8) {
            Piece piece = this.board.pieces[this.board.squareOccupant[m.getFrom().getIndex()]];
            if(piece.getSide() != this.board.sideToMove) {
                return MoveResult.WRONG_SIDE;
            } else if(!this.moveGenerator.generatePseudoLegal().contains(m)) {
                return MoveResult.ILLEGAL_MOVE;
            } else {
                this.board.makeMove(m);
                if(!this.board.isKingSafe()) {
                    this.board.undoMove();
                    return MoveResult.PSEUDOLEGAL_MOVE;
                } else if(isPromotion(piece, m.getTo(), false) && move.promotion == null) {
                    this.board.undoMove();
                    return MoveResult.SELECT_PROMOTION;
                } else {
                    // ulozit hodiny do historie pro vraceni zpet
                    this.clockHistory.add(this.halfMoveClock);
                    // The clock grows only for a non-pawn move whose history entry reports no
                    // extension through getPlayerConfig. Any other move resets it to 0.
                    if(piece.getType() != PieceType.pawn && this.getPlayerConfig() == BoardMove.NONE) {
                        // clock se ma zvednout
                        this.halfMoveClock++;
                    } else {
                        this.halfMoveClock = 0;
                    }
                    return null;
                }
            }
        } else {
            return MoveResult.INVALID_INPUT;
        }
    }

    @Override
    public final MoveResult createPlayer(BoardMove move) {
        boolean withPromotion = move.promotion != null;
        Move m = Engine3.toMove(move);
        if(m == null) {
            return MoveResult.INVALID_INPUT;
        } else {
            int index;
            // Dragging a board piece to a row of 8 or more takes it off the board.
            if(move.fromFile < 8 && move.fromRank < 8 && move.toRank >= 8) {
                index = Square.at(move.fromFile, move.fromRank).getIndex();
                index = this.board.squareOccupant[index];
                this.board.pieces[index] = Piece.EMPTY;
            } else {
                boolean removePiece = move.fromRank >= 8;
                Piece piece;
                // A piece taken from a side tray must not already be on the board.
                if(removePiece) {
                    index = Engine3.offsetForSide(move.fromFile, move.fromRank);
                    Piece removed = this.board.pieces[index];
                    if(removed.isOnBoard()) {
                        return MoveResult.INVALID_INPUT;
                    }

                    piece = Piece.pieceByIndex[index];
                } else {
                    index = m.getFrom().getIndex();
                    index = this.board.squareOccupant[index];
                    piece = this.board.pieces[index];
                }

                // A pawn dropped on its own side's pawn start rank maps to the pawn slot for the
                // target file: rowOffset + file + 1. For a white slot on file 2 that is 16 + 2 + 1
                // = 19.
                if(isEnPassantCapture(piece, m, withPromotion)) {
                    int targetSquare = Sides.sideOf(index).getRowOffset() + move.toFile + 1;
                    if(targetSquare == index) {
                        piece = Piece.pieceByIndex[index];
                    } else {
                        // If that file's pawn is on the board in its default instance, only the
                        // dragged slot is emptied. Otherwise the pawn slot is reset to default,
                        // and the move is rebuilt from the piece's square to the old occupant's
                        // square, using the old occupant's type.
                        Piece capturedPiece = this.board.pieces[targetSquare];
                        if(capturedPiece.isOnBoard()) {
                            if(this.board.pieces[targetSquare] == Piece.pieceByIndex[targetSquare]) {
                                this.board.pieces[index] = Piece.EMPTY;
                                this.rebuildCaches();
                                return null;
                            }
                            this.board.pieces[targetSquare] = Piece.pieceByIndex[targetSquare];
                            this.rebuildCaches();
                            m = Move.typedMove(capturedPiece.getType(), piece.getSquare(), capturedPiece.getSquare());
                            move = Engine3.toMoveCode(m, 0);
                            withPromotion = capturedPiece.getType() != PieceType.pawn;
                        } else {
                            // An unused pawn slot takes over. The dragged slot is emptied, and the
                            // edit continues with that file's default pawn.
                            this.board.pieces[index] = Piece.EMPTY;
                            index = targetSquare;
                            this.board.pieces[targetSquare] = Piece.pieceByIndex[targetSquare];
                            piece = Piece.pieceByIndex[targetSquare];
                        }
                    }
                }

                if(isPromotion(piece, m.getTo(), withPromotion) && move.promotion == null) {
                    return MoveResult.SELECT_PROMOTION;
                }

                // A tray piece dropped onto its own default square keeps its default instance.
                // Every other piece is repositioned.
                if(piece.getSquare() != m.getTo() || !removePiece) {
                    Square to = m.getTo();
                    // Pawns landing on rank 0 or 7, and any edit with a promotion piece, go
                    // through afterMove instead of onSquare.
                    if(piece.getType() == PieceType.pawn && (to.getRank() == 0 || to.getRank() == 7) || withPromotion) {
                        piece = piece.afterMove(m);
                    } else if(!isEnPassantCapture(piece, m, withPromotion)) {
                        piece = piece.onSquare(to);
                    }
                }

                // Whatever stood on the destination is removed; 0 means the square was empty.
                int occupant = this.board.squareOccupant[m.getTo().getIndex()];
                if(occupant != 0) {
                    this.board.pieces[occupant] = Piece.EMPTY;
                }

                this.board.pieces[index] = piece;
            }

            this.rebuildCaches();
            return null;
        }
    }

    @Override
    public final void stopGame() {
        // Precondition: a move was played since the last rebuildCaches, which clears both
        // histories. Otherwise remove(-1) throws IndexOutOfBoundsException.
        this.board.undoMove();
        this.halfMoveClock = (Integer) this.clockHistory.remove(this.clockHistory.size() - 1);
    }

    @Override
    public final boolean isGameOver() {
        return this.board.isInCheck();
    }

    @Override
    public final int getMoveCount() {
        return this.board.moveNumber;
    }

    @Override
    public final void setMode(int moveNumber) {
        this.board.moveNumber = moveNumber;
        // Side order is black, white. Move number 0 gives index 1, so white is to move; move
        // number 1 gives black.
        this.board.sideToMove = Side.getAll()[(moveNumber + 1) % 2];
        this.board.updateCheckState();
    }

    @Override
    public final void setGame(CastlingRights rights) {
        int i;
        // The king is at offset + 16, the king-side rook at + 14, the queen-side rook at + 13. The
        // sets drop the duplicate king slot added when a side keeps both rights.
        Set hasChangedKings = new HashSet();
        Set hasChangedRook = new HashSet();
        Set removeCastling = new HashSet();
        i = Side.white.getRowOffset();
        if(rights.whiteKingSide()) {
            hasChangedKings.add(i + 16);
            hasChangedRook.add(i + 14);
        } else {
            removeCastling.add(i + 14);
        }

        if(rights.whiteQueenSide()) {
            hasChangedKings.add(i + 16);
            hasChangedRook.add(i + 13);
        } else {
            removeCastling.add(i + 13);
        }

        i = Side.black.getRowOffset();
        if(rights.blackKingSide()) {
            hasChangedKings.add(i + 16);
            hasChangedRook.add(i + 14);
        } else {
            removeCastling.add(i + 14);
        }

        if(rights.blackQueenSide()) {
            hasChangedKings.add(i + 16);
            hasChangedRook.add(i + 13);
        } else {
            removeCastling.add(i + 13);
        }

        int slot;
        Piece original;
        // Each kept right restores the king's default instance, written in the loop's update
        // clause.
        for(Iterator kings = hasChangedKings.iterator(); kings.hasNext(); this.board.pieces[slot] = Piece.pieceByIndex[slot]) {
            slot = (Integer) kings.next();
        }

        Iterator iterator = hasChangedRook.iterator();

        while(iterator.hasNext()) {
            slot = (Integer) iterator.next();
            original = Piece.pieceByIndex[slot];
            if(this.board.pieces[slot] != original) {
                // Caches are rebuilt first so that squareOccupant reflects earlier edits. A piece
                // on the rook's home square moves to the rook's current square, or is removed if
                // the rook is off the board. Only then does the rook return home.
                this.rebuildCaches();
                int sOldSquare = this.board.squareOccupant[original.getSquare().getIndex()];
                if(sOldSquare != slot && sOldSquare != 0) {
                    if(this.board.pieces[slot].isOnBoard()) {
                        this.board.pieces[sOldSquare] = this.board.pieces[sOldSquare].onSquare(this.board.pieces[slot].getSquare());
                    } else {
                        this.board.pieces[sOldSquare] = Piece.EMPTY;
                    }
                }

                this.board.pieces[slot] = Piece.pieceByIndex[slot];
            }
        }

        iterator = removeCastling.iterator();

        // A denied right swaps a rook still in its default instance for onSquare at the same
        // square. Rooks already changed stay as they are.
        while(iterator.hasNext()) {
            slot = (Integer) iterator.next();
            original = Piece.pieceByIndex[slot];
            if(this.board.pieces[slot] == original) {
                this.board.pieces[slot] = this.board.pieces[slot].onSquare(this.board.pieces[slot].getSquare());
            }
        }

        this.rebuildCaches();
    }

    @Override
    public final void movePiece(int file, int rank) {
        // Ranks 2 and 5 name the square passed over, and the pawn is read one rank further, on 3
        // or 4. Any other input clears the slot, and rebuildCaches drops a slot that holds no
        // suitable pawn.
        if(file >= 0 && file <= 7 && (rank == 2 || rank == 5)) {
            Square square = Square.at(file, rank == 2?3:4);
            this.board.enPassantPawn = this.board.squareOccupant[square.getIndex()];
        } else {
            this.board.enPassantPawn = 0;
        }

        this.rebuildCaches();
    }

    @Override
    public final void setLevel(int halfMoveClock) {
        // rebuildCaches also clears the undo history here.
        this.halfMoveClock = halfMoveClock;
        this.rebuildCaches();
    }

    @Override
    public final List getMoveHistory() {
        ArrayList moves = new ArrayList();
        // Lists moves only while the game runs. Each tried move is undone before the next.
        if(this.getSettings() != GameStatus.PRUBEH) {
            return moves;
        } else {
            List pseudoLegal = this.moveGenerator.generatePseudoLegal();
            Iterator iterator = pseudoLegal.iterator();

            while(iterator.hasNext()) {
                Move m = (Move)iterator.next();
                this.board.makeMove(m);
                if(this.board.isKingSafe()) {
                    moves.add(Engine3.toMoveCode(m, 0));
                }

                this.board.undoMove();
            }

            return moves;
        }
    }

    @Override
    public final void showHint() {
        if (this.strategy != null) {
            this.strategy.reset();
        }
    }

    @Override
    public final BoardMove getPlayerConfig() {
        // Describes the last history entry when its extension is non-zero. toFile is the extension
        // minus Sides.getStartOffset minus 1.
        if(this.board.history.size() == 0) {
            return BoardMove.NONE;
        } else {
            SearchNode entry = this.board.history.get(this.board.history.size() - 1);
            int extension = entry.getExtension();
            if(extension == 0) {
                return BoardMove.NONE;
            } else {
                Piece captured = entry.getCapturedPiece();
                Square square = captured.getSquare();
                int toFile = extension - Sides.getStartOffset(extension) - 1;
                int capturedRank = extension;
                int color = Engine3.toColor(Sides.sideOf(extension)).getIndex();
                return new BoardMove(square.getFile(), square.getRank(), toFile, color, Engine3.toPiecePair(captured).getKind());
            }
        }
    }

    @Override
    public final BoardPiece getSelectedPiece() {
        if(this.board.history.size() == 0) {
            return null;
        } else {
            SearchNode entry = this.board.history.get(this.board.history.size() - 1);
            return Engine3.toPiecePair(entry.getMovedPiece());
        }
    }

    @Override
    public final CastlingRights getGame() {
        // remove tracks the slot-14 rook and cancel the slot-13 rook, the same slots setGame uses.
        // Both also require an unmoved king.
        boolean[] remove = new boolean[]{false, false};
        boolean[] cancel = new boolean[]{false, false};
        Side[] sides = Side.getAll();
        int length = sides.length;

        for(int i = 0; i < length; ++i) {
            Side side = sides[i];
            int base = side.getRowOffset();
            if(!this.board.pieces[base + 16].isMoved()) {
                if(!this.board.pieces[base + 14].isMoved()) {
                    remove[side.ordinal()] = true;
                }

                if(!this.board.pieces[base + 13].isMoved()) {
                    cancel[side.ordinal()] = true;
                }
            }
        }

        return new CastlingRights(remove[Side.white.ordinal()], cancel[Side.white.ordinal()], remove[Side.black.ordinal()], cancel[Side.black.ordinal()]);
    }

    @Override
    public final int getBoardWidth() {
        // Reverses movePiece: a pawn on rank 3 reports rank 2, any other rank reports 5.
        if (this.board.enPassantPawn == 0) {
            return BoardUtils.NO_SQUARE;
        } else {
            Square square = this.board.pieces[this.board.enPassantPawn].getSquare();
            int rank = square.getRank() == 3?2:5;
            return BoardUtils.squareIndex(square.getFile(), rank);
        }
    }

    @Override
    public final int getBoardHeight() {
        return this.halfMoveClock;
    }

    private static boolean isEnPassantCapture(Piece piece, Move move, boolean withPromotion) {
        // True for a pawn whose destination rank is its side's pawn start rank, unless a promotion
        // was requested.
        return !withPromotion && piece.getType() == PieceType.pawn && piece.getSide().getPawnStartRank() == move.getTo().getRank();
    }

    private static boolean isPromotion(Piece piece, Square square, boolean withPromotion) {
        // A pawn reaching rank 0 or 7 promotes, and withPromotion forces it on any square.
        return piece.getType() == PieceType.pawn && (square.getRank() == Side.black.getPromotionRank() || square.getRank() == Side.white.getPromotionRank() || withPromotion);
    }

    /**
     * Rebuilds every derived field from pieces[] and the en passant slot. It also clears the move
     * and clock histories, so after any edit stopGame has nothing to undo.
     */
    private void rebuildCaches() {
        this.board.enPassantLeft = 0;
        this.board.enPassantRight = 0;
        this.board.repeatCount = 0;
        this.board.history.clear();
        this.board.historyStart = 0;
        this.board.sideMaterial[0] = 0;
        this.board.sideMaterial[1] = 0;
        Arrays.fill(this.board.squareOccupant, 0);
        this.clockHistory.clear();

        int hash;

        // Occupancy for all pieces is filled before any attacks are computed, so computeAttacks
        // sees the complete map. Slot 0 is skipped.
        for(hash = 1; hash < 33; ++hash) {
            Piece piece = this.board.pieces[hash];
            if(piece.isOnBoard()) {
                this.board.squareOccupant[piece.getSquare().getIndex()] = hash;
            }
        }

        hash = 0;
        long keyHash = 0L;

        for(int slot = 1; slot < 33; ++slot) {
            Piece piece = this.board.pieces[slot];
            if(piece.isOnBoard()) {
                this.board.computeAttacks(slot);
                // The hashes are plain sums, so their value does not depend on slot order.
                hash += piece.hashCode();
                keyHash += piece.getHash();
                this.board.sideMaterial[piece.getSide().ordinal()] += piece.getType().getEndgameValue();
            }
        }

        // A valid en passant pawn is added to both hashes a second time, so positions differing
        // only in en passant hash differently. A white pawn must stand on rank 4 and a black one
        // on rank 3; otherwise the slot is cleared.
        if(this.board.enPassantPawn != 0) {
            Piece pawn = this.board.pieces[this.board.enPassantPawn];
            if(pawn.isOnBoard() && pawn.getType() == PieceType.pawn && pawn.getSquare().getRank() == Side.opposite(pawn.getSide()).getEnPassantRank()) {
                this.board.markEnPassant();
                hash += this.board.pieces[this.board.enPassantPawn].hashCode();
                keyHash += this.board.pieces[this.board.enPassantPawn].getHash();
            } else {
                this.board.enPassantPawn = 0;
            }
        }

        this.board.setHash(hash, keyHash);
        // Check state is not updated while a king slot is empty.
        if(this.getSettings() != GameStatus.CHYBI_KRAL) {
            this.board.updateCheckState();
        }
    }
}
