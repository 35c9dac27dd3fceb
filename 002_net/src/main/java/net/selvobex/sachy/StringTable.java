package net.selvobex.sachy;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Values of settings with their defaults, and the decoder of the encoded
 * texts of the program.
 */
public class StringTable {

	/** Letters of the encoded texts, in the order of their values. */
	private static final String ALPHABET = "&BVqRWSjz>CDXYc{KZEdgwevhUku13i5Am|bMOnIP+NQpL/r<slt}Jxa20y46oTf";

	/** Letter that pads an encoded text. */
	private static final char PAD = '@';

	/** The default values, without the keys whose default is null. */
	protected final Properties defaults = new Properties();

	private final Map defaultMap;

	protected Properties properties;

	/**
	 * Null defaults stay out of the Properties copy because Properties rejects null values. They
	 * remain in defaultMap for lookups.
	 */
	StringTable(Map defaults) {
		this.defaultMap = defaults;
		for (Iterator it = defaults.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (e.getValue() != null) {
				this.defaults.put(e.getKey(), e.getValue());
			}
		}
	}

	public StringTable(Map defaults, Properties properties) {
		this(defaults);
		this.properties = properties;
	}

	/** The value of the key as int. */
	public final int getInt(String key) {
		// Throws NumberFormatException when the value is missing or not a number.
		return Integer.parseInt(getString(key));
	}

	/** The value of the key as long. */
	public final long getLong(String key) {
		return Long.parseLong(getString(key));
	}

	/** The value of the key as Boolean. */
	public final Boolean getBoolean(String key) {
		// A missing value gives false.
		return Boolean.valueOf(getString(key));
	}

	/** The value of the key as text, or null. */
	public final String getString(String key) {
		Object value = lookup(key);
		return value == null ? null : value.toString();
	}

	public final String getText(String key) {
		return getString(key);
	}

	public final String getStringValue(String key) {
		return getString(key);
	}

	public final int getIntValue(String key) {
		return getInt(key);
	}

	public final long getLongValue(String key) {
		return getLong(key);
	}

	/** The stored value of the key, or its default. */
	private Object lookup(String key) {
		// A stored value wins; otherwise the default map is asked.
		Object value = properties == null ? null : properties.get(key);
		if (value == null) {
			value = defaultMap.get(key);
		}
		return value;
	}

	/** A copy of the default values. */
	public Properties copyDefaults() {
		Properties copy = new Properties();
		copy.putAll(defaults);
		return copy;
	}

	/** The defaults overwritten by the stored values. */
	public final Properties toProperties() {
		// Stored values overwrite the defaults in the copy.
		Properties result = copyDefaults();
		if (properties != null) {
			result.putAll(properties);
		}
		return result;
	}

	public final Properties getName() {
		return toProperties();
	}

	/**
	 * Stores the value unless it equals the current one.
	 * @return true if the value did not change
	 */
	protected boolean put2(String key, Object value) {
		// Values are compared as text, so Integer 5 and "5" count as equal. A null value removes
		// the stored key, so the default applies again. Returns true when nothing changed.
		Object stored = lookup(key);
		if (stored != null && value != null && stored.toString().equals(value.toString())) {
			return true;
		}
		if (value == null) {
			if (stored == null) {
				return true;
			}
			properties.remove(key);
		} else {
			properties.put(key, value.toString());
		}
		return false;
	}

	/** Decodes an encoded text. */
	public static String decode(String code) {
		// The first character of the code is not decoded. Each decoded byte is then raised by the
		// byte count, wrapping mod 256; with 3 bytes, each gets +3.
		byte[] data = decodeBase64(code.substring(1));
		int n = data.length;
		for (int i = 0; i < n; i++) {
			data[i] += n;
		}
		return new String(data);
	}

	public static String get(String code) {
		return decode(code);
	}

	public static String b(String code) {
		return decode(code);
	}

	public static String text(String code) {
		return decode(code);
	}

	/** Base64 with the alphabet of the program; other letters are skipped. */
	private static byte[] decodeBase64(String s) {
		// Each group of four letters gives 3 bytes, so 8 letters give 6. Skipped letters leave
		// spare room. Each pad letter counts as 0 and removes one byte from the end.
		byte[] out = new byte[s.length() / 4 * 3];
		int count = 0;
		int pads = 0;
		int value = 0;
		int bits = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int d;
			if (c == PAD) {
				d = 0;
				pads++;
			} else if ((d = ALPHABET.indexOf(c)) < 0) {
				continue;
			}
			value = (value << 6) | d;
			if (++bits == 4) {
				out[count++] = (byte) (value >> 16);
				out[count++] = (byte) (value >> 8);
				out[count++] = (byte) value;
				value = 0;
				bits = 0;
			}
		}
		if (bits != 0) {
			// Fires when the letters actually used are not a multiple of four.
			throw new IllegalArgumentException("Input length is not a multiple of 4.");
		}
		byte[] result = new byte[count - pads];
		System.arraycopy(out, 0, result, 0, result.length);
		return result;
	}

	public static ResourceBundle loadBundle(String baseName, Locale locale) {
		return ResourceBundle.getBundle(baseName, locale, new ResourceBundleControl((byte) 0));
	}
}
