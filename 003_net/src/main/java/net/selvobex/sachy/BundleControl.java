package net.selvobex.sachy;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Reads the text bundles as UTF-8 properties; a language without texts gets the English ones.
 */
final class BundleControl
  extends ResourceBundle.Control
{
  @Override
  public final ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
    throws IOException
  {
    String resourceName = toResourceName(toBundleName(baseName, locale), "properties");
    PropertyResourceBundle bundle = null;
    InputStream stream = null;
    if (reload) {
      URL localURL;
      URLConnection connection;
      if (((localURL = loader.getResource(resourceName)) != null) && ((connection = localURL.openConnection()) != null)) {
        connection.setUseCaches(false);
        stream = connection.getInputStream();
      }
    } else {
      stream = loader.getResourceAsStream(resourceName);
    }
    if (stream != null) {
      try
      {
        bundle = new PropertyResourceBundle(new InputStreamReader(stream, StandardCharsets.UTF_8));
      }
      finally
      {
        FileUtils.closeQuietly(stream);
      }
    }
    return bundle;
  }

  @Override
  public final Locale getFallbackLocale(String baseName, Locale locale)
  {
    return Locale.ENGLISH.equals(locale) ? null : Locale.ENGLISH;
  }
}
