package net.selvobex.sachy;

/**
 * Marker event with no data, a separate type from EmptyGameEvent.
 */
public final class NullGameEvent implements GameEvent {
}
