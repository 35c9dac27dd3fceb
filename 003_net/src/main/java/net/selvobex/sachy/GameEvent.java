package net.selvobex.sachy;

/**
 * Marker interface for game events.
 * This allows using an EventNotifier for passing multiple types of events.
 */
public interface GameEvent {
}
