package net.selvobex.sachy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Pomocná metoda ověřní licence.
 */
public abstract class LicenseChecker {
  /**
   * Je tento kód správný?
   */
  public static boolean isValidCode(String code) {
    // Only the length is checked, which must be 18 characters.
    if (code.length() != 18) {
      return false;
    }
    return true;
  }
  /**
   * Poloha pomlček.
   */
  static boolean hasValidSeparators(String code) {
    if (!isValidCode(code)) {
      return false;
    }

    // Looks at indexes 3, 8 and 13, which are 5 apart, for '-'.
    for (int i = 0; i < 3; ++i) {
      if (code.charAt(3 + i * 5) != '-') {
        return false;
      }
    }

    return true;
  }
  /**
   * Získá sériové číslo.
   */
  static String extractSerial(String code) {
    if (!isValidCode(code)) {
      return null;
    }

    StringBuilder builder = new StringBuilder();
    // Collects the characters at indexes 3, 8 and 13, in that order.
    for (int i = 0; i < 3; ++i) {
      builder.append(code.charAt(3 + i * 5));
    }

    return builder.toString();
  }
  /**
   * Ověří licenci dotazem na zadanou adresu.
   */
  public static KeyResponse checkLicense(String address, boolean debug) throws IOException {
    // In debug mode it returns a verified response with 0 days and 0 uses, without opening a
    // connection.
    if (debug) {
      return new KeyResponse(0, 0, true);
    }
    // These are JVM-wide system properties, so they also affect every later connection in the
    // process.
    System.setProperty("java.net.useSystemProxies", "true");
    System.setProperty("jsse.enableSNIExtension", "false");

    URL url = new URL(address);
    URLConnection conn = url.openConnection();

    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
    String decodedString;

    StringBuilder response = new StringBuilder();

    // Lines are joined without separators, so a tag split over lines can still be matched.
    while ((decodedString = in.readLine()) != null) {
      response.append(decodedString);
    }
    in.close();

    boolean verified = false;
    int daysTillExp = 0;

    int uses = 0;

    String strResponse = response.toString();
    // The response counts as verified if it contains SUCCESS anywhere.
    if ( strResponse.contains("SUCCESS")) {
      verified = true;
    }
    if ( strResponse.contains("<days_till_expiration>")) {
      // The offset 22 is the length of "<days_till_expiration>". The closing tag must follow, or
      // substring throws; only a non-numeric value is caught, leaving 0.
      String strDaysTillExp = strResponse.substring(strResponse.indexOf("<days_till_expiration>") + 22, strResponse.indexOf("</days_till_expiration>"));
      try {
        daysTillExp = Integer.parseInt(strDaysTillExp);
      } catch (NumberFormatException nfe) {
      // response was not numeric
      }
    }

    if ( strResponse.contains("<use_count>")) {
      // The offset 11 is the length of "<use_count>". The same closing-tag rule applies, and a
      // non-numeric value leaves 0.
      String strUses = strResponse.substring(strResponse.indexOf("<use_count>") + 11, strResponse.indexOf("</use_count>"));
      try {
        uses = Integer.parseInt(strUses);
      } catch (NumberFormatException nfe) {
      // response was not numeric
      }
    }

    return new KeyResponse(daysTillExp, uses, verified);

  }
}
