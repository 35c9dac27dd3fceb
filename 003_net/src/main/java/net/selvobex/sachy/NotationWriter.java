package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the texts of the history entries in the numeric notation of draughts: squares 1..32 counted from black's
 * side, "-" for a step, "x" between the squares of a jump, the move number before black's moves. The squares of
 * the tray are 33..56, edits are written as two squares with {@link MoveListFormat#EDIT_SEPARATOR}.
 */
public abstract class NotationWriter implements GameObserver {

	protected final Settings settings;
	/** texts of the entries with the move numbers */
	private final List moves = new ArrayList();
	/** texts of the entries without the move numbers */
	private final List texts = new ArrayList();
	/** kinds of the entries */
	private final List kinds = new ArrayList();

	protected NotationWriter(Settings settings) {
		this.settings = settings;
	}

	protected abstract String clearNotation();

	protected abstract String newGameNotation();

	@Override
	public final List getMoves() {
		// Unmodifiable views: callers cannot change them, yet see later entries.
		return Collections.unmodifiableList(moves);
	}

	@Override
	public final List getHistory() {
		return Collections.unmodifiableList(texts);
	}

	@Override
	public final List getMovesFrom(List paths, int from) {
		List list = new ArrayList(paths.size());
		int ply = from;
		for (Iterator it = paths.iterator(); it.hasNext(); ply++) {
			String move = formatPath((Path) it.next());
			// The first entry is always numbered, as is every even ply; from ply 3 the list starts
			// "2... 11-15", and ply 4 gets "3.".
			list.add(ply == from || ply % 2 == 0 ? moveNumber(ply) + " " + move : move);
		}
		return list;
	}

	@Override
	public final void onMove(HistoryEntry entry, int ply) {
		String text;
		String full;
		switch (entry.getKind()) {
		case NEW:
			text = full = newGameNotation();
			break;
		case CLEAR:
			text = full = clearNotation();
			break;
		case EDIT:
			// Only the first and last squares of an edit are written; tray square 33 to board
			// square 1 gives "33>1".
			List squares = ((Path) entry.getPayload()).getSquares();
			text = full = number((Square) squares.get(0)) + MoveListFormat.EDIT_SEPARATOR
					+ number((Square) squares.get(squares.size() - 1));
			break;
		case SET_PULTAHU:
			text = full = moveNumber(((Integer) entry.getPayload()).intValue());
			break;
		default:
			text = formatPath(((MoveRecord) entry.getPayload()).getPath());
			EntryKind previous = kinds.isEmpty() ? null : (EntryKind) kinds.get(kinds.size() - 1);
			// An odd ply keeps its number unless it follows a move or a set ply number, so a reply
			// after an edit or a cleared board still shows "n...".
			boolean numbered = ply % 2 == 0 || (previous != EntryKind.MOVE && previous != EntryKind.SET_PULTAHU);
			full = numbered ? moveNumber(ply) + " " + text : text;
		}
		moves.add(full);
		texts.add(text);
		kinds.add(entry.getKind());
	}

	@Override
	public final void onSelect(int size) {
		// All three lists shrink together and stay the same length; size 0 empties them.
		while (moves.size() > size) {
			moves.remove(moves.size() - 1);
			texts.remove(texts.size() - 1);
			kinds.remove(kinds.size() - 1);
		}
	}

	@Override
	public final void update() {
		onSelect(0);
	}

	/** "5." before black's move of the fifth move, "5..." before white's. */
	static String moveNumber(int ply) {
		// Worked: ply 0 gives "1.", ply 1 "1...", ply 9 "5...".
		return (ply / 2 + 1) + (ply % 2 == 0 ? "." : "...");
	}

	static String formatPath(Path path) {
		// Compared by identity with the shared EMPTY path, which gives no text.
		if (path == Path.EMPTY) {
			return "";
		}
		List squares = path.getSquares();
		StringBuilder builder = new StringBuilder();
		// Two squares count as a jump when their files differ by two, as a step moves one file;
		// more than two squares are always a jump.
		boolean jump = squares.size() > 2 || (squares.size() == 2
				&& Math.abs(((Square) squares.get(0)).getFile() - ((Square) squares.get(1)).getFile()) == 2);
		for (int i = 0; i < squares.size(); i++) {
			if (i > 0) {
				builder.append(jump ? 'x' : '-');
			}
			builder.append(number((Square) squares.get(i)));
		}
		return builder.toString();
	}

	/** Number of a square: 1..32 on the board, 33..56 in the tray. */
	static int number(Square square) {
		if (square.getRank() > 7) {
			// Twelve squares per tray rank: rank 8 file 0 gives 33, rank 9 file 11 gives 56.
			return 33 + (square.getRank() - 8) * 12 + square.getFile();
		}
		// Four dark squares per rank: (1,0) gives 1, (6,7) gives 32.
		return square.getRank() * 4 + square.getFile() / 2 + 1;
	}
}
