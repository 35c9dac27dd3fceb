package net.selvobex.sachy;

/** One action of the game history with its argument. */
public final class HistoryEntry {

	private final HistoryType type;

	/**
	 * For MOVE entries this is a BoardMove, which GameOptions casts; other types hold other
	 * values.
	 */
	private final Object argument;

	public HistoryEntry(HistoryType type, Object argument) {
		this.type = type;
		this.argument = argument;
	}

	public HistoryType getType() {
		return type;
	}

	public HistoryType getKind() {
		return type;
	}

	public Object getArgument() {
		return argument;
	}

	public Object getPayload() {
		return argument;
	}

	public Object getMove() {
		return argument;
	}
}
