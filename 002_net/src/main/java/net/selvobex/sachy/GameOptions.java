package net.selvobex.sachy;

/** Records the actions of a game as the movetext of a PGN or EGN file. */
final class GameOptions extends Rules {

	GameOptions(Settings settings) {
		super(settings);
	}

	@Override
	final String name(GameController b, HistoryEntry entry, HistoryEntry previous) {
		switch (entry.getType()) {
		case MOVE:
			break;
		case CLEAR:
			return PgnFormat.RESET_COMMAND;
		case EDIT:
			return describe(entry);
		case SET_PULTAHU:
			return PgnFormat.LEVEL_PREFIX + entry.getArgument();
		case CASTLING_AVAILABILITY:
			return PgnFormat.CASTLING_PREFIX + describe(entry);
		case EP_AVAILABILITY:
			return PgnFormat.EN_PASSANT_PREFIX + describe(entry);
		// NEW and HALFMOVE_DRAW_CLOCK entries, like any other type not listed, write nothing.
		default:
			return "";
		}
		String san = toSan(b, (BoardMove) entry.getArgument());
		// The first entry, or one after a setup action, is not after a move, and moveNumber is
		// told so.
		boolean afterMove = previous != null && previous.getType() == HistoryType.MOVE;
		String number = moveNumber(b, !afterMove);
		// An empty number leaves the SAN on its own.
		return number.length() == 0 ? san : number + " " + san;
	}
}
