package net.selvobex.sachy;

public final class PlaceholderSettingC implements SettingKind {

}
