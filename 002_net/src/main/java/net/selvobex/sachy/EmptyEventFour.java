package net.selvobex.sachy;

/**
 * Event without data.
 */
public final class EmptyEventFour implements SettingKind {

}
