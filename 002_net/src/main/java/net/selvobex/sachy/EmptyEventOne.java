package net.selvobex.sachy;

/**
 * Event without data.
 */
public final class EmptyEventOne implements SettingKind {

}
