package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * The move generator and the search manager both hold the board instance created here.
 */
public final class ChessEngine implements Engine {

    private Board board = Board.create();
    private final MoveGenerator moveGenerator = new MoveGenerator(board);
    private final Provider searcher;

    @Override
    public final ImageKey getSquare(int file, int rank) {
	Piece piece;
	if (file < 8 && rank < 8) {
	    Square square = Square.at(file, rank);
	    int index = board.boardIndex[square.index()];
	    piece = board.pieces[index];
	} else {
	    // Coordinates of 8 and above address the area around the board, mapped to a piece slot by
	    // Geometry.edgeOffset. A slot shows its initial piece there only while it is no longer
	    // alive.
	    int index = file + Geometry.edgeOffset(rank);
	    piece = board.pieces[index];
	    if (piece != null) {
		if (piece.isAlive()) {
		    piece = null;
		} else {
		    piece = Piece.INITIAL_BOARD[index];
		}
	    }
	}
	if (piece == null || piece.getType() == null) {
	    return null;
	}
	return Term.toPieceKey(piece);
    }

    @Override
    public final GameStatus getStatus() {
	for (Side side : Side.copyValues()) {
	    // Slot 16 plus the side's offset holds that side's king. A missing king is reported before
	    // any king-safety test.
	    if (board.pieces[16 + side.getOffset()] == Piece.EMPTY) {
		return GameStatus.CHYBI_KRAL;
	    }
	}
	if (!board.isKingSafe()) {
	    return GameStatus.NELEGAL;
	}
	if (board.isInsufficientMaterial()) {
	    return GameStatus.MALOMAT;
	}
	if (board.isRepetition()) {
	    return GameStatus.TROJ;
	}
	// The first move that leaves the king safe proves a legal move exists. Every tried move is
	// undone, so the board ends unchanged.
	boolean hasNoMoves = true;
	List moves = moveGenerator.generate();
	for (Iterator i = moves.iterator(); i.hasNext();) {
	    Move move = (Move) i.next();
	    board.makeMove(move);
	    if (board.isKingSafe()) {
		hasNoMoves = false;
		board.undoMove();
		break;
	    }
	    board.undoMove();
	}
	if (hasNoMoves) {
	    if (board.isInCheck()) {
		return GameStatus.MAT;
	    }
	    return GameStatus.PAT;
	}
	return GameStatus.PRUBEH;
    }

    @Override
    public final PieceColor getBoard() {
	return Term.toColor(board.sideToMove);
    }

    @Override
    public final Analysis analyze(Properties parameters) {
	EngineOptions settings = new EngineOptions(parameters);
	return searcher.create(settings);
    }

    @Override
    public final List getMoves() {
	return searcher.list();
    }
   
    /*
     * Creates the engine with an empty board.
     */
    ChessEngine() {
	// start() runs before the searcher exists. The final redo() clears the pieces again, so the
	// engine begins with an empty board.
	start();
	searcher = new SearchManager(board);
	redo();
    }

    @Override
    public final void start() {
	// Clearing first resets side, move count and history. Slots 0 to 32 then take the initial
	// pieces.
	redo();
	for (int i = 0; i < 33; i++) {
	    board.pieces[i] = Piece.INITIAL_BOARD[i];
	}
	refreshState();
    }

    @Override
    public final void redo() {
	board.sideToMove = Side.white;
	board.moveCount = 0;
	board.history.clear();
	Arrays.fill(board.pieces, Piece.EMPTY);
	refreshState();
    }

    @Override
    public final MoveResult applyMove(BoardMove r) {
	Move move = Term.toMove(r);
	if (move == null) {
	    return MoveResult.INVALID_INPUT;
	}
	if (r.fromFile >= 8 || r.fromRank >= 8
		|| r.toFile >= 8
		|| r.toRank >= 8) {
	    return MoveResult.INVALID_INPUT;
	}
	int index = board.boardIndex[move.getFrom().index()];
	Piece piece = board.pieces[index];
	// only the side to move may move from this square
	if (piece.getSide() != board.sideToMove) {
	    return MoveResult.WRONG_SIDE;
	}
	List moves = moveGenerator.generate();
	if (!moves.contains(move)) {
	    return MoveResult.ILLEGAL_MOVE;
	}
	// a promotion needs a chosen piece
	board.makeMove(move);
	if (!board.isKingSafe()) {
	    board.undoMove();
	    return MoveResult.PSEUDOLEGAL_MOVE;
	}
	// King safety is tested first, so a promotion that exposes the king reports PSEUDOLEGAL_MOVE,
	// not SELECT_PROMOTION.
	if (isPromotion(piece, move.getTo()) && r.piece == null) {
	    board.undoMove();
	    return MoveResult.SELECT_PROMOTION;
	}
	return null;
    }

