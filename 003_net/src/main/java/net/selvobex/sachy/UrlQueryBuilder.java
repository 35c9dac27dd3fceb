package net.selvobex.sachy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

/**
 * Sestavi a vrati URL query string z daneho mapovani jednotlivych parametru pouzitelneho pro generovani url.
 */
public final class UrlQueryBuilder {

	private static final String parameterSeparator = PropertyStore.decodeText("=G}==");
	private static final String queryPrefix = PropertyStore.decodeText("jjh==");
	
	/**
	 * Rozsiri zadanou url o pozadovany dotazovaci string, a to podle formatu a konvenci tuto cinnost umoznujicich.
	 */
	public static String appendQuery(String from, String query) {
		// A null or blank query returns the URL unchanged.
		if (query == null || query.trim().length() <= 0) {
			return from;
		}
		StringBuilder destination = new StringBuilder();
		destination.append(from);
		// When the URL already contains the prefix, the separator is used instead.
		destination.append(from.contains(queryPrefix) ? parameterSeparator : queryPrefix);
		destination.append(query);
		return destination.toString();
	}

	/**
	 * Sestavi a vrati URL query string z daneho mapovani jednotlivych parametru pouzitelneho pro generovani url.
	 */
	public static String buildQuery(Map params) {
		// A null or empty map returns null, not an empty string.
		String query = null;
		if (params != null) {
			// Keys and values must be Strings.
			for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
				String name = (String) entry.getKey();
				String value = (String) entry.getValue();
				// The first parameter starts from a fixed string, and later ones are preceded by
				// the separator.
				if (query == null || query.length() <= 0) {
					query = PropertyStore.decodeText("9");
				}
				else {
					query += parameterSeparator;
				}
				query += encode(name) + PropertyStore.decodeText("=jc==") + encode(value);
			}
		}
		return query;
	}

	/**
	 * Zakoduje hodnotu pro pouziti v URL.
	 */
	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, UrlConstants.urlCharset);
		} catch (UnsupportedEncodingException e) {
			// The error only goes to stderr, so the caller is not told.
			System.err.println(PropertyStore.decodeText("=zS&qHJ{ZH3g}S3bZHbSWC}=="));
		}
		return s; // encoding not applied, return the string "unchanged"
	}

}
