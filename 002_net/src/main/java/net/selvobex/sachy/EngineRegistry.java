package net.selvobex.sachy;

import java.util.HashMap;
import java.util.Map;

///VStupni bod prace s motory saha.
public abstract class EngineRegistry {
	
	public static String defaultName;
	
	/**
	 * Only the default engine is registered, so find returns null for any other name.
	 */
	private static Map engines = new HashMap();
	
	static {
		EngineRegistry.defaultName = GameFactory.engineName;
		engines.put(EngineRegistry.defaultName, new GameFactory());
	}
	
	///Vyhleda motor podle jmena.
	public static BoardProvider find(String engine) {
		return (BoardProvider)engines.get(engine);
	}
	
}
