package net.selvobex.sachy;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Provides localized messages used by UI of sachy.
 */
public final class Messages {

	public static final String TITLE_KEY = StringTable.decode( "3ewm3kWJbhOYkUOOU" );

	public static final String SUBTITLE_KEY = StringTable.decode( "heOOikw0MhJZOUxK@" );

	public static final String OK_KEY = StringTable.decode( "eeesQkxUOwnU|" );

	public static final String DEFAULT_KEY = StringTable.decode( "dvw0bgSYhvOJcvwZndOUKvWK@" );

	public static final String CANCEL_KEY = StringTable.decode( "WvemUhwYneeWwkW31" );

	private static final ResourceBundle bundle;

	private static ResourceBundle localBundle;

	private static Map localesByCode = new HashMap();

	private static final Map countryCodes;

	/**
	 * assigns default locale and loads corresponding set of messages.
	 */
	static {
		StringTable.decode( "mwemIUx>mgOUghwUhv<@@" );

		// Define supported locales
		final Locale TRANSLATED = Locale.forLanguageTag( StringTable.decode( "xhx<@" ) );
		localesByCode.put( StringTable.decode( "FDE<rD<@@" ), TRANSLATED );
		localesByCode.put( StringTable.decode( "/DE</YK@@" ), Locale.forLanguageTag( StringTable.decode( "RhvR@" ) ) );
		localesByCode.put( StringTable.decode( "DDE<rDK@@" ), Locale.forLanguageTag( StringTable.decode( "XhnX@" ) ) );
		localesByCode.put( StringTable.decode( "=DE<rXA@@" ), Locale.forLanguageTag( StringTable.decode( "UUj&@" ) ) );

		Locale targetLocale = null;
		// A read failure or a text matching no entry leaves targetLocale null, which falls back to
		// the system display locale.
		try {
			// Read the locale declared in a file
			final File file = new File( StringTable.decode( "PhWw|exOweJM|kSsP" ) );
			final String text = ChessUtils.readText( file );
			targetLocale = (Locale) localesByCode.get( text );
		} catch ( Exception ex ) {
			System.err.println( StringTable.decode( "BjgO{Zb4yEROcTMU>ct4yZbLzKg64Kdfy{gOzKRYBd}<4dMY>E&A@" ) );
		}

		if ( targetLocale == null ) {
			// Use system locale otherwise
			System.err.println( StringTable.decode( "pYJwDgRMVwwLwwM3{&MUDww>cKJpVdMYKEw3qEg1K" ) );
			targetLocale = Locale.getDefault( Locale.Category.DISPLAY );
		}

		// Load the localized strings
		JComponent.setDefaultLocale( targetLocale );
		bundle = StringTable.loadBundle( StringTable.decode( "UZxmnve>uYnO|eSBU" ), targetLocale );
		// Copies only keys with the given prefix into UIManager, so Swing components reading those
		// keys show the loaded texts.
		for ( final Iterator i = bundle.keySet().iterator(); i.hasNext(); ) {
			final String key = (String) i.next();
			if ( key.startsWith( StringTable.decode( "3cOJAed31hxYIeeh|" ) ) ) {
				UIManager.put( key, bundle.getString( key ) );
			}
		}

		// An equal system locale that is a different instance only causes TRANSLATED's bundle to
		// be loaded a second time.
		if ( targetLocale == TRANSLATED ) {
			localBundle = bundle;
		} else {
			localBundle = StringTable.loadBundle( StringTable.decode( "UZxmnve>uYnO|eSBU" ), TRANSLATED );
		}

		// Map languages to country codes
		countryCodes = new HashMap();
		countryCodes.put( StringTable.decode( "Fhx<@" ), HttpConstants.GET_METHOD );
		countryCodes.put( StringTable.decode( "hhvR@" ), HttpConstants.PRIMARY_HEADER );
		countryCodes.put( StringTable.decode( "XhnX@" ), HttpConstants.SECONDARY_HEADER );
		countryCodes.put( StringTable.decode( "9Uj&@" ), HttpConstants.SECONDARY_HEADER );
	}

