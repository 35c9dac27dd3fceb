package net.selvobex.sachy;

/**
 * Static link texts; the get methods look them up through Localization.
 */
public final class Links {
	public static final String siteName;
	private static final String baseUrl;

	static {
		siteName = PropertyStore.decodeText("oVCmdWbJPYJNYSVwzWbz}S7oYqWsZbWmYSc==");
		baseUrl = PropertyStore.decodeText("vMu2TOhq&TV7&OQhrIq>2MQMxMt<lOqcrjjhpOqv&OuF&Iu6pjr1pMk6pzV66jvv>Tq7lOqn&");
	}

	public static String getVersionText() {
		return Localization.getString(PropertyStore.decodeText("ZKxN3K3ZvZi{g"));
	}

	public static String getAuthorText() {
		return Localization.getString(PropertyStore.decodeText("3KxN3K3ZvHLz5"));
	}

	public static String getSiteUrl() {
		return Localization.getString(PropertyStore.decodeText("SK3o1KSS<|xGd|}=="));
	}

	public static String getHelpUrl() {
		return Localization.getString(PropertyStore.decodeText("SKbJkHJz1ZizK|Sw<"));
	}

	/**
	 * Appends two query parameters to the base URL: the first ends in the literal 4, the second
	 * carries the current language.
	 */
	public static String buildLink() {
		return UrlQueryBuilder.appendQuery(UrlQueryBuilder.appendQuery(Links.baseUrl, PropertyStore.decodeText("G|SU3Z3skKWNgKYG3Mc==") + 4), PropertyStore.decodeText("hZJsmKuh=") + Localization.getLanguage());
	}
}
