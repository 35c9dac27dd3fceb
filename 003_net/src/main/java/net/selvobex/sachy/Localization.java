package net.selvobex.sachy;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Central class for accessing localized text by keys.
 */
public final class Localization
{
	private static final ResourceBundle bundle;
	private static Map localeNames;
	private static final Map languageCodes;
	
	public static final String CONFIG_FILE_NAME = PropertyStore.decodeText("EZLoh|b<=");
	public static final String LOCALE_PREFS_KEY = PropertyStore.decodeText("JYSUw|bJuK3z|Z33Z");
	public static final String APP_VERSION = PropertyStore.decodeText("1Y33e|S&1KJ{3Zx}=");
	
	public static final String BACK_LABEL_KEY = PropertyStore.decodeText("YYYsn|xZ3SiZk");
	public static final String DEFAULT_TITLE = PropertyStore.decodeText("HHS&uWLzKH3JOHS{iq3Z}Hb}=");
	public static final String TITLE_KEY = PropertyStore.decodeText("YHYUZKSziYYbS|bwg");
	public static final String ABOUT_GAME_KEY = TITLE_KEY;
	/** key of the name of the program */
	public static final String APP_NAME_KEY = "app_name";
	public static final String appNameKey = APP_NAME_KEY;

	public static final String SOUND_KEY = PropertyStore.decodeText("SWxZ{WJ&kSJJgqYbjZbzzWS{S");
	public static final String HELP_KEY = PropertyStore.decodeText("WWY{jWSshSSp|VJ{zY3NKWWpjW3M=");
	
	static {
		PropertyStore.decodeText("ZSYU5ZxGUW3ZWKSZKHF==");
		localeNames = new HashMap();
		// The locale is chosen once, at class load: a name read from a file and looked up in
		// localeNames, else the display default.
		Locale locale = null;
		try {
			localeNames.put(PropertyStore.decodeText("FIVFrIF=="), Locale.forLanguageTag(PropertyStore.decodeText("FKxF=")));
			localeNames.put(PropertyStore.decodeText("=IVF/z}=="), Locale.forLanguageTag(PropertyStore.decodeText("HKHC=")));
			localeNames.put(PropertyStore.decodeText("=IVFrI}=="), Locale.forLanguageTag(PropertyStore.decodeText("iKiM=")));
			localeNames.put(PropertyStore.decodeText("hIVFrMh=="), Locale.forLanguageTag(PropertyStore.decodeText("ZZDc=")));
			String languageValue = FileUtils.readFile(new File(PropertyStore.decodeText("EKbSkYx3SYJ1k|Ls<")));
			// An unknown or unreadable value leaves locale null, so the default below applies.
			// Exceptions are only logged.
			locale = (Locale)localeNames.get(languageValue);
		} catch (Exception e) {
			System.err.println(PropertyStore.decodeText("PDW3j{u>yVC3OT1ZGOt>y{upP}W6>}qfyjW3P}CzNq7F>q1zGVch="));
		}
		if (null == locale) {
			System.err.println(PropertyStore.decodeText("JzJSIWC1RSSpSS1wjc1ZISSGO}J+Rq1z}VSwQVWg}"));
			locale = Locale.getDefault(Locale.Category.DISPLAY);
		}
		// Swing components created after this take the chosen locale as their default.
		JComponent.setDefaultLocale(locale);
		// The bundle may resolve to a fallback locale; getLanguage reports the bundle's locale,
		// not the one requested.
		bundle = PropertyStore.loadBundle(PropertyStore.decodeText("U{xUiHYGdzi3kYLNZ"), locale);

		// Bundle entries whose key starts with the decoded prefix are also installed as UIManager
		// defaults.
		for (String key : bundle.keySet()) {
			if (key.startsWith(PropertyStore.decodeText("wO3JhYqwgKxz5YYKk")))
				UIManager.put(key, Localization.bundle.getString(key));
		}
		languageCodes = new HashMap();
		languageCodes.put(PropertyStore.decodeText("xKxF="), UrlConstants.keyName);
		languageCodes.put(PropertyStore.decodeText("=KHC="), UrlConstants.primaryUrl);
		languageCodes.put(PropertyStore.decodeText("=KiM="), UrlConstants.fallbackUrl);
		languageCodes.put(PropertyStore.decodeText("=ZDc="), UrlConstants.fallbackUrl);
	}

	/**
	 * Returns null when the bundle's language has no entry in languageCodes.
	 */
	public static String getLanguageValue()
	{
		return (String)languageCodes.get(getLanguage());
	}

	public static String getLanguage()
	{
		return bundle.getLocale().getLanguage();
	}
	
/**
 * Get the localized text associated to the specified <code>key</code>.
 * @param key <code>String</code>
 * @return the associated localized text as <code>String</code>
 */
	public static String getString(String key)
	{
		// ResourceBundle throws MissingResourceException for an unknown key, and a null key
		// throws.
		return bundle.getString(key);
	}
	
}
