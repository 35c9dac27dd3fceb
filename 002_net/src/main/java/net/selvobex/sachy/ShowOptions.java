package net.selvobex.sachy;

/**
 * Event without data.
 */
public final class ShowOptions implements SettingKind {

}
