package net.selvobex.sachy;

public final class PlaceholderSettingD implements SettingKind {

}
