package net.selvobex.sachy;

/**
 * Objekt zapisujici hru jako pojmenovane tahy.
 *
 */
public final class NamedGame extends NotationWriter {

	public NamedGame(Settings settings) {
		super(settings);
	}

	@Override
	protected final String clearNotation() {
		// Both texts come from the localization bundle, so they follow the current locale.
		return Localization.getString(PropertyStore.decodeText("JY3phqYNSYJmIqJU{qS&Iq3pzH3c="));
	}
	
	@Override
	protected final String newGameNotation() {
		return Localization.getString(Localization.DEFAULT_TITLE);
	}

}
