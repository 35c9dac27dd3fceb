package net.selvobex.sachy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Properties;

/**
 * Nastavení aplikace ukládaná do souboru vlastností.
 * 
 *
 */
public class Settings extends Observable
{

	/**
	 * Soubor pro ukládání nastavení
	 */
	private static String settingsPath = PropertyStore
			.decodeText("1DJGUK{oUKxNUSiz3Y3Z1");
	/**
	 * Výchozí vlastnosti
	 */
	private static Map defaults;

	/**
	 * Načtená nastavení
	 */
	private Properties properties;

	/**
	 * One entry per Colour value. Index i belongs to SettingKeys.engineKeys[i].
	 */
	protected EngineEntry[] engines = new EngineEntry[Colour
			.copyValues().length];

	/**
	 * Returns the live array, not a copy.
	 */
	public final EngineEntry[] getEngines()
	{
		return engines;
	}

	/**
	 * Konstruktor - načítá nastavení ze souboru
	 */
	public Settings()
	{
		// A missing or unreadable file starts with empty properties, so every read falls back to
		// defaults. Engines are built after properties is set so that createEngine can read it. A
		// subclass override of createEngine runs here before the subclass's own fields are
		// assigned.
		try
		{
			// vlastnosti načteme ze souboru
			properties = FileUtils.loadProperties(settingsPath);
		} catch (IOException e)
		{
			// inicializovat prázdné nastavení
			properties = new Properties();
		}
		// vytvořit instance enginů podle nastavení
		for (int i = 0; i < Colour.copyValues().length; i++)
			createEngine(i);
	}

	/**
	 * Zapíše aktuální čas do nastavení a ověří, že se uložil do souboru.
	 * @return false, pokud soubor obsahuje zapsaný čas, jinak true
	 */
	public final boolean isSettingsChanged()
	{
		// časem odliším předchozí obsah
		long now = System.currentTimeMillis();
		/*
		 * zapíšu čas do nastavení a načtu soubor; pokud se čas neuložil,
		 * metoda vrátí true
		 */
		try
		{
			// poznačit aktuální čas
			setProperty(SettingKeys.lastRunKey, now);
			// načíst soubor
			Properties saved = FileUtils.loadProperties(settingsPath);
			// porovnat
			if (now == Long.parseLong(saved.get(SettingKeys.lastRunKey)
					.toString()))
			{
				// čas se uložil
				return false;
			} else
			{
				// čas se neuložil
				return true;
			}
		} catch (Exception e)
		{
			// Every failure counts as not saved: a write error, a missing key after reload, or a
			// value that is not a number. A subclass that swallows errors in setProperty reaches
			// this point only through the reload.
			return true;
		}
	}

	/**
	 * Vyzvedne požadovanou hodnotu nastavení.
	 * @param key identifikátor
	 * @return uložená hodnota, nebo výchozí
	 */
	private Object getRaw(String key)
	{
		// čísla v defaults jsou objekty Integer, na řetězec se převádějí
		// funkcí toString objektu.
		if (properties == null)
			return defaults.get(key);
		// uložená hodnota
		Object obj = properties.get(key);
		// pokud není nastavena, vezmeme výchozí
		return obj != null ? obj : defaults.get(key);
	}

	/**
	 * Zreťězí požadovanou hodnotu nastavení
	 * @param key identifikátor
	 * @return hodnota nastavení, nebo <code>null</code>
	 */
	public final String getString(String key)
	{
		// Stored values are strings, while defaults may be Boolean, Integer or enum objects.
		// toString turns them into the same text a save would write. A key absent from both gives
		// null.
		Object obj = getRaw(key);
		return (obj == null ? null : obj.toString());
	}

	/**
	 * Vyzvedne logickou hodnotu uvedeného nastavení
	 * @param key identifikátor
	 * @return logická hodnota nastavení
	 */
	public final boolean getBoolean(String key)
	{
		// Anything other than "true" in any case, including null, reads as false.
		return Boolean.valueOf(getString(key));
	}

	public final boolean lookup(String key)
	{
		return getBoolean(key);
	}

	public final String getPath(String key)
	{
		return getString(key);
	}

