package net.selvobex.sachy;

/**
 * One action of the game history: its kind and its argument (a {@link MoveRecord} for a move, a {@link Path} for
 * an edit, the ply number for {@link EntryKind#SET_PULTAHU}).
 */
public final class HistoryEntry {
	private final EntryKind kind;
	private final Object payload;

	/**
	 * The payload must match the kind as listed above, because readers cast it by kind.
	 */
	public HistoryEntry(EntryKind kind, Object payload) {
		this.kind = kind;
		this.payload = payload;
	}

	public final EntryKind getKind() {
		return kind;
	}

	public final Object getPayload() {
		return payload;
	}

	/**
	 * This returns the same object as getPayload.
	 */
	public final Object getData() {
		return payload;
	}
}
