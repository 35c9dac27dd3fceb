package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records the actions of a game in algebraic notation, replaying them on a
 * board of its own.
 */
class Rules implements MoveRecorder {

	/** The executed actions. */
	private final List entries = new ArrayList();
	/** The name of each action. */
	private final List names = new ArrayList();
	/** For each history index, the number of the move that follows. */
	private final List numbers = new ArrayList();
	/** The board at the last recorded action. */
	private GameController board = new ChessGame();

	Rules(Settings settings) {
	}

	@Override
	public final void record(HistoryEntry entry, int cursor) {
		// Later entries are dropped first, so recording at an earlier cursor replaces the rest of
		// the history. The name is made before the entry is applied because it describes the move
		// from the position before it.
		truncate(cursor);
		names.add(name(board, entry, entries.isEmpty() ? null : (HistoryEntry) entries.get(entries.size() - 1)));
		apply(board, entry);
		entries.add(entry);
		// Holds the number of the move after this action, in the "12..." form when black is to
		// move.
		numbers.add(moveNumber(board, true));
	}

	@Override
	public final void truncate(int cursor) {
		// Returns when the cursor is at or past the last entry. Otherwise the three lists shrink
		// together to cursor + 1 entries, and the board is rebuilt from them. For example, 5
		// entries with cursor 2 leave 3.
		if (cursor >= entries.size() - 1) {
			return;
		}
		while (entries.size() > cursor + 1) {
			entries.remove(entries.size() - 1);
			names.remove(names.size() - 1);
			numbers.remove(numbers.size() - 1);
		}
		board = replay(cursor);
	}

	@Override
	public final void reset() {
		entries.clear();
		names.clear();
		numbers.clear();
		board = new ChessGame();
	}

	@Override
	public final List getMoves() {
		return Collections.unmodifiableList(new ArrayList(names));
	}

	@Override
	public final List getComments() {
		return Collections.unmodifiableList(new ArrayList(numbers));
	}

	@Override
	public final List filter(List moves, int cursor) {
		// The line is written from the position at the cursor. Only the first move gets a number
		// when black is to move, as in "12... Nf6". One move that cannot be written makes the
		// whole result null.
		GameController b = replay(cursor);
		List result = new ArrayList();
		for (int i = 0; i < moves.size(); i++) {
			BoardMove move = (BoardMove) moves.get(i);
			String number = moveNumber(b, i == 0);
			String san = toSan(b, move);
			if (san == null) {
				return null;
			}
			result.add(number.length() == 0 ? san : number + " " + san);
			// The move is played so the next one is written from the new position.
			b.startPlayer(promoted(b, move));
		}
		return result;
	}

	/** The name of an action in the move list of the window. */
	String name(GameController b, HistoryEntry entry, HistoryEntry previous) {
		switch (entry.getType()) {
		case NEW:
			return Messages.getString(Messages.DEFAULT_KEY);
		case MOVE:
			String san = toSan(b, (BoardMove) entry.getArgument());
			return moveNumber(b, true) + " " + san;
		case SET_PULTAHU:
			// An argument of 23 gives 23 / 2 + 1 = "12.".
			return (((Integer) entry.getArgument()).intValue() / 2 + 1) + ".";
		default:
			return describe(entry);
		}
	}

	/** A short text of a setup action. */
	static String describe(HistoryEntry entry) {
		Object arg = entry.getArgument();
		switch (entry.getType()) {
		case CLEAR:
			return "-";
		case EDIT:
			return arg.toString();
		case CASTLING_AVAILABILITY:
			CastlingRights c = (CastlingRights) arg;
			String s = (c.hasWhiteKingside() ? "K" : "") + (c.hasWhiteQueenside() ? "Q" : "")
					+ (c.hasBlackKingside() ? "k" : "") + (c.hasBlackQueenside() ? "q" : "");
			return s.length() == 0 ? FenNotation.NO_VALUE : s;
		case EP_AVAILABILITY:
			int sq = ((Integer) arg).intValue();
			return sq == BoardUtils.NO_SQUARE ? FenNotation.NO_VALUE
					: "" + SquareNotation.fileLetter(BoardUtils.fileOf(sq)) + SquareNotation.rankDigit(BoardUtils.rankOf(sq));
		default:
			return String.valueOf(arg);
		}
	}

	/** "12." when white is to move, "12..." for black (only if asked). */
	static String moveNumber(GameController b, boolean withBlack) {
		// A move count of 22 gives "12." for white to move. For black it gives "12..." when
		// withBlack is set, and "" otherwise.
		int number = b.getMoveCount() / 2 + 1;
		if (b.getTurnColor() == PieceColor.white) {
			return number + ".";
		}
		return withBlack ? number + "..." : "";
	}

