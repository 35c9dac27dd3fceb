package net.selvobex.sachy;

/**
 * Shared HTTP strings; CHARSET is the encoding UrlQuery passes to URLEncoder.
 */
public final class HttpConstants
{
    public static final String CHARSET =StringTable.decode("qgRoBCqX@");
    public static final String GET_METHOD = StringTable.decode("T{R2TZRK@");
    public static final String PRIMARY_HEADER = StringTable.decode("YEJJ|eSYQUlRO>|MM");
    public static final String SECONDARY_HEADER = StringTable.decode("GEJJ|eSYQUlRO>|Mn");
}