	/**
	 * Returns localized message with key.
	 *
	 * @return Message in current (usually system default) locale.
	 */
	public static String getString( final String key ) {
		// ResourceBundle throws MissingResourceException when the key is found neither in this
		// bundle nor in its parents.
		return bundle.getString( key );
	}

	/**
	 * Gets the country code mapped to the language of the loaded messages.
	 *
	 * @return Country code, or null if the language has no mapping.
	 */
	public static String getCountryCode() {
		final String code2 = getLanguage2();
		final String cc = (String) countryCodes.get( code2 );
		return cc;
	}

	/**
	 * Gets the language code of the loaded messages.
	 *
	 * @return Language code of the current message bundle.
	 */
	public static String getLanguage2() {
		// This is the locale of the bundle actually found, which can differ from the requested one
		// and is empty for a base bundle.
		return bundle.getLocale().getLanguage();
	}

	/**
	 * Describes the game's settings.
	 *
	 * @param settings Settings of the game.
	 * @param useDefault Flag indicating whether to use the bundle of the first supported locale.
	 *
	 * @return Description of the game.
	 */
	public static String describeGame( final Defaults settings, final boolean useDefault ) {
		// With useDefault, TRANSLATED's bundle is used whatever the display locale is.
		final ResourceBundle formatBundle = useDefault ? localBundle : bundle;

		final String playerDefault = settings.getText( OptionKeys.playerDefault );
		// Random and UCI players have fixed texts; other players use a key built from difficulty
		// and skillLevel, so every combination needs its own bundle entry.
		if ( RandomPlayer.NAME.equals( playerDefault ) ) {
			final String result = formatBundle.getString( StringTable.decode( "hweBZegLZeOYweOWDeOWneMJhgw1@" ) );
			return result;
		}

		if ( UciEngine.ENGINE_NAME.equals( playerDefault ) ) {
			final String result = formatBundle.getString( StringTable.decode( "OenwevOBevJmkvJUKUOZk" ) );
			return result;
		}

		final int difficulty = settings.getInt( OptionKeys.difficulty );
		final int skillLevel = settings.getInt( OptionKeys.skillLevel );
		final String result = formatBundle.getString( StringTable.decode( "kvnOkhOZmenLkhwK@" ) + difficulty + StringTable.decode( "AvA@@" ) + skillLevel );
		return result;
	}

	/**
	 * Describes the game in form of a string that is suitable for a dialog heading.
	 *
	 * @param settings Settings of the game.
	 */
	public static String describeGameTitle( final Defaults settings ) {
		final String text0 = settings.getText( OptionKeys.playerDefault );

		if ( UciEngine.ENGINE_NAME.equals( text0 ) ) {

			// Process description of the playing UCI engine
			String engineName = settings.getText( OptionKeys.lastResult );
			// With no stored engine path, the generic description from TRANSLATED's bundle is used
			// as the name.
			if ( engineName == null ) {
				// Use generic chess engine name
				engineName = describeGame( settings, true );
			} else {
				// Strip off path
				int pos = engineName.lastIndexOf( File.separator );
				if ( pos != -1 ) {
					engineName = engineName.substring( pos + 1 );
				}
				// Strip off extension
				pos = engineName.lastIndexOf( '.' );
				if ( pos != -1 ) {
					engineName = engineName.substring( 0, pos );
				}
			}

			// Append additional parameters
			final int difficulty = settings.getInt( OptionKeys.difficulty );
			// A negative difficulty and a non-positive time limit are shown with a placeholder
			// text instead of the number.
			String description = engineName + StringTable.decode( "hj|h@" ) + ( difficulty >= 0 ? difficulty : StringTable.decode( "={A@@" ) );

			final long timeLimit = settings.getInt( OptionKeys.timeLimit );
			description += StringTable.decode( "FjE<3" ) + ( timeLimit > 0 ? timeLimit : StringTable.decode( "={A@@" ) );

			description += StringTable.decode( "kkI&n" );

			return description;
		} else {

			// Description of the native engine
			return ProductInfo.FULL_VERSION + StringTable.decode( "=j<@@" ) + describeGame( settings, true );
		}
	}
}