	/**
	 * @return barva z uvedeného nastavení
	 */
	public final Colour getColor(String key)
	{
		return Colour.parse(getString(key));
	}

	/**
	 * Požadovanou hodnotu nastavení interpretuje jako časový režim
	 * @param key
	 *            identifikátor
	 * @return časový režim ze zadané vlastnosti
	 */
	private TimeControlType getMoveMode(String key)
	{
		return TimeControlType.parse(getString(key));
	}

	/**
	 * Požadovanou hodnotu nastavení interpretuje jako zdroj tahů pro hráče a vrátí jej.
	 * @param key
	 *            identifikátor nastavení
	 * @return zdroj tahů z požadovaných nastavení
	 */
	private LocalPlayerType getScope(String key)
	{
		return LocalPlayerType.parse(getString(key));
	}

	/**
	 * Vyzvedne číselnou hodnotu uvedeného nastavení
	 * 
	 * @param key
	 *            identifikátor
	 * @return celočíselná hodnota s nastavením
	 */
	public final int getInt(String key)
	{
		// Keys with a null default, such as lastFileKey, throw NumberFormatException here when
		// nothing is stored.
		return Integer.parseInt(getString(key));
	}

	/**
	 * @return hodnota uvedeného nastavení jako long
	 */
	public final long getLong(String key)
	{
		return Long.parseLong(getString(key));
	}

	/**
	 * @return jazyk aplikace
	 */
	public final String getLanguage()
	{
		// Returns one of two Localization constants depending on useCzechKey, which defaults to
		// false.
		return (getBoolean(SettingKeys.useCzechKey) ? Localization.APP_VERSION
				: Localization.LOCALE_PREFS_KEY);
	}

	/**
	 * Sestavuje parametry hry na základě uložených herních parametrů.<br>
	 * Pokud jsou obě hodnoty -1, hodiny se nastaví na 0.
	 * @return parametry hry na základě nastavení
	 */
	public final TimeControl getGameSetup()
	{
		// hodnoty pro oba hráče
		int us = getInt(SettingKeys.depthKeys[0]);
		// When both depths are -1, as in the defaults, clock becomes 0 and clockKey is not read.
		int lc = getInt(SettingKeys.depthKeys[1]);
		// pokud jsou obě hodnoty -1, hodiny se nepoužijí
		int clock = (us == -1 && lc == -1 ? 0 : getInt(SettingKeys.clockKey));
		// TimeControl receives the index 1 depth and scope before the index 0 ones.
		return new TimeControl(getMoveMode(SettingKeys.moveModeKey), lc, us,
				clock, getScope(SettingKeys.scopeKeys[1]),
				getScope(SettingKeys.scopeKeys[0]));
	}

	/**
	 * Sestavuje parametry hry na základě výchozích nastavení hry.
	 * @return parametry hry na základě výchozích nastavení
	 */
	public final TimeControl getDefaultGameSetup()
	{
		// With defaults this gives sizes 1200 and 1200 and clock 0.
		return new TimeControl(TimeControlType.STRAIGHT,
				getInt(SettingKeys.sizeKeys[1]),
				getInt(SettingKeys.sizeKeys[0]), getInt(SettingKeys.clockKey),
				computeScope(), getOppositeScope());
	}

	/**
	 * Sestavuje výchozí parametry hry.
	 * @return parametry hry na základě výchozích nastavení
	 */
	public final TimeControl getBaseGameSetup()
	{
		// -1, -1 and 0 mark a setup without a clock, the same form that getGameSetup builds from
		// the default depths.
		return new TimeControl(TimeControlType.STRAIGHT, -1, -1, 0,
				computeScope(), getOppositeScope());
	}

	public final TimeControl getFormat()
	{
		return getBaseGameSetup();
	}

	public final TimeControl getDefaultTimeControl()
	{
		return getDefaultGameSetup();
	}

	public final TimeControl getTimeControl()
	{
		return getGameSetup();
	}

	public final String getDisplayKey()
	{
		return getLanguage();
	}

