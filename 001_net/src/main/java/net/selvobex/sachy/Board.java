package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

final class Board implements Cloneable {
	static final int DIRECTION_EMPTY = 0;
	static final int[] pawnOffsetsUp = { 3, 5 };
	static final int[] pawnOffsetsDown = { 1, 7 };
	private static int[] pawnDoubleOffsets = { 4, 8};
	private static final int[] diagonalDirections = { 1, 3, 5, 7 };
	private static final int[] orthogonalDirections = { 2, 4, 6, 8 };
	static final int[] allDirections = { 1, 2, 3, 4, 5, 6, 7, 8 };
	Side sideToMove;
	int moveCount;
	// Will be pawn index to show it can be captured en passant the current turn
	int forkingPawn;
	/**
	 * Enemy pawns beside forkingPawn that may capture it this turn, or 0. Each gets a -1 mark on
	 * the pawn's square and the skipped square as a move target.
	 */
	int forkTargetOne;
	int forkTargetTwo;
	/**
	 * Sum of every piece's hashCode and getSignature, updated incrementally; lookupKey scales it
	 * by the repeat count plus one.
	 */
	private final Score hashKey = new Score(0, 0L);
	final Score lookupKey = new Score(0, 0L);
	int repeatCount;
	// History size at the last irreversible move
	int irreversibleMark;
	int fiftyMoveClock;
	int[] materialByColor = new int[2];
	private boolean kingInCheck;
	boolean doubleCheck;
	int checkingPieceIndex;
	
	/**
	 * Index 0 means no piece. boardIndex holds 0 for empty squares and pieces[0] is read for them,
	 * so it must be a non-null piece that is not a pawn. Slots 1 to 32 hold 16 per side counted
	 * from Side.getOffset(), with the king at offset + 16.
	 */
	final Piece[] pieces = new Piece[33];
	final int[] boardIndex = new int[64];
	final HashSet[] moveTargets = new HashSet[33];
	/**
	 * Per piece and square: 0 means not attacked, 1 to 8 the moveLinks direction of the ray
	 * reaching it, -1 attacked without a ray.
	 */
	final int[][] attackDirections = new int[33][64];
	final List history = new ArrayList();
	private Term[] listeners = new Term[0];

