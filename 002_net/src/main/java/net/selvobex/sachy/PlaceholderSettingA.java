package net.selvobex.sachy;

public final class PlaceholderSettingA implements SettingKind {

}