	/** A board with the recorded actions up to the given index. */
	private GameController replay(int cursor) {
		GameController b = new ChessGame();
		// A cursor past the end replays every entry, and a negative cursor gives a new game.
		for (int i = 0; i <= cursor && i < entries.size(); i++) {
			apply(b, (HistoryEntry) entries.get(i));
		}
		return b;
	}

	/** Executes an action on a board, as the game does. */
	static MoveResult apply(GameController b, HistoryEntry a) {
		switch (a.getType()) {
		case NEW:
			b.saveGame();
			return null;
		case MOVE:
			return b.startPlayer((BoardMove) a.getArgument());
		case CLEAR:
			b.resetGame();
			return null;
		case EDIT:
			return b.createPlayer((BoardMove) a.getArgument());
		case SET_PULTAHU:
			b.setMode(((Integer) a.getArgument()).intValue());
			return null;
		case CASTLING_AVAILABILITY:
			b.setGame((CastlingRights) a.getArgument());
			return null;
		case EP_AVAILABILITY:
			int v = ((Integer) a.getArgument()).intValue();
			b.movePiece(BoardUtils.enPassantFile(v), BoardUtils.enPassantRank(v));
			return null;
		default:
			b.setLevel(((Integer) a.getArgument()).intValue());
			return null;
		}
	}

	/** The move, with a queen as promotion if a pawn reaches the last rank without one. */
	static BoardMove promoted(GameController b, BoardMove move) {
		// A pawn reaching rank 0 or 7 without a promotion piece is promoted to a queen.
		BoardPiece piece = b.getPiece(move.fromFile, move.fromRank);
		if (move.promotion == null && piece != null && piece.getKind() == PieceKind.pawn
				&& (move.toRank == 0 || move.toRank == 7)) {
			return move.getPromotion(PieceKind.queen);
		}
		return move;
	}

	/** The move in standard algebraic notation, or null if it is not legal. */
	static String toSan(GameController b, BoardMove move) {
		BoardPiece piece = b.getPiece(move.fromFile, move.fromRank);
		// Rank indices run from 0 to 7, with 0 being the eighth rank.
		if (piece == null || move.fromRank >= 8 || move.toRank >= 8) {
			return null;
		}
		PieceKind kind = piece.getKind();
		StringBuilder sb = new StringBuilder();
		boolean capture = b.getPiece(move.toFile, move.toRank) != null;
		// A king moving two files is castling, and the direction picks the side.
		if (kind == PieceKind.king && Math.abs(move.toFile - move.fromFile) == 2) {
			sb.append(move.toFile > move.fromFile ? PgnExporter.defaultResult : PgnExporter.headerSeparator);
		} else if (kind == PieceKind.pawn) {
			if (move.fromFile != move.toFile) {
				sb.append(PgnExporter.FILES[move.fromFile]).append('x');
			}
			sb.append(PgnExporter.FILES[move.toFile]).append(PgnExporter.RANKS[7 - move.toRank]);
			if (move.toRank == 0 || move.toRank == 7) {
				PieceKind promotion = move.promotion == null ? PieceKind.queen : move.promotion;
				sb.append('=').append(PgnExporter.SPECIAL_TOKENS[promotion.ordinal()]);
			}
		} else {
			sb.append(PgnExporter.SPECIAL_TOKENS[kind.ordinal()]);
			boolean sameFile = false;
			boolean sameRank = false;
			boolean other = false;
			// If another piece equal to the mover also reaches the target square, the file letter
			// is added when the files differ. Otherwise the rank digit is added when the ranks
			// differ, and otherwise both.
			for (Object o : b.getMoveHistory()) {
				BoardMove m = (BoardMove) o;
				if (m.toFile == move.toFile && m.toRank == move.toRank
						&& (m.fromFile != move.fromFile || m.fromRank != move.fromRank)
						&& piece.equals(b.getPiece(m.fromFile, m.fromRank))) {
					other = true;
					sameFile |= m.fromFile == move.fromFile;
					sameRank |= m.fromRank == move.fromRank;
				}
			}
			if (other) {
				if (!sameFile) {
					sb.append(PgnExporter.FILES[move.fromFile]);
				} else if (!sameRank) {
					sb.append(PgnExporter.RANKS[7 - move.fromRank]);
				} else {
					sb.append(PgnExporter.FILES[move.fromFile]).append(PgnExporter.RANKS[7 - move.fromRank]);
				}
			}
			if (capture) {
				sb.append('x');
			}
			sb.append(PgnExporter.FILES[move.toFile]).append(PgnExporter.RANKS[7 - move.toRank]);
		}
		// Playing the move tests it. A non-null result means the board refused it, and the method
		// returns null.
		if (b.startPlayer(promoted(b, move)) != null) {
			return null;
		}
		// '#' is added when the status is MAT, and '+' when isGameOver reports true.
		if (b.getSettings() == GameStatus.MAT) {
			sb.append('#');
		} else if (b.isGameOver()) {
			sb.append('+');
		}
		b.stopGame();
		return sb.toString();
	}
}