	/**
	 * Sestavuje mixní parametry hry
	 * @return parametry hry na základě výchozích nastavení
	 */
	public final TimeControl getCurrentGameSetup()
	{
		return new TimeControl(getMoveMode(SettingKeys.moveModeKey), -1, -1, 0,
				getScope(SettingKeys.scopeKeys[1]),
				getScope(SettingKeys.scopeKeys[0]));
	}

	/**
	 * Zjišťuje zdroj tahů podle barvy lokálního hráče a zvoleného režimu.
	 * @return zdroj tahů lokální strany
	 */
	private LocalPlayerType computeScope()
	{

		// nacist, za kterou barvu hraji
		boolean whiteLocal = getColor(SettingKeys.colorKey) == Colour.white;
		// je zvolena hra proti pc?
		boolean autoPlay = getBoolean(SettingKeys.scopeFlagKey);
		// White with autoPlay gives LocalUser, and white without it gives LocalMachine. Black
		// reverses both. The defaults, black and true, give LocalMachine.
		if (whiteLocal)
		{
			return (autoPlay ? LocalPlayerType.LocalUser
					: LocalPlayerType.LocalMachine);
		} else
		{
			return (autoPlay ? LocalPlayerType.LocalMachine
					: LocalPlayerType.LocalUser);
		}
	}

	/**
	 * Zjišťuje opačné nastavení k lokálnímu.
	 * @return opačné nastavení
	 */
	private LocalPlayerType getOppositeScope()
	{
		LocalPlayerType local;
		// Always the other of the two types. local only holds the computed value.
		return (local = computeScope()) == LocalPlayerType.LocalUser ? LocalPlayerType.LocalMachine : LocalPlayerType.LocalUser;
	}

	/**
	 * Nastaví požadovanou vlastnost a uloží nastavení. Zároveň ohlašuje změnu nastavení. Pokud je nová hodnota shodná
	 * s původní, nemění ji.
	 * 
	 * @param key
	 *            identifikátor
	 * @param value
	 *            hodnota vlastnosti
	 * @throws IOException
	 *             pokud nastane chyba na uložení
	 */
	protected void setProperty(String key, Object value) throws IOException
	{
		// A null value removes the stored key, so reads fall back to the default. If the key was
		// not stored, nothing happens and no observer is told.
		if (value == null)
		{
			// nemám, co zapisovat, max. smazat
			if (!properties.containsKey(key))
				return;
			// vymazat
			properties.remove(key);
		} else
		{
			Object curr = getRaw(key);
			// The comparison uses the effective value including defaults. Setting a value equal to
			// its default stores nothing and triggers no notification or save.
			if (curr != null && curr.toString().equals(value.toString()))
				return;
			properties.put(key, value.toString());
		}
		// aktualizuji engine v paměti
		for (int i = 0; i < Colour.copyValues().length; i++)
		{
			// An engine entry is rebuilt before observers are told, so they see the new entry.
			if (SettingKeys.engineKeys[i].equals(key))
				createEngine(i);
		}
		// ohlásím změnu
		setChanged();
		// Observers are told before the save. If saving then fails, they have already seen the new
		// value in memory.
		notifyObservers(key);
		// změna a zároveň nová hodnota, můžu uložit
		saveSettings();
	}

	/**
	 * Uloží zadané parametry hry do nastavení
	 * @param m
	 *            herní režim
	 * @throws IOException
	 *             pokud nastane chyba při ukládání
	 */
	protected void setGameSetup(TimeControl m) throws IOException
	{
		// Writes straight into properties. It skips the equality check, observer notification and
		// engine rebuild that setProperty performs.
		properties.put(SettingKeys.moveModeKey, m.getMoveMode().toString());
		properties.put(SettingKeys.depthKeys[0],
				Integer.toString(m.getFirstValue()));
		// The depth keys always take both values, even -1. The size keys and clock change only
		// when at least one value is not -1, so getDefaultGameSetup still returns the last values
		// that were not -1.
		properties.put(SettingKeys.depthKeys[1],
				Integer.toString(m.getSecondValue()));
		/*
		 * pokud jsou obě hodnoty -1, ostatní parametry se nepřepisují
		 */
		if (m.getFirstValue() != -1 || m.getSecondValue() != -1)
		{
			// úseky mám validní, parametry přepisuju
			properties.put(SettingKeys.sizeKeys[0],
					Integer.toString(m.getFirstValue()));
			properties.put(SettingKeys.sizeKeys[1],
					Integer.toString(m.getSecondValue()));
			properties.put(SettingKeys.clockKey, Integer.toString(m.getClock()));
		}
		properties.put(SettingKeys.scopeKeys[0], m.getFirstScope().toString());
		properties.put(SettingKeys.scopeKeys[1], m.getSecondScope().toString());
		// uložím do souboru
		saveSettings();
	}

