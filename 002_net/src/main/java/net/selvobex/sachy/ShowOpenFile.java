package net.selvobex.sachy;

/**
 * Event without data.
 */
public final class ShowOpenFile implements SettingKind {

}