	int moveIndex;
	/**
	 * Factory function, creates a board with an empty move target set for every piece.
	 * 
	 * @return New board
	 */
	static Board create() {
		Board board = new Board();
		for (int index = 1; index < 33; index++) {
			board.moveTargets[index] = new HashSet();
		}
		return board;
	}
	private Board() {
	}
	/**
	 * Both keys start equal, as with a repeat count of 0.
	 */
	final void setHashKey(int material, long key) {
		hashKey.material = material;
		hashKey.key = key;
		lookupKey.material = material;
		lookupKey.key = key;
	}
	final void makeMove(Move move) {
		int movingPieceIndex = boardIndex[move.getFrom().index()];
		Piece movingPiece = pieces[movingPieceIndex];
		Square to = move.getTo();
		HistoryEntry entry = new HistoryEntry(move, movingPiece, hashKey.material, hashKey.key, lookupKey.material, lookupKey.key, repeatCount, irreversibleMark, forkingPawn, forkTargetOne, forkTargetTwo, materialByColor[0], materialByColor[1], fiftyMoveClock);
		history.add(entry);
		// Listeners are notified before any board state changes.
		Term[] terms = listeners;
		int length = terms.length;
		Term term;
		for (int index = 0; index < length; index++) {
			(term = terms[index]).onMove(move);
		}
		int capturedIndex = boardIndex[to.index()];
		if (forkingPawn != 0) { // Vanish potential en passant scenario
			hashKey.material -= pieces[forkingPawn].hashCode();
			hashKey.key -= pieces[forkingPawn].getSignature();
			Square pawnSquare = pieces[forkingPawn].getSquare();
			// The mover is the opponent of the double-stepped pawn, so one step in the mover's
			// push direction from that pawn is the square it skipped.
			Square eliminatedMove = pawnSquare.moveLinks()[movingPiece.getSide().getPawnPushDirection()];
			if (forkTargetOne != 0) {
				attackDirections[forkTargetOne][pawnSquare.index()] = Board.DIRECTION_EMPTY;
				moveTargets[forkTargetOne].remove(eliminatedMove);
			}
			if (forkTargetTwo != 0) {
				attackDirections[forkTargetTwo][pawnSquare.index()] = Board.DIRECTION_EMPTY;
				moveTargets[forkTargetTwo].remove(eliminatedMove);
			}
			// The captured pawn is not on to, so capturedIndex stays 0 and the pawn is removed
			// here instead.
			if ((movingPieceIndex == forkTargetOne || movingPieceIndex == forkTargetTwo) && to == eliminatedMove) { // Make the en passant capture
				// Cleared before removePiece. The move from the pawn's square to itself lets rays
				// that stopped at that square continue past it.
				boardIndex[pawnSquare.index()] = 0;
				entry.setChoice(pieces[forkingPawn], forkingPawn);
				removePiece(forkingPawn);
				updateAttacksForMove(Move.queenMove(pawnSquare, pawnSquare));
			}
			forkingPawn = 0;
			forkTargetOne = 0;
			forkTargetTwo = 0;
		}
		if (capturedIndex != 0) {
			entry.setChoice(pieces[capturedIndex], capturedIndex);
		}
		// The first move of any piece ends the repetition window, as does every capture in
		// removePiece.
		if (!movingPiece.isMoved()) {
			irreversibleMark = history.size();
		}
		// The mover is placed before the captured piece is cleared; removePiece leaves boardIndex
		// alone, and to already holds the mover.
		movePiece(movingPieceIndex, move);
		if (capturedIndex != 0) {
			removePiece(capturedIndex);
		}
		// After a quiet move the newly occupied square must cut the lines through it. After a
		// capture that square was already blocking and only switches from one side's targets to
		// the other's.
		updateAttacksForMove(move);
		updateAttacks(movingPieceIndex);
		if (capturedIndex == 0) {
			updateXRayAttacks(movingPieceIndex, move);
		}
		else { // Diminish previous power of the captured piece
			refreshAttacksToSquare(movingPieceIndex, to);
		}
		// Ranks run 0 to 7. A single step from rank 1 or 6 reaches rank 2 or 5, so a pawn leaving
		// its initial square for rank 3 or 4 has made the double step.
		if (movingPiece.getType() == PieceType.pawn && Piece.INITIAL_BOARD[movingPieceIndex].getSquare() == move.getFrom()) {
			int rank;
			if ((rank = to.rank()) == 3 || rank == 4) { // Initiate potential for en passant
				Square targetPawnSquare;
				int pawnIndex;
				Piece pawn;
				if ((targetPawnSquare = to.moveLinks()[6]) != null && (pawn = pieces[pawnIndex = boardIndex[targetPawnSquare.index()]]).getType() == PieceType.pawn && movingPiece.getSide() != pawn.getSide()) {
					forkingPawn = movingPieceIndex;
					forkTargetOne = pawnIndex;
					attackDirections[pawnIndex][to.index()] = -1;
					Square eliminatedMove = move.getFrom().moveLinks()[movingPiece.getSide().getPawnPushDirection()];
					moveTargets[pawnIndex].add(eliminatedMove);
				}
				if ((targetPawnSquare = to.moveLinks()[2]) != null && (pawn = pieces[pawnIndex = boardIndex[targetPawnSquare.index()]]).getType() == PieceType.pawn && movingPiece.getSide() != pawn.getSide()) {
					forkingPawn = movingPieceIndex;
					forkTargetTwo = pawnIndex;
					attackDirections[pawnIndex][to.index()] = -1;
					Square eliminatedMove = move.getFrom().moveLinks()[movingPiece.getSide().getPawnPushDirection()];
					moveTargets[pawnIndex].add(eliminatedMove);
				}
				if (forkingPawn != 0) {
					// The double-stepped pawn is hashed a second time only while an en passant
					// capture is possible, so the same placement with and without that right
					// hashes differently. The clearing step at the start of makeMove takes it out
					// again.
					hashKey.material += pieces[forkingPawn].hashCode();
					hashKey.key += pieces[forkingPawn].getSignature();
				}
			}
		}
		else if (movingPiece.getType() == PieceType.king && move.getFrom() == Piece.INITIAL_BOARD[movingPieceIndex].getSquare()) {
			int file;
			int rank;
			Square r;
			Move castle;
			int rookIndex;
			if ((file = move.getTo().file()) == 2) {
				rank = to.rank();
				// Castling to file 2 moves the piece on file 0 to file 3, and castling to file 6
				// moves file 7 to file 5. That piece gets no history entry or onMove call;
				// undoMove moves it back with the king.
				castle = Move.queenMove(r = Square.at(0, rank), Square.at(3, rank));
				rookIndex = boardIndex[r.index()];
				movePiece(rookIndex, castle);
				updateAttacksForMove(castle);
				updateAttacks(rookIndex);
				updateXRayAttacks(rookIndex, castle);
			}
			else if (file == 6) {
				rank = to.rank();
				castle = Move.queenMove(r = Square.at(7, rank), Square.at(5, rank));
				rookIndex = boardIndex[r.index()];
				movePiece(rookIndex, castle);
				updateAttacksForMove(castle);
				updateAttacks(rookIndex);
				updateXRayAttacks(rookIndex, castle);
			}
		}
		// The side flips before updateCheckState, so check and castling targets are computed for
		// the side now to move.
		sideToMove = Side.opponent(sideToMove);
		updateCheckState();
		repeatCount = 0;
		// Look back for an earlier occurrence of the same position
		for (int archiveIndex = history.size() - 2; archiveIndex >= irreversibleMark; archiveIndex -= 2) {
			HistoryEntry entry2;
			if ((entry2 = (HistoryEntry) history.get(archiveIndex)).getFromIndex() == hashKey.material && entry2.getHash() == hashKey.key) {
				// The count chains: the matched entry holds the repeat count of that earlier
				// position, so a third occurrence gives 2.
				repeatCount = entry2.getPly() + 1;
				break;
			}
		}
		// A repeat count of 1 with material 40 gives lookup material 80 and twice the hash key, so
		// each occurrence of a position gets its own lookup key.
		lookupKey.material = hashKey.material * (repeatCount + 1);
		lookupKey.key = hashKey.key * (repeatCount + 1);
		moveCount++;
		moveIndex++;
	}
	final void undoMove() {
		HistoryEntry entry = (HistoryEntry) history.remove(history.size() - 1);
		Move archivedMove = entry.getMove();
		Move reverseMove = Move.queenMove(archivedMove.getTo(), archivedMove.getFrom());
		int movingPieceIndex = boardIndex[reverseMove.getFrom().index()];
		// These extras are removed before the saved state is restored, because updateAttacks
		// rebuilds only the mover and would leave them on the neighbouring pawns.
		if (forkingPawn != 0) {
			Square pawnSquare = pieces[forkingPawn].getSquare();
			Square eliminatedMove = reverseMove.getTo().moveLinks()[pieces[movingPieceIndex].getSide().getPawnPushDirection()];
			if (forkTargetOne != 0) {
				attackDirections[forkTargetOne][pawnSquare.index()] = Board.DIRECTION_EMPTY;
				moveTargets[forkTargetOne].remove(eliminatedMove);
			}
			if (forkTargetTwo != 0) {
				attackDirections[forkTargetTwo][pawnSquare.index()] = Board.DIRECTION_EMPTY;
				moveTargets[forkTargetTwo].remove(eliminatedMove);
			}
		}
		// Each field is restored from the getter paired with it here. The pairing follows the
		// argument order of the HistoryEntry constructor call in makeMove, not the getter names.
		repeatCount = entry.getPly();
		irreversibleMark = entry.getToIndex();
		forkingPawn = entry.getFlags();
		forkTargetOne = entry.getCaptured();
		forkTargetTwo = entry.getMaterialDelta();
		hashKey.material = entry.getFromIndex();
		hashKey.key = entry.getHash();
		lookupKey.material = entry.getMaterial();
		lookupKey.key = entry.getKey();
		materialByColor[0] = entry.getCastleFlags();
		materialByColor[1] = entry.getEnPassant();
		fiftyMoveClock = entry.getHalfMoves();
		placePiece(movingPieceIndex, reverseMove, entry.getPiece());
		if (entry.getChosenScore() == 0) {
			updateAttacksForMove(reverseMove);
		}
		else {
			int capturedIndex = entry.getChosenScore();
			Piece capturedPiece = entry.getChosenPiece();
			// A captured piece keeps its attackDirections row and move target set while dead,
			// because every update loop skips dead pieces. Moves are undone in reverse order, so
			// the board now matches the moment of capture and that data is valid again without
			// recomputation.
			pieces[capturedIndex] = capturedPiece;
			boardIndex[capturedPiece.getSquare().index()] = capturedIndex;
			// En passant: the capturing pawn's destination becomes empty again, so lines through
			// it reopen, and lines through the restored pawn's square are cut. After any other
			// capture the destination stays occupied and only changes owner.
			if (capturedIndex == forkingPawn && (movingPieceIndex == forkTargetOne || movingPieceIndex == forkTargetTwo)) {
				updateAttacksForMove(reverseMove);
				Move capture = Move.queenMove(reverseMove.getFrom(), capturedPiece.getSquare());
				updateXRayAttacks(capturedIndex, capture);
			}
			else {
				refreshAttacksToSquare(capturedIndex, reverseMove.getFrom());
			}
		}
		updateAttacks(movingPieceIndex);
		updateXRayAttacks(movingPieceIndex, reverseMove);
		// The restored double step again allows en passant, so its extras are put back; the mover
		// is of the other side, so its push direction from the pawn gives the skipped square.
		if (forkingPawn != 0) {
			Square pawnSquare = pieces[forkingPawn].getSquare();
			Square eliminatedMove = pawnSquare.moveLinks()[pieces[movingPieceIndex].getSide().getPawnPushDirection()];
			if (forkTargetOne != 0) {
				attackDirections[forkTargetOne][pawnSquare.index()] = -1;
				moveTargets[forkTargetOne].add(eliminatedMove);
			}
			if (forkTargetTwo != 0) {
				attackDirections[forkTargetTwo][pawnSquare.index()] = -1;
				moveTargets[forkTargetTwo].add(eliminatedMove);
			}
		}
		int file;
		int rookIndex;
		// Undo castling: put the rook back on its initial square
		if (pieces[movingPieceIndex] == Piece.INITIAL_BOARD[16 + Geometry.lowHalf(movingPieceIndex)] && ((file = reverseMove.getFrom().file()) == 6 || file == 2)) {
			rookIndex = file == 2 ? 13 + Geometry.lowHalf(movingPieceIndex) : 14 + Geometry.lowHalf(movingPieceIndex);
			Move castle = Move.queenMove(pieces[rookIndex].getSquare(), Piece.INITIAL_BOARD[rookIndex].getSquare());
			placePiece(rookIndex, castle, Piece.INITIAL_BOARD[rookIndex]);
			updateAttacksForMove(castle);
			updateAttacks(rookIndex);
			updateXRayAttacks(rookIndex, castle);
		}
		sideToMove = Side.opponent(sideToMove);
		updateCheckState();
		moveCount--;
		moveIndex--;
	}
	private void placePiece(int movingPieceIndex, Move move, Piece completelyNewVictim) {
		pieces[movingPieceIndex] = completelyNewVictim;
		boardIndex[move.getTo().index()] = movingPieceIndex;
		boardIndex[move.getFrom().index()] = 0;
	}
	private void movePiece(int movingPieceIndex, Move move) {
		Piece movingPiece = pieces[movingPieceIndex];
		Square to = move.getTo();
		Term[] terms;
		Term term;
		// On reaching rank 0 or 7 the pawn is replaced by afterMove, material changes by the
		// end-value difference, and listeners get both pieces through onCaptureMove.
		if (movingPiece.getType() == PieceType.pawn && (to.rank() == 0 || to.rank() == 7)) {
			pieces[movingPieceIndex] = movingPiece.afterMove(move);
			materialByColor[movingPiece.getSide().ordinal()] += -movingPiece.getType().getEndValue() + pieces[movingPieceIndex].getType().getEndValue();
			for (int index = 0, len = (terms = listeners).length; index < len; index++) {
				(term = terms[index]).onCaptureMove(movingPiece, pieces[movingPieceIndex]);
			}
		}
		else {
			pieces[movingPieceIndex] = movingPiece.atSquare(to);
		}
		hashKey.material += -movingPiece.hashCode() + pieces[movingPieceIndex].hashCode();
		hashKey.key += -movingPiece.getSignature() + pieces[movingPieceIndex].getSignature();
		boardIndex[to.index()] = movingPieceIndex;
		boardIndex[move.getFrom().index()] = 0;
	}
	/**
	 * Update attacks and move targets of all pieces that reach the square vacated by the move.
	 * 
	 * @param move
	 */
	private void updateAttacksForMove(Move move) {
		Square from = move.getFrom();
		int squareIndex = from.index();
		int rank = from.rank();
		for (int index = 1; index < 33; index++) {
			if (pieces[index].isAlive()) {
				int direction;
				if ((direction = attackDirections[index][squareIndex]) != DIRECTION_EMPTY) {
					// A pawn's capture square is a move target only when occupied, so an emptied
					// square drops out; any other attacker can now move there.
					if (pieces[index].getType() == PieceType.pawn) {
						moveTargets[index].remove(from);
					}
					else {
						moveTargets[index].add(from);
					}
					// Direction -1 has no ray to extend. When the move ran against the attacker's
					// line, the mover still blocks that ray: for example, attack direction 2 and
					// move direction 6 give (2 - 6 + 8) % 8 = 4.
					if (direction == -1 || (direction - move.getDirection() + 8) % 8 == 4 && move.getDirection() != -1) {
						continue;
					}
					Square nextSquare = from;
					int nextSquareIndex;
					while ((nextSquare = nextSquare.moveLinks()[direction]) != null) {
						attackDirections[index][nextSquare.index()] = direction;
						if ((nextSquareIndex = boardIndex[nextSquare.index()]) != 0) {
							if (pieces[nextSquareIndex].getSide() != pieces[index].getSide()) {
								moveTargets[index].add(nextSquare);
							}
							break;
						}
						moveTargets[index].add(nextSquare);
					}
				}
			}
		}
		// Pawn pushes that were blocked by the vacated square
		int index2;
		Square otherPawnSquare;
		Piece winner;
		// A pawn directly behind the vacated square and facing it can now push there, and from its
		// starting rank two squares if the next is empty. At rank 3 or 4, a pawn two squares
		// behind stands on its starting rank and gains the vacated square when the square between
		// is empty.
		if (rank >= 2) {
			otherPawnSquare = from.moveLinks()[Side.white.getPawnPushDirection()];
			index2 = boardIndex[otherPawnSquare.index()];
			if ((winner = pieces[index2]).getType() == PieceType.pawn && winner.getSide() == Side.black) {
				moveTargets[index2].add(from);
				if (rank == 2) {
					Square square = from.moveLinks()[Side.black.getPawnPushDirection()];
					if (boardIndex[square.index()] == 0) {
						moveTargets[index2].add(square);
					}
				}
			}
			if (rank == 3) {
				Square square = otherPawnSquare.moveLinks()[Side.white.getPawnPushDirection()];
				int index3 = boardIndex[square.index()];
				if ((winner = pieces[index3]).getType() == PieceType.pawn && winner.getSide() == Side.black) {
					if (index2 == 0) {
						moveTargets[index3].add(from);
					}
				}
			}
		}
		if (rank <= 5) {
			otherPawnSquare = from.moveLinks()[Side.black.getPawnPushDirection()];
			index2 = boardIndex[otherPawnSquare.index()];
			if ((winner = pieces[index2]).getType() == PieceType.pawn && winner.getSide() == Side.white) {
				moveTargets[index2].add(from);
				if (rank == 5) {
					Square square = from.moveLinks()[Side.white.getPawnPushDirection()];
					if (boardIndex[square.index()] == 0) {
						moveTargets[index2].add(square);
					}
				}
			}
			if (rank == 4) {
				Square square = otherPawnSquare.moveLinks()[Side.black.getPawnPushDirection()];
				int index3 = boardIndex[square.index()];
				if ((winner = pieces[index3]).getType() == PieceType.pawn && winner.getSide() == Side.white) {
					if (index2 == 0) {
						moveTargets[index3].add(from);
					}
				}
			}
		}
	}
	private void removePiece(int index) {
		Piece piece = pieces[index];
		for (Term term : listeners) {
			term.onCapture(piece);
		}
		hashKey.material -= piece.hashCode();
		hashKey.key -= piece.getSignature();
		materialByColor[piece.getSide().ordinal()] -= piece.getType().getEndValue();
		pieces[index] = Piece.EMPTY;
		// A capture ends the repetition window.
		irreversibleMark = history.size();
	}
	
