package net.selvobex.sachy;

public final class UrlConstants {

	/**
	 * The charset name passed to URLEncoder. If it is unsupported, values are left unencoded.
	 */
	public static final String urlCharset = PropertyStore.decodeText("XWCoNXQM=");
	public static final String keyName = PropertyStore.decodeText("CjC2T{C}=");

	public static final String primaryUrl = PropertyStore.decodeText("CVJJkYLznZlC3Gk11");
	public static final String fallbackUrl = PropertyStore.decodeText("ZVJJkYLznZlC3Gk1i");
	
}