	/**
	 * Uloží nastavení do souboru.
	 * @throws IOException
	 *             pokud nastane chyba
	 */
	private void saveSettings() throws IOException
	{
		// Writes only the stored properties; defaults are never written to the file.
		FileUtils.saveProperties(properties, settingsPath);
	}

	protected void createEngine(int i)
	{
		// ReportingSettings overrides this method. It is called from the constructor and whenever
		// an engine key changes.
		engines[i] = new EngineEntry(getString(SettingKeys.engineKeys[i]), i);
	}

	/**
	 * Načítá výchozí nastavení
	 */
	static
	{
		// Defaults may be any objects because reads go through toString. A null default makes
		// getString return null for that key.
		defaults = new HashMap();
		defaults.put(SettingKeys.engineKeys[0], EngineFlag.ENABLED);
		defaults.put(SettingKeys.engineKeys[1], EngineFlag.ENABLED);
		defaults.put(SettingKeys.scopeKeys[0], LocalPlayerType.LocalUser);
		defaults.put(SettingKeys.scopeKeys[1], LocalPlayerType.LocalMachine);
		// When both depths are -1, getGameSetup uses no clock.
		defaults.put(SettingKeys.depthKeys[0], -1);
		defaults.put(SettingKeys.depthKeys[1], -1);
		defaults.put(SettingKeys.sizeKeys[0], 1200);
		defaults.put(SettingKeys.sizeKeys[1], 1200);
		defaults.put(SettingKeys.clockKey, 0);
		defaults.put(SettingKeys.moveModeKey, TimeControlType.STRAIGHT);
		// Black together with scopeFlagKey true makes computeScope return LocalMachine.
		defaults.put(SettingKeys.colorKey, Colour.black);
		defaults.put(SettingKeys.scopeFlagKey, true);
		defaults.put(SettingKeys.autoSaveKey, true);
		defaults.put(SettingKeys.showHintsKey, true);
		defaults.put(SettingKeys.soundKey, false);
		defaults.put(SettingKeys.animateKey, true);
		defaults.put(SettingKeys.confirmKey, false);
		defaults.put(SettingKeys.fullscreenKey, false);
		defaults.put(SettingKeys.showCoordsKey, true);
		defaults.put(SettingKeys.flipBoardKey, true);
		defaults.put(SettingKeys.showMovesKey, true);
		defaults.put(SettingKeys.debugKey, false);
		defaults.put(SettingKeys.logKey, false);
		defaults.put(SettingKeys.useCzechKey, false);
		defaults.put(SettingKeys.lastFileKey, null);
		defaults.put(SettingKeys.moveCountKey, 0);
		defaults.put(SettingKeys.scoreKey, 0);
		defaults.put(SettingKeys.depthLimitKey, 0);
		defaults.put(SettingKeys.timeoutKey, 0);
		defaults.put(SettingKeys.lastRunKey, 0);
		defaults.put(SettingKeys.playerNameKey, null);
		defaults.put(SettingKeys.lastMoveKey, 0);
		defaults.put(SettingKeys.resumeKey, false);
		defaults.put(SettingKeys.themeKey, PropertyStore.decodeText("0SS&qZYSdSSbiKSJHKLW="));
		defaults.put(SettingKeys.pieceSetKey, PropertyStore.decodeText("KK3owHimSHYUHdF=="));
		defaults.put(SettingKeys.boardStyleKey, "brick");// cihlový
		defaults.put(SettingKeys.ratingKey, 0);
		defaults.put(SettingKeys.tutorialKey, true);
	}
}
