package net.selvobex.sachy;

/**
 * Event without data, like the other Show event types.
 */
public final class ShowSideSelection implements SettingKind {

}
