package net.selvobex.sachy;

import java.io.IOException;

/**
 * Nastavení, které chyby při ukládání hlásí pozorovateli.
 *
 *
 */
final class ReportingSettings extends Settings
{

	private ObjectValueObservable errorSink;

	ReportingSettings(ObjectValueObservable errorSink)
	{
		this.errorSink = errorSink;
	}

	/**
	 * Exceptions never reach the caller. IOException is caught first and posts the SOUND_KEY text;
	 * every other exception posts the HELP_KEY text.
	 */
	@Override
	protected final void setProperty(String key, Object value)
	{
		try
		{
			super.setProperty(key, value);
		} catch (IOException e)
		{
			// při chybě zápisu hlásím chybu k ukládání nastavení
			errorSink.setValue(Localization
					.getString(Localization.SOUND_KEY));
		} catch (Exception e)
		{
			// každá chyba v nastavení či exekuci funkce je chyba přístupu k nastavení
			errorSink.setValue(Localization
					.getString(Localization.HELP_KEY));
		}
	}

	@Override
	protected final void setGameSetup(TimeControl m)
	{
		try
		{
			super.setGameSetup(m);
		} catch (IOException e)
		{
			// při chybě zápisu hlásím chybu k ukládání nastavení
			errorSink.setValue(Localization
					.getString(Localization.SOUND_KEY));
		} catch (Exception e)
		{
			// každá chyba v nastavení či exekuci funkce je chyba přístupu k nastavení
			errorSink.setValue(Localization
					.getString(Localization.HELP_KEY));
		}
	}

	/**
	 * Returns true only when the effective value before the call already equalled
	 * String.valueOf(value). In that case setProperty neither saves nor notifies.
	 */
	final boolean storeIfChanged(String key, Object value)
	{
		String current = getString(key);
		setProperty(key, value);
		return current != null && current.equals(String.valueOf(value));
	}

	final int getStoredInt(String key)
	{
		// Throws NumberFormatException when the value is missing or is not a number.
		return getInt(key);
	}

	final long getStoredLong(String key)
	{
		return getLong(key);
	}

	@Override
	protected final void createEngine(int i)
	{
		// The Settings constructor calls this before errorSink is assigned, so those first entries
		// hold a null sink. A later change to an engine key rebuilds the entry with the sink.
		engines[i] = new ReportingEngineEntry(getString(SettingKeys.engineKeys[i]), i, errorSink);
		
	}

}
