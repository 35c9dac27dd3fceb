package net.selvobex.sachy;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

final class ResourceBundleControl
  extends ResourceBundle.Control
{
  /**
   * On reload, the resource is read through a connection with caching off, so changes on disk are
   * picked up. Returns null when the resource is missing, so ResourceBundle moves on to its next
   * candidate. The stream is always closed.
   */
  @Override
  public final ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
    throws IOException
  {
    String resourceName = toResourceName(toBundleName(baseName, locale), StringTable.decode("=UnmOUOLPkOoukK@@"));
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
        bundle = new PropertyResourceBundle(new InputStreamReader(stream, HttpConstants.CHARSET));
      }
      finally
      {
        ChessUtils.closeQuietly((Closeable)stream);
      }
    }
    return bundle;
  }

  private ResourceBundleControl()
  {
  }

  /**
   * Lets classes in the package create an instance while the no-argument constructor stays
   * private.
   */
  ResourceBundleControl(byte unused)
  {
    this();
  }
}
