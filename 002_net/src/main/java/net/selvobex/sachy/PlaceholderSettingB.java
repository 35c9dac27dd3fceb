package net.selvobex.sachy;

/**
 * Setting kind with no state or behaviour of its own.
 */
public final class PlaceholderSettingB implements SettingKind {

}
