package net.selvobex.sachy;

/**
 * Event carrying a label.
 */
public final class LabelEvent implements SettingKind {

	/**
	 * The label.
	 */
	private String label;

	/**
	 * Stored as given, including null; the class offers no setter.
	 */
	public LabelEvent( final String label0 ) {
		label = label0;
	}

	/**
	 * Gets the label.
	 */
	public final String getLabel() {
		return label;
	}
}
