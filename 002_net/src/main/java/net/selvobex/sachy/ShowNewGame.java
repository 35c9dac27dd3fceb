package net.selvobex.sachy;

/**
 * Event without data.
 */
public final class ShowNewGame implements SettingKind {

}
