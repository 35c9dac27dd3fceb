package net.selvobex.sachy;

import java.io.IOException;

/**
 * Vysílá chybové hlášení při chybě ukládání nastavení.
 * 
 *
 */
final class ReportingEngineEntry extends EngineEntry
{
	/**
	 * Příjemce chybových hlášení
	 */
	private final ObjectValueObservable errorSink;

	/**
	 * Inicializuje engine z daného <code>entry</code> v seznamu
	 *
	 * @param entry
	 *            hodnota nastavení enginu
	 * @param priority
	 *            index klíče enginu v nastavení
	 * @param errorSink
	 *            příjemce chybových hlášení
	 */
	ReportingEngineEntry(String entry, int priority,
			ObjectValueObservable errorSink)
	{
		super(entry, priority);
		this.errorSink = errorSink;
	}

	/**
	 * No exception leaves this method. A write error posts the SOUND_KEY text, any other exception
	 * posts the HELP_KEY text, and the result is false.
	 */
	@Override
	protected final boolean storeIfChanged(String key, Object value)
	{
		try
		{
			return super.storeIfChanged(key, value);
		} catch (IOException e)
		{
			// při chybě zápisu hlásím chybu k ukládání nastavení
			errorSink.setValue(Localization
					.getString(Localization.SOUND_KEY));
			return false;
		} catch (Exception e)
		{
			// každá chyba v nastavení či exekuci funkce je chyba přístupu k nastavení
			errorSink.setValue(Localization
					.getString(Localization.HELP_KEY));
			return false;
		}
	}

}
