package net.selvobex.sachy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.Set;

public final class HttpClient
{
    public static final String POST_METHOD = StringTable.decode("RdRL{g&@@");
    private static String GET_METHOD = StringTable.decode("GZR>Z");

    /** throws UnknownHostException
    /*        FileNotFoundException if file does not exist
    /*        SocketTimeoutException if the host / port is not reachable
     * @return response text. */
    public static String sendRequest(String aUrl, String aData, Map aHeaders,
                                     String aMethod)
            throws IOException
    {
        // This is a JVM-wide system property, set on every call, so it affects every other
        // connection in the process.
        System.setProperty(
                StringTable.decode(
                        "7ggm3EBwwdWpwvW+XcnBke}sgYJOevJBXeA@@"),
                StringTable.decode("=1S0shK@@"));
        URL url = new URL(aUrl);
        URLConnection vConn = url.openConnection();
        // 60000 ms is one minute to connect; no read timeout is set.
        vConn.setConnectTimeout(60000);
        // Non-HTTP URLs return a fixed decoded value and are never read.
        if (!(vConn instanceof HttpURLConnection))
            return StringTable.decode("7");
        HttpURLConnection vHttp = (HttpURLConnection)vConn;
        if (aHeaders != null)
        {
            for (Map.Entry vHdr : (Set<Map.Entry>)aHeaders.entrySet())
            {
                String vName = (String)vHdr.getKey();
                String vValue = (String)vHdr.getValue();
                vHttp.addRequestProperty(vName, vValue);
            }
        }
        // Any other method, including null, is sent as GET.
        if (POST_METHOD.equals(aMethod))
        {
            vHttp.setRequestMethod(HttpClient.POST_METHOD);
            // A POST with null data sends no body.
            if (aData != null)
            {
                vHttp.setDoOutput(true);
                OutputStream vOut = vHttp.getOutputStream();
                PrintWriter vWriter = new PrintWriter(vOut);
                vWriter.print(aData);
                vWriter.flush();
                vWriter.close();
            }
        }
        else
            vHttp.setRequestMethod(HttpClient.GET_METHOD);
        vHttp.connect();
        // getInputStream throws IOException for error statuses, so an error body is never
        // returned.
        InputStream vInStream = vHttp.getInputStream();
        // Decodes with the platform default charset.
        BufferedReader vReader = new BufferedReader(new InputStreamReader(vInStream));
        StringBuilder vOut = new StringBuilder();
        String vLine;
        // readLine drops line breaks, so a multi-line response comes back joined into one line.
        while ((vLine = vReader.readLine()) != null)
            vOut.append(vLine);
        vReader.close();
        return vOut.toString();
    }
}
