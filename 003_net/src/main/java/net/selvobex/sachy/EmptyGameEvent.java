package net.selvobex.sachy;

/**
 * Marker event with no data; receivers tell it apart by its type.
 */
public final class EmptyGameEvent implements GameEvent {
}
