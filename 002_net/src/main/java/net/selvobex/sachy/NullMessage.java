package net.selvobex.sachy;

/**
 * A message without content.
 */
public final class NullMessage implements SettingKind {
}
