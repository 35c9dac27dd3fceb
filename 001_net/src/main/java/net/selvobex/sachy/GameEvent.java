package net.selvobex.sachy;

/**
 * An entry of the game history: the starting position (payload: its FEN, or
 * {@code null} for the initial position) or a move (payload: the {@link BoardMove}).
 */
public final class GameEvent {
    private final EventType type;
    private final Object payload;

    GameEvent(EventType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public final EventType getType() {
        return type;
    }

    /**
     * The payload type depends on getType(): a String or null for START, a BoardMove for MOVE.
     */
    public final Object getPayload() {
        return payload;
    }
}
