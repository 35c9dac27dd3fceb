package net.selvobex.sachy;

/**
 * Marker type shared by settings and menu entries; it declares no methods.
 */
public interface SettingKind {

}
