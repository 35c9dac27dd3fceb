package net.selvobex.sachy;

import java.util.HashMap;
import java.util.Map;

/**
 * Seznam dostupnych notacni formatu pro danou aplikaci.
 *
 */
public abstract class LanguageRegistry {
	
	public static String defaultLanguage = EngineFactory.name;

	private static Map languages = new HashMap();
	static {
		// Only the default engine is registered, so getByName returns null for any other name.
		String name = defaultLanguage;
		EngineFactory engine = new EngineFactory();
		languages.put(name, engine);
	}
	
	public static Engine getByName(String name) {
		return (Engine) languages.get(name);
	}
}
