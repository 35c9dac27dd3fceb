package net.selvobex.sachy;

public final class PgnTags {

	public static final String event = PropertyStore.decodeText("b}Dbh|Y6=");
	public static final String site = PropertyStore.decodeText("=qxSFK}==");
	public static final String date = PropertyStore.decodeText("K}bJFK}==");
	public static final String plyCount = PropertyStore.decodeText("YqYmF|S6=");
	public static final String white = PropertyStore.decodeText("WWiz1dxc=");
	public static final String black = PropertyStore.decodeText("wjYwgHiK=");
	public static final String result = PropertyStore.decodeText("ZqbopdxZ/");
	public static final String variant = PropertyStore.decodeText("sjJ33HWss|b7=");
	public static final String timeControl = PropertyStore.decodeText("3VS&kYuU1Kx35ZLC=");
	
	/**
	 * This array sets the order in which tags are written. Tags not listed here follow afterwards.
	 */
	static String[] tagNames = {event, site, date, plyCount, white, black, result, variant, timeControl};
}
