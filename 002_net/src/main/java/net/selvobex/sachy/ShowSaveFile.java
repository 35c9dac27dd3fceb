package net.selvobex.sachy;

/**
 * Event without data.
 */
public final class ShowSaveFile implements SettingKind {
}
