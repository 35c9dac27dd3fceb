package net.selvobex.sachy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public final class UrlQuery
{
    private static final String AMPERSAND = StringTable.decode("K>K@@");
    private static final String QUESTION_MARK = StringTable.decode("={A@@");

    /** Builds a query string from the given parameters, encoding keys and values. */
    public static String buildQuery(Map aParams)
    {
        // Returns null for a null or empty map, never an empty string.
        String vQuery = null;
        if (aParams != null)
        {
            for (Map.Entry<?, ?> vParam : (Set<Map.Entry<?, ?>>)aParams.entrySet())
            {
                // Keys and values must be Strings, or the casts throw ClassCastException.
                String vKey = (String)vParam.getKey();
                String vVal = (String)vParam.getValue();
                // Every pair after the first is joined with AMPERSAND.
                vQuery = ((vQuery != null) && vQuery.length() > 0
                          ? vQuery + AMPERSAND
                          : StringTable.decode("9")) + encode(vKey) + StringTable.decode("={&@@") + encode(vVal);
            }
        }
        return vQuery;
    }

    private static String encode(String aStr)
    {
        try
        {
            return URLEncoder.encode(aStr, HttpConstants.CHARSET);
        }
        catch (UnsupportedEncodingException ex)
        {
            // When the charset is unsupported, the text is returned unencoded.
            System.err.println(StringTable.decode("vYw0dvJZUvO1KwOWUvWwgRK@@"));
            return aStr;
        }
    }

    public static String appendQueryParam(String aCommand, String aQuery)
    {
        // A null or blank query leaves the command unchanged.
        if (aQuery == null || aQuery.trim().length() <= 0)
            return aCommand;
        return aCommand + (aCommand.contains(QUESTION_MARK) ? AMPERSAND : QUESTION_MARK)
            + aQuery;
    }
}