	/**
	 * Piece and HistoryEntry objects are shared; arrays and move target sets are not. The copy
	 * gets no listeners and moveIndex 0.
	 */
	protected final Board copy() {
		Board board = new Board();
		System.arraycopy(pieces, 0, board.pieces, 0, 33);
		System.arraycopy(boardIndex, 0, board.boardIndex, 0, 64);
		for (int index = 1; index < 33; index++) {
			board.moveTargets[index] = (HashSet) moveTargets[index].clone();
		}
		for (int index = 0; index < 33; index++) {
			System.arraycopy(attackDirections[index], 0, board.attackDirections[index], 0, 64);
		}
		board.history.addAll(history);
		board.sideToMove = sideToMove;
		board.moveCount = moveCount;
		board.forkingPawn = forkingPawn;
		board.forkTargetOne = forkTargetOne;
		board.forkTargetTwo = forkTargetTwo;
		board.hashKey.material = hashKey.material;
		board.hashKey.key = hashKey.key;
		board.lookupKey.material = lookupKey.material;
		board.lookupKey.key = lookupKey.key;
		board.repeatCount = repeatCount;
		board.irreversibleMark = irreversibleMark;
		board.materialByColor[0] = materialByColor[0];
		board.materialByColor[1] = materialByColor[1];
		board.fiftyMoveClock = fiftyMoveClock;
		board.kingInCheck = kingInCheck;
		board.doubleCheck = doubleCheck;
		board.checkingPieceIndex = checkingPieceIndex;
		return board;
	}
	/**
	 * Recompute the check state of the side to move and its king's castling targets.
	 */
	final void updateCheckState() {
		kingInCheck = false;
		doubleCheck = false;
		int kingIndex = sideToMove.getOffset() + 16;
		Square kingSquare = pieces[kingIndex].getSquare();
		int start = Side.opponent(sideToMove).getOffset();
		int index = 1 + start;
		int end = 16 + start;
		for (; index <= end; index++) {
			// The first attacker found stays in checkingPieceIndex; a second one only sets
			// doubleCheck.
			if (pieces[index].isAlive() && attackDirections[index][kingSquare.index()] != DIRECTION_EMPTY) {
				if (kingInCheck) {
					doubleCheck = true;
				}
				else {
					kingInCheck = true;
					checkingPieceIndex = index;
				}
			}
		}
		if (!pieces[kingIndex].isMoved()) {
			// Both targets are removed, then re-added only while the king is unmoved and not in
			// check. The piece at index 13 or 14 past the offset must be unmoved, the squares
			// between empty, and the square the king crosses unattacked.
			moveTargets[kingIndex].remove(Square.at(2, sideToMove.getBackRank()));
			moveTargets[kingIndex].remove(Square.at(6, sideToMove.getBackRank()));
			if (!kingInCheck) {
				if (!pieces[13 + sideToMove.getOffset()].isMoved()
						&& boardIndex[Square.at(1, sideToMove.getBackRank()).index()] == 0
						&& boardIndex[Square.at(2, sideToMove.getBackRank()).index()] == 0
						&& boardIndex[Square.at(3, sideToMove.getBackRank()).index()] == 0
						&& !isSquareAttacked(Square.at(3, sideToMove.getBackRank()), Side.opponent(sideToMove))) {
					moveTargets[kingIndex].add(Square.at(2, sideToMove.getBackRank()));
				}
				if (!pieces[14 + sideToMove.getOffset()].isMoved()
						&& boardIndex[Square.at(5, sideToMove.getBackRank()).index()] == 0
						&& boardIndex[Square.at(6, sideToMove.getBackRank()).index()] == 0
						&& !isSquareAttacked(Square.at(5, sideToMove.getBackRank()), Side.opponent(sideToMove))) {
					moveTargets[kingIndex].add(Square.at(6, sideToMove.getBackRank()));
				}
			}
		}
	}
	/**
	 * Tells whether <code>move</code> is a capture, a pawn move to the promotion rank or a pawn move off its file. Legality is not checked.
	 * 
	 * @param move
	 * @return false if the target square is empty and the move is not such a pawn move, else true
	 */
	final boolean canMakeMove(Move move) {
		if (boardIndex[move.getTo().index()] == 0 && (pieces[boardIndex[move.getFrom().index()]].getType() != PieceType.pawn || move.getTo().rank() != sideToMove.getPromotionRank() && move.getTo().file() == move.getFrom().file())) {
			return false;
		}
		return true;
	}
	final boolean isSquareAttacked(Square square, Side side) {
		int start = side.getOffset();
		int index = 1 + start;
		int end = 16 + start;
		for (; index <= end; index++) {
			assert pieces[index] != null : "Figura nesmi byt null";
			assert square != null : "coordinates nesmi byt null";
			if (pieces[index].isAlive() && attackDirections[index][square.index()] != DIRECTION_EMPTY) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Whether the king of the side to move is in check, as computed by updateCheckState.
	 * 
	 * @return true if the king is in check
	 */
	final boolean isInCheck() {
		return kingInCheck;
	}
	// Whether the king of the side that just moved is not attacked
	final boolean isKingSafe() {
		Side side = Side.opponent(sideToMove);
		return !isSquareAttacked(pieces[side.getOffset() + 16].getSquare(), Side.opponent(side));
	}
	/**
	 * Recompute the attacked squares and pseudo-legal move targets of one piece
	 * into <code>attackDirections</code> and <code>moveTargets</code>.
	 *
	 */
	final void updateAttacks(int index) {
		int[] slideDirections = null;
		Piece movingPiece = pieces[index];
		Square square = movingPiece.getSquare();
		Square target;
		Square[] jumpLinks = null;
		int targetIndex;
		// Everything is rebuilt from scratch; a king's castling targets are added back only by
		// updateCheckState.
		Arrays.fill(attackDirections[index], Board.DIRECTION_EMPTY);
		moveTargets[index].clear();
		switch (movingPiece.getType()) {
			case pawn:
				for (int offset : movingPiece.getSide().getPawnCaptureDirections()) {
					if ((target = square.moveLinks()[offset]) != null) {
						if ((targetIndex = boardIndex[target.index()]) != 0 && pieces[targetIndex].getSide() != movingPiece.getSide()) {
							moveTargets[index].add(target);
						}
						// Capture squares count as attacked even when empty, but are move targets
						// only with an enemy on them.
						attackDirections[index][target.index()] = -1;
					}
				}
				// There is no null check here, so a pawn must always have a square ahead in its
				// push direction.
				if (boardIndex[(target = square.moveLinks()[movingPiece.getSide().getPawnPushDirection()]).index()] == 0) {
					moveTargets[index].add(target);
					if (!movingPiece.isMoved() && boardIndex[(target = target.moveLinks()[movingPiece.getSide().getPawnPushDirection()]).index()] == 0) {
						moveTargets[index].add(target);
					}
				}
				break;
			case knight:
				jumpLinks = square.jumpLinks();
				break;
			case bishop:
				slideDirections = Board.diagonalDirections;
				break;
			case rook:
				slideDirections = Board.orthogonalDirections;
				break;
			case queen:
				slideDirections = Board.allDirections;
				break;
			case king:
				jumpLinks = square.moveLinks();
				break;
		}
		/* Determine slide moves */
		if (slideDirections != null) {
			Square nextSquare;
			int nextSquareIndex;
			for (int direction : slideDirections) {
				nextSquare = square;
				while ((nextSquare = nextSquare.moveLinks()[direction]) != null) {
					// The first occupied square is attacked, but is a move target only if it holds
					// an enemy.
					attackDirections[index][nextSquare.index()] = direction;
					if ((nextSquareIndex = boardIndex[nextSquare.index()]) == 0) {
						moveTargets[index].add(nextSquare);
					}
					else {
						if (pieces[nextSquareIndex].getSide() != movingPiece.getSide()) {
							moveTargets[index].add(nextSquare);
						}
						break;
					}
				}
			}
		}
		else if (jumpLinks != null) {
			for (int direction = 1; direction <= 8; direction++) {
				if ((target = jumpLinks[direction]) != null) {
					// -1 marks an attack without a ray, so vacating or occupying squares never
					// extends or cuts it.
					attackDirections[index][target.index()] = -1;
					if ((targetIndex = boardIndex[target.index()]) != 0) {
						if (pieces[targetIndex].getSide() != movingPiece.getSide()) {
							moveTargets[index].add(target);
						}
					}
					else {
						moveTargets[index].add(target);
					}
				}
			}
		}
	}
	/**
	 * Replace the listeners, call evaluate on each of them and reset the move index.
	 * 
	 * @param newListeners
	 */
	final void setListeners(Term[] newListeners) {
		listeners = newListeners;
		for (Term term : listeners) {
			term.evaluate();
		}
		moveIndex = 0;
	}
	/**
	 * Pass <code>moveIndex</code> to every listener and return the fifty-move clock.
	 * 
	 * @param moveIndex
	 */
	final int notifyListeners(int moveIndex) {
		for (Term term : listeners) {
			term.evaluateAt(moveIndex);
		}
		return fiftyMoveClock;
	}
	final boolean isInsufficientMaterial() {
		if (materialByColor[0] <= PieceType.bishop.getValue() && materialByColor[1] <= PieceType.bishop.getValue()) {
			return true;
		}
		return false;
	}
	final boolean isRepetition() {
		// A repeat count of 2 means the position occurred twice before, so this is its third
		// occurrence.
		if (repeatCount >= 2) {
			return true;
		}
		return false;
	}
	private void refreshAttacksToSquare(int index, Square square) {
		int squareIndex = square.index();
		int targetIndex;
		int startIndex = Geometry.lowHalf(index);
		int endIndex = 16 + startIndex;
		for (targetIndex = 1 + startIndex; targetIndex <= endIndex; targetIndex++) {
			if (pieces[targetIndex].isAlive()) {
				moveTargets[targetIndex].remove(square);
			}
		}
		startIndex = Geometry.highHalf(index);
		endIndex = 16 + startIndex;
		int attackDirection;
		for (targetIndex = 1 + startIndex; targetIndex <= endIndex; targetIndex++) {
			if (pieces[targetIndex].isAlive() && (attackDirection = attackDirections[targetIndex][squareIndex]) != DIRECTION_EMPTY) {
				moveTargets[targetIndex].add(square);
			}
		}
	}
	private void updateXRayAttacks(int index, Move move) {
		Square landingSquare = move.getTo();
		int squareIndex = landingSquare.index();
		int file = landingSquare.file();
		int rank = landingSquare.rank();
		Piece piece = pieces[index];
		int direction;
		for (int targetIndex = 1; targetIndex < 33; targetIndex++) {
			if (pieces[targetIndex].isAlive() && (direction = attackDirections[targetIndex][squareIndex]) != DIRECTION_EMPTY) {
				if (piece.getSide() == pieces[targetIndex].getSide()) {
					moveTargets[targetIndex].remove(landingSquare);
				}
				else {
					moveTargets[targetIndex].add(landingSquare);
				}
				// The walk clears marks and targets until a square that was no move target: the
				// slider's own blocker, or the square past an enemy blocker.
				if (direction != -1) {
					// Cut the sliding line behind the landing square
					Square nextSquare = landingSquare;
					while ((nextSquare = (nextSquare).moveLinks()[direction]) != null) {
						attackDirections[targetIndex][nextSquare.index()] = DIRECTION_EMPTY;
						if (moveTargets[targetIndex].remove(nextSquare)) {
							continue;
						}
						break;
					}
				}
			}
		}
		int pawnIndex;
		Piece pawn;
		Square otherPawnSquare;
		for (int neighbourOffsetIndex = 0; neighbourOffsetIndex < pawnDoubleOffsets.length; neighbourOffsetIndex++) {
			if ((otherPawnSquare = landingSquare.moveLinks()[direction = pawnDoubleOffsets[neighbourOffsetIndex]]) != null) {
				// The pawn faces the landing square unless its push direction equals the offset
				// leading to it. Such a pawn loses its single push and, if unmoved, the double
				// push past the landing square.
				if ((pawn = pieces[pawnIndex = boardIndex[otherPawnSquare.index()]]).getType() == PieceType.pawn && pawn.getSide().getPawnPushDirection() != direction) {
					moveTargets[pawnIndex].remove(landingSquare);
					if (!pawn.isMoved()) {
						moveTargets[pawnIndex].remove(Square.at(file, rank + pawn.getSide().getDirection()));
					}
				}
				// With the adjacent square empty, the pawn two squares away loses the landing
				// square as its double-step target.
				if (pawnIndex == 0 && (rank == 3 || rank == 4)) {
					otherPawnSquare = otherPawnSquare.moveLinks()[direction];
					if ((pawn = pieces[pawnIndex = boardIndex[otherPawnSquare.index()]]).getType() == PieceType.pawn) {
						moveTargets[pawnIndex].remove(landingSquare);
					}
				}
			}
		}
	}
	@Override
	protected final Object clone() {
		return copy();
	}
}
