package net.selvobex.sachy;

/**
 * Event carrying a text value.
 */
public final class TextEvent implements SettingKind {

	/**
	 * Text of the event.
	 */
	private final String text;

	/**
	 * The text is final, stored as given, and has no setter.
	 */
	public TextEvent( final String text0 ) {
		text = text0;
	}

	/**
	 * Gets the text of the event.
	 */
	public final String getText() {
		return text;
	}
}
