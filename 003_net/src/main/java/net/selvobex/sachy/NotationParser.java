package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a move in the numeric notation ("11-15", "15x24x31") and plays it in the game being read.
 */
class NotationParser {

	public void parseNotation(ParseContext context, String notation) throws InvalidMoveException {
		context.reset();
		context.advance();
		// Trailing "!" and "?" marks are dropped first, so "11-15!?" reads as "11-15".
		String move = notation.replaceAll("[!?]+$", "");
		String[] parts = move.split("[-x]");
		// A lone number has no second square; "15x24x31" gives three parts.
		if (parts.length < 2) {
			throw new InvalidMoveException(context, "Not a move: " + notation);
		}
		List<Square> squares = new ArrayList<Square>(parts.length);
		for (String part : parts) {
			int index;
			try {
				index = Integer.parseInt(part);
			} catch (NumberFormatException e) {
				throw new InvalidMoveException(context, "Could not parse square numbers: " + notation);
			}
			if (index < 1 || index > 32) {
				throw new InvalidMoveException(context, "Square number out of range: " + notation);
			}
			squares.add(indexToSquare(index));
		}
		MoveError error = context.controller.makeMove(new Path(squares));
		if (error != null) {
			throw new InvalidMoveException(context, notation + " - " + Localization.getString(error.toString()));
		}
	}

	/** Square of the number 1..32, counted from black's side of the board. */
	protected Square indexToSquare(int index) {
		int i = index - 1;
		int rank = i / 4;
		// Worked: 1 gives (1,0), 4 gives (7,0), 5 gives (0,1); even ranks use the odd files.
		return new Square(2 * (i % 4) + (rank % 2 == 0 ? 1 : 0), rank);
	}
}
