package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;

/**
 * Objekt umoznujici prevod textoveho zapisu tahu na format pouzivany aplikaci.
 *
 */
final class SquareMoveParser extends NotationParser {

	SquareMoveParser() {
	}
	
	@Override
	public final void parseNotation(ParseContext context, String notation)
			throws InvalidMoveException {
		// The context is reset for every notation, before any branch runs.
		context.reset();
		
		// The clear mark is matched case-insensitively.
		if (notation.equalsIgnoreCase(MoveListFormat.CLEAR_MARK)) {
			context.controller.clearBoard();
			return;
		}
		
		// vytvoreni noveho tahu
		if (notation.indexOf(MoveListFormat.EDIT_SEPARATOR) != -1) {
			context.advance();
			String[] parts = notation.split(MoveListFormat.EDIT_SEPARATOR);
			// Exactly two square indices are accepted.
			if (parts.length != 2) {
				// neplatna struktura notace
				throw new InvalidMoveException(context, PropertyStore.decodeText("BbQM2}thoz/6FM1M2juarjC{R}T6ljuJQMQho>t{DMQGQO7ur}7KT>7Gc{QNNzCPG>F==") + notation);
			}
			int fields[] = new int[parts.length];
			for (int i = 0; i < fields.length; i++) {
				try {
					fields[i] = Integer.parseInt(parts[i]);
				}
				catch (NumberFormatException nfe) {
					// neplatne indexy policek
					throw new InvalidMoveException(context, PropertyStore.decodeText("3P7oSqC}cq1oWcbNNW3zbcbz{SWbV{}NOSWJR{SGqLhc=") + notation);
				}
				// Valid indices run from 1 to 56 inclusive.
				if (fields[i] <= 0 || fields[i] > 56) {
					//neplatne indexy policek
					throw new InvalidMoveException(context, PropertyStore.decodeText("SzJSZ{SZGNbGZWWZGSh{qYShCW7<CS1SVV71eNc==") + notation);
				}
			}
			List<Square> squares = new ArrayList<Square>(fields.length);
			for (int i : fields) {
				squares.add(indexToSquare(i));
			}
			Path path = new Path(squares);
			MoveError error = context.controller.validateMove(path);
			if (error != null) {
				throw new InvalidMoveException(context, notation + PropertyStore.decodeText("DDV<w") + Localization.getString(error.toString()));
			}
			return;
		}
		
		// ostatni zapisy prevadime klasickym zpusobem
		super.parseNotation(context, notation);
	}
	
	@Override
	protected final Square indexToSquare(int index) {
		// Indices 1 to 32 use the inherited mapping, and 33 to 56 are handled below.
		if (index <= 32) {
			return super.indexToSquare(index);
		}
		// indexy nad 32 se mapuji do radku od 8 vys, po 12 sloupcich
		index = index - 32 - 1;
		// For example, 45 gives 12, which maps to row 9, column 0. 56 gives row 9, column 11.
		int row = (index / 12) + 8;
		int column = index % 12;
		return new Square(column, row);
	}
	
}
