package net.selvobex.sachy;

/**
 * Event without data.
 */
public final class EmptyEventThree implements SettingKind {

}
