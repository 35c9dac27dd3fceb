package net.selvobex.sachy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Entry of the transposition table: the depth searched, the score, the best move and the evaluation terms used.
 * The static methods translate between the engine and the user interface and prepare the boards of a search.
 */
final class TranspositionEntry {
	final int depth;
	final int score;
	final Move move;
	final ArrayList cacheKeys;

	TranspositionEntry(int depth, int score, Move move, ArrayList cacheKeys) {
		this.depth = depth;
		this.score = score;
		this.move = move;
		this.cacheKeys = cacheKeys;
	}

	static Path toPath(Move move, int kind) {
		if (move == null) {
			// No move gives EMPTY, the path of the single square NONE.
			return Path.EMPTY;
		}
		List squares = new ArrayList();
		for (Iterator it = move.getPath().iterator(); it.hasNext();) {
			squares.add(toSquare((EngineSquare) it.next()));
		}
		return new Path(squares, kind);
	}

	/**
	 * The move of the path's squares on the board, with the squares jumped over as taken; squares of the tray are
	 * left out.
	 */
	static Move toMove(Path path) {
		Move move = null;
		for (Iterator it = path.getSquares().iterator(); it.hasNext();) {
			Square square = (Square) it.next();
			// A negative coordinate, as in Square.NONE, makes the whole path no move.
			if (square.getFile() < 0 || square.getRank() < 0) {
				return null;
			}
			if (square.getFile() > 7 || square.getRank() > 7) {
				// Tray squares are skipped, so an edit from the tray gives a move of its board
				// squares only.
				continue;
			}
			EngineSquare square2 = EngineSquare.of(square.getFile(), square.getRank());
			if (move == null) {
				move = new Move(square2);
			} else {
				EngineSquare previous = move.last();
				// Two files and two rows apart is a jump and takes the square between; (2,2) to
				// (4,4) takes (3,3).
				if (Math.abs(previous.file() - square2.file()) == 2 && Math.abs(previous.row() - square2.row()) == 2) {
					move.getCaptured().add(EngineSquare.of((previous.file() + square2.file()) / 2,
							(previous.row() + square2.row()) / 2));
				}
				move.getPath().add(square2);
			}
		}
		return move;
	}

	static Square toSquare(EngineSquare square) {
		return new Square(square.file(), square.row());
	}

	static Colour toColour(Side side) {
		// Assumes Side and Colour list their values in the same order; the piece types below
		// assume the same.
		return Colour.values()[side.ordinal()];
	}

	static BoardPiece toBoard(Piece piece) {
		return new BoardPiece(PieceType.values()[piece.getType().ordinal()], toColour(piece.getSide()));
	}

	/** Index of the piece that the square of the tray stands for, 0 for none. */
	static int toIndex(int file, int rank) {
		if (file < 0 || file > 11) {
			return 0;
		}
		if (rank == Colour.black.getBaseRow()) {
			// A tray file 0..11 gives the start row of its side plus file plus 1.
			return Side.black.getStartRow() + file + 1;
		}
		if (rank == Colour.white.getBaseRow()) {
			return Side.white.getStartRow() + file + 1;
		}
		return 0;
	}

	static BoardKey keyOf(EngineBoard board) {
		return board.repetitionKey.copy();
	}

	/** Gives the board the evaluation terms named; without the cache only the last one, the material. */
	static void prepareBoard(EngineBoard board, ArrayList names, boolean useCache) {
		List listeners = new ArrayList();
		// Without the cache only the last name is built, so the material term must come last.
		for (int i = useCache ? 0 : names.size() - 1; i < names.size(); i++) {
			try {
				// Names are simple class names in this package, each with a constructor taking an
				// EngineBoard; a failure ends as IllegalStateException.
				Class type = Class.forName(TranspositionEntry.class.getPackage().getName() + "." + names.get(i));
				listeners.add(type.getDeclaredConstructor(EngineBoard.class).newInstance(board));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// Material starts from zero for the new set of terms.
		board.material = 0;
		board.setListeners((MoveListener[]) listeners.toArray(new MoveListener[listeners.size()]));
	}

	/**
	 * Reads the opening book: one line of moves in the numeric notation per opening, "#" starts a comment. For each
	 * ply the map of the positions reached gets how often the book plays into them.
	 */
	static void loadCache(InputStream in, EngineBoard start, List maps) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Text after "#" is dropped before the line is split.
				int comment = line.indexOf('#');
				if (comment >= 0) {
					line = line.substring(0, comment);
				}
				// Every line starts from a fresh copy of the start position.
				EngineBoard board = start.copyBoard();
				int ply = 0;
				for (String token : line.trim().split("\\s+")) {
					// Empty tokens and move numbers such as "12." or "12..." are skipped.
					if (token.isEmpty() || token.matches("\\d+\\.+")) {
						continue;
					}
					Move move = findMove(board, token);
					if (move == null) {
						// The first move not found ends the line; the moves before it still count.
						break;
					}
					board.makeMove(move);
					// One map per ply, added as deeper lines need them.
					while (maps.size() <= ply) {
						maps.add(new HashMap());
					}
					HashMap map = (HashMap) maps.get(ply);
					MoveCount count = (MoveCount) map.get(board.repetitionKey);
					if (count == null) {
						// A copy is stored, not the key object the board goes on using.
						map.put(board.repetitionKey.copy(), new MoveCount(ply));
					} else {
						// A position met again at the same ply counts once more.
						count.count++;
					}
					ply++;
				}
			}
		} finally {
			// Closing the reader closes the given stream as well, even after an error.
			reader.close();
		}
	}

	/** The legal move with the first and last square of the text, or null. */
	private static Move findMove(EngineBoard board, String text) {
		// Only the first and last numbers are used; two jumps with the same ends match whichever
		// is collected first.
		String[] parts = text.split("[-x]");
		NotationParser parser = new NotationParser();
		try {
			EngineSquare from = toMove(new Path(java.util.Collections.singletonList(
					parser.indexToSquare(Integer.parseInt(parts[0]))))).first();
			EngineSquare to = toMove(new Path(java.util.Collections.singletonList(
					parser.indexToSquare(Integer.parseInt(parts[parts.length - 1]))))).first();
			for (Iterator it = new MoveCollector(board).collectMoves().iterator(); it.hasNext();) {
				Move move = (Move) it.next();
				// Compared with ==, so a move matches only if EngineSquare.of gives the same
				// objects the move holds.
				if (move.first() == from && move.last() == to) {
					return move;
				}
			}
		} catch (RuntimeException e) {
			return null;
		}
		return null;
	}

	/** Moves per full move met along the main variation, at least two. */
	static double measureBranching(EngineBoard board, int depth, Move[] variation) {
		EngineBoard copy = board.copyBoard();
		int positions = 0;
		int moves = 0;
		for (int i = 0; i < depth; i++) {
			List legal = new MoveCollector(copy).collectMoves();
			// Stops early at a position without moves.
			if (legal.isEmpty()) {
				break;
			}
			positions++;
			moves += legal.size();
			// Follows the variation while its moves stay legal, otherwise the first legal move.
			Move next = i < variation.length && variation[i] != null && legal.contains(variation[i])
					? variation[i] : (Move) legal.get(0);
			copy.makeMove(next);
		}
		// Worked: 10 moves over 2 positions is 5 per ply, 25 per full move; anything under 2
		// becomes 2.
		double perPly = positions == 0 ? 1.0 : (double) moves / positions;
		return Math.max(2.0, perPly * perPly);
	}

	static boolean isNotTerminal(EngineBoard board) {
		return !board.hasNoMoves();
	}
}
