package net.selvobex.sachy;

/**
 * Event without data.
 */
public final class EmptyEventTwo implements SettingKind {
}
