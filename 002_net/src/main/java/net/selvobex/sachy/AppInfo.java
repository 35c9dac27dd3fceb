package net.selvobex.sachy;

/**
 * Provides application strings and a service URL.
 */
public final class AppInfo {
	public static final String HOMEPAGE = StringTable.decode("BER+ugWJzeJBewE3YgWYKw}oedgsUWg+ew&@@");

	/** The base URL for {@link #getUpdateUrl()}. */
	private static final String baseUrl = StringTable.decode("LXb2TcAd0TE}0cqArDd42XqXxXtPlcd&r{{ALcd50cb<0Db6L{rMLX|6o{556TrtyTd}lcdQ0");

	public static String getTitle() {
		return Messages.getString(StringTable.decode("1hxBOhOU5UnZ1"));
	}

	public static String getVersion() {
		return Messages.getString(StringTable.decode("hhxBOhOU5vSYI"));
	}

	public static String getAuthor() {
		return Messages.getString(StringTable.decode("whOoMhwwPkx>ukK@@"));
	}

	/**
	 * Returns the base URL with two query parameters appended.
	 *
	 * @return the service URL
	 */
	public static String getUpdateUrl() {
		// Each call starts again from baseUrl, so the query parameters never pile up across calls.
		String url = baseUrl;
		// The appended argument is the decoded key joined with the number 6.
		url = UrlQuery.appendQueryParam(url, StringTable.decode("OkwmOUOs|hgB1he>OX&@@") + 6);
		// The second parameter carries the value of Messages.getLanguage2(), so the URL follows
		// the active language.
		url = UrlQuery.appendQueryParam(url, StringTable.decode("bUJs+hbA@") + Messages.getLanguage2());
		return url;
	}
}