    @Override
    public final MoveResult checkMove(BoardMove r) {
	if (r.fromRank >= 8 && r.toRank >= 8) {
	    // both out of bounds
	    return null;
	}
	Move move = Term.toMove(r);
	if (move == null) {
	    return MoveResult.INVALID_INPUT;
	}
	// what will move
	Piece piece;
	// index of the moving piece
	int from;
	if (r.fromFile < 8 && r.fromRank < 8
		&& r.toRank >= 8) {
	    // only moving out of the chess area
	    Square square = Square.at(r.fromFile, r.fromRank);
	    from = board.boardIndex[square.index()];
	    board.pieces[from] = Piece.EMPTY;
	} else {
	    if (r.fromRank >= 8) {
		// moving from the edge of chess area
		from = r.fromFile + Geometry.edgeOffset(r.fromRank);
		piece = Piece.INITIAL_BOARD[from];
		if (isPromotion(piece, move.getTo()) && r.piece == null) {
		    return MoveResult.SELECT_PROMOTION;
		}
		// An edge piece dropped on its initial square keeps its state.
		if (piece.getSquare() != move.getTo()) {
		    piece = applyMove(piece, move);
		}
	    } else {
		// standard move inside chess area
		from = board.boardIndex[move.getFrom().index()];
		piece = board.pieces[from];
		if (isPromotion(piece, move.getTo()) && r.piece == null) {
		    return MoveResult.SELECT_PROMOTION;
		}
		piece = applyMove(piece, move);
	    }
	    // take captured piece
	    int capturedIndex = board.boardIndex[move.getTo().index()];
	    // Index 0 is the empty marker in boardIndex, so only a real occupant is removed.
	    if (capturedIndex != 0) {
		board.pieces[capturedIndex] = Piece.EMPTY;
	    }
	    // update position
	    board.pieces[from] = piece;
	}
	// Derived state is rebuilt from the pieces after every edit.
	refreshState();
	return null;
    }

    /**
     * Pawns reaching rank 0 or 7 go through afterMove, which can change their type. Other pieces
     * only change square.
     */
    private static Piece applyMove(Piece piece, Move move) {
	Square to = move.getTo();
	// change type if promotion

	if (piece.getType() == PieceType.pawn
		&& (to.rank() == 0 || to.rank() == 7)) {
	    return piece.afterMove(move);
	}
	return piece.atSquare(to);
    }

    /**
     * Both sides' promotion ranks count, whatever the pawn's side.
     */
    private static boolean isPromotion(Piece piece, Square to) {
	return piece.getType() == PieceType.pawn
		&& (to.rank() == Side.black.getPromotionRank()
			|| to.rank() == Side.white.getPromotionRank());
    }

    @Override
    public final void undo() {
	board.undoMove();
    }

    @Override
    public final boolean isInCheck() {
	return board.isInCheck();
    }

    /**
     * Rebuilds everything derived from the pieces. Hash and signature are sums of per-piece
     * values, so slot order does not affect them.
     */
    private void refreshState() {
	// reset current move state
	board.forkingPawn = 0;
	board.forkTargetOne = 0;
	board.forkTargetTwo = 0;
	board.repeatCount = 0;
	board.irreversibleMark = board.history.size();
	board.setHashKey(0, 0);
	// reset cached values and update moves for new position
	board.materialByColor[0] = 0;
	board.materialByColor[1] = 0;
	// The index is filled in its own pass so it is complete before updateAttacks runs for any
	// piece.
	Arrays.fill(board.boardIndex, 0);
	for (int i = 1; i < 33; i++) {
	    Piece piece = board.pieces[i];
	    if (piece.isAlive()) {
		Square square = piece.getSquare();
		board.boardIndex[square.index()] = i;
	    }
	}
	int hashCode = 0;
	long signature = 0;
	for (int i = 1; i < 33; i++) {
	    Piece piece = board.pieces[i];
	    if (piece.isAlive()) {
		board.updateAttacks(i);
		hashCode = hashCode + piece.hashCode();
		signature = signature + piece.getSignature();
		board.materialByColor[piece.getSide().ordinal()] += piece
			.getType().getEndValue();
	    }
	}
	board.setHashKey(hashCode, signature);
	// Check state is only updated when both kings are present.
	if (getStatus() != GameStatus.CHYBI_KRAL) {
	    board.updateCheckState();
	}
    }

    @Override
    public final int getPly() {
	return board.moveCount;
    }

    @Override
    public final void setPly(int plies) {
	board.moveCount = plies;
	// Ply parity picks the side from the black, white order: plies 0 gives index 1 (white), plies
	// 1 gives index 0 (black).
	board.sideToMove = Side.copyValues()[(plies + 1) % 2];
	board.updateCheckState();
    }

    @Override
    public final List getCaptured() {
	List generated = new ArrayList();
	// Any finished or invalid position yields an empty list.
	if (getStatus() != GameStatus.PRUBEH) {
	    return generated;
	}
	List<Move> moves = moveGenerator.generate();
	for (Move move : moves) {
	    board.makeMove(move);
	    if (board.isKingSafe()) {
		generated.add(Term.toMoveRecord(move, 0));
	    }
	    board.undoMove();
	}
	return generated;
    }
}
