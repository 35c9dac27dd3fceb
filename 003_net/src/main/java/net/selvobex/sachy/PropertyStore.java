package net.selvobex.sachy;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Objekt uchovavajici hodnoty uzivatelskych nastaveni aplikace obecne.
 *
 */
public class PropertyStore {
	
	private final Map defaults;
	
	protected Properties properties;

	/**
	 * Leaves properties unset, so a subclass must assign it before any lookup.
	 */
	PropertyStore(Map defaults) {
		this.defaults = defaults;
	}
	
	public PropertyStore(Map defaults, Properties properties) {
		this(defaults);
		this.properties = properties;
	}

	/**
	 * Vraci aktualni hodnotu nastaveni pro daneho klice, naparsovanou na typ int.
	 */
	public final int getInt(String key) {
		return Integer.parseInt(getString(key));
	}
	
	/**
	 * Vraci aktualni hodnotu nastaveni pro daneho klice, naparsovanou na cislo.
	 */
	public final long getLong(String key) {
		return Long.parseLong(getString(key));
	}
	
	/**
	 * Vraci aktualni hodnotu nastaveni pro daneho klice, naparsovanou na typ Boolean.
	 */
	public final Boolean getBoolean(String key) {
		return Boolean.valueOf(getString(key));
	}
	
	/**
	 * Vraci aktualni hodnotu daneho klice ve formatu retezce.
	 */
	private String getString(String key) {
		// A key missing from both maps gives null here, and toString then throws
		// NullPointerException.
		return lookup(key).toString();
	}
	
	/**
	 * Vraci hledanou hodnotu klice ci vyhodnoti patricnou vychozi hodnotu.
	 */
	private Object lookup(String key) {
		// Stored values take precedence. Defaults are used only when the key is absent.
		Object value = properties.get(key);
		if (value == null) {
			value = defaults.get(key);
		}
		return value;
	}
	
	/**
	 * Provede kontrolu, zda se ulozena hodnota predmetneho klice lisi od predaneho parametru. V pripade shody operaci konci, v opacnem pripade provede update ulozene hodnoty.
	 * Vraci true, pokud se hodnota nezmenila.
	 */
	protected boolean storeIfChanged(String key, Object value) throws IOException {
		Object stored = lookup(key);
		// Values are compared by string form, so 5 and "5" count as equal.
		if (stored.toString().equals(value.toString())) {
			return true;
		}
		properties.put(key, value.toString());
		return false;
	}
	
	/**
	 * Vraci znakovy retezec ze zakodovaneho textu.
	 */
	public static String decodeText(String code) {
		// The first character is dropped before decoding.
		String base64text = code.substring(1, code.length());
		
		// No replacement target is also a source, so the order of these replacements does not
		// matter.
		base64text = base64text.replace('<', 'A');
		base64text = base64text.replace('>', '4');
		base64text = base64text.replace('{', 'B');
		base64text = base64text.replace('}', '9');
		base64text = base64text.replace('|', 'E');
		base64text = base64text.replace('&', '0');
		byte[] array = Base64Decoder.decodeBase64(base64text);
		// kazdy bajt se posune o delku pole
		int delka = array.length;
		for (int i = 0; i < delka; i++) {
			// Byte addition wraps modulo 256. For example, with 5 bytes, 0xFE becomes 0x03.
			array[i] += delka;
		}
		// Uses the platform default charset.
		return new String(array);
	}
	
	public static ResourceBundle loadBundle(String baseName, Locale locale) {
		return ResourceBundle.getBundle(baseName, locale, new BundleControl());
	}
}
