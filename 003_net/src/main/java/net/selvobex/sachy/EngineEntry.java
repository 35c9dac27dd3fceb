package net.selvobex.sachy;

import java.util.Properties;

/**
 * Reprezentuje záznam o enginu v nastavení aplikace.
 * 
 *
 */
public class EngineEntry extends FilePropertyStore
{
	/**
	 * Inicializuje engine z daného <code>entry</code> v seznamu
	 *
	 * @param entry
	 *            hodnota nastavení enginu
	 * @param priority
	 *            index klíče enginu v nastavení
	 */
	public EngineEntry(String entry, int priority)
	{
		// The file name is built from the entry value and the engine key at index priority.
		// Priority must be a valid index into SettingKeys.engineKeys.
		super(Environment.getDataDirectory(), (PropertyStore
				.decodeText("=I}==") + entry + PropertyStore
				.decodeText("=I}==") + SettingKeys.engineKeys[priority] + PropertyStore
						.decodeText("3PxS5ZLS|Zx3eYih=")), true);
	}

	/**
	 * Převzít kopii nastavení.
	 * 
	 * @return kopie nastavení
	 */
	public final Properties copyProperties()
	{
		// Hashtable.clone makes a shallow copy, so callers can add or remove keys without changing
		// the stored properties.
		return (Properties) properties.clone();
	}

}
