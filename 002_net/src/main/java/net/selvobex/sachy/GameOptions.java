package net.selvobex.sachy;

/** Records the moves of a game as the movetext of a PGN file. */
final class GameOptions extends Rules {

	GameOptions(Settings settings) {
		super(settings);
	}

	@Override
	final String name(GameController b, HistoryEntry entry, HistoryEntry previous) {
		if (entry.getType() != HistoryType.MOVE) {
			return "";
		}
		String san = toSan(b, (Move2) entry.getArgument());
		boolean afterMove = previous != null && previous.getType() == HistoryType.MOVE;
		String number = moveNumber(b, !afterMove);
		return number.length() == 0 ? san : number + " " + san;
	}
}
