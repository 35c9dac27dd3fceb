package net.selvobex.sachy;

/**
 * Name of the engine used when the settings name none.
 */
final class EngineFlag {
	/**
	 * Set to LanguageRegistry's default name when the class is initialised.
	 */
	static final String ENABLED = LanguageRegistry.defaultLanguage;
}
