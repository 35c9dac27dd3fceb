package net.selvobex.sachy;

import java.util.Arrays;

final class MoveParser implements TokenParser {

	@Override
	public final void parse(PgnTokenizer tok, String record) 
			throws ParseException {

		//rozlousknuti zaznamu
		BoardMove m;
		// The two special records are checked before coordinates and map to moves of the side to
		// move.
		if(record.contains(StringTable.decode("mE|mCCRP@"))) {
			m = tok.game.getSideToMove().getSpecialMove();
		} else if(record.contains(StringTable.decode("ddV+X"))) {
			m = tok.game.getSideToMove().getAlternateSpecialMove();
		} else {
			
			int x0;
			
			//tah
			int i = record.indexOf('x'), j;
			if(i == -1) {
				i = record.indexOf('-');
			}
			if(i == -1) {
				throw new ParseException(tok, 
						StringTable.decode("CDwO5wM2CeWOiVO+DvWJ{VO3UhR6MVA@@") + record);
			}
			
			// The separator needs two characters on each side, otherwise charAt throws
			// StringIndexOutOfBoundsException.
			x0 = record.charAt(i - 2) - (int)'a';
			j = 56 - (int)record.charAt(i - 1);
			int x1 = record.charAt(i + 1) - (int)'a';
			int y1 = 56 - (int)record.charAt(i + 2);
			
			//pripadna propagace
			String t = record.substring(i + 1);
			PieceKind promo;
			// The third character after the separator is the promotion letter; an unknown or
			// absent letter means queen.
			if(t.length() > 2) {
				char c = t.charAt(2);
				int k = Arrays.binarySearch(CzechNotationFormat.PIECE_LETTERS, c);
				if(k >= 0) {
					promo = CzechNotationFormat.PIECE_TYPES[k];
				} else {
					promo = PieceKind.queen;
				}
			} else {
				promo = PieceKind.queen;
			}
	
			m = new BoardMove(x0, j, x1, y1, promo);
			
		}
		
		//tak to zkusime
		MoveResult err;
		if((err = tok.game.makeMove(m)) != null) {
			throw new ParseException(tok, 
					StringTable.decode("dCJ33wR<zwO31VWmYeM0veOgzww3idEzz") + record);
		}
		// Set only after the move succeeded.
		tok.pendingLength = tok.game.getMoveNumber();
		
	}
	
}
