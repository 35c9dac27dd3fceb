package net.selvobex.sachy;

public final class Constants {
    public static final String PRIMARY_TEXT = PropertyStore.decodeText("GOS&dYYbd|L1YGF==");
    /**
     * Joins a literal 1, a decoded middle part and the number 4.
     */
    public static final String VERSION_TEXT = new StringBuilder("1").append(PropertyStore.decodeText("9I}==")).append(4).toString();
    public static final String SECONDARY_TEXT = PropertyStore.decodeText("bZYS3Db{HY3weS3JWWxcgWSJd");
    /**
     * These three names alias the values above and always hold the same strings.
     */
    public static final String TEXT_A = PRIMARY_TEXT;
    public static final String TEXT_C = SECONDARY_TEXT;
    public static final String README_FALLBACK = SECONDARY_TEXT;
}
