package net.selvobex.sachy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Checks that the program runs as it was installed: the bundled certificate store and the bundled launcher. Also
 * gives the fingerprint of the machine.
 */
public final class RandomSource
{
  public static final String PROPERTY_NAME = "javax.net.ssl.trustStore";

  private static final Random random = new Random();

  /** True unless the program runs from its own launcher without extra "javax" properties. */
  public static boolean isBlocked()
  {
    RuntimeMXBean bean = ManagementFactory.getRuntimeMXBean();
    Map properties = bean.getSystemProperties();
    String processName = (String) properties.get("sun.boot.library.path");
    String userDir = (String) properties.get("user.dir");
    String classPath = (String) properties.get("java.class.path");
    // Passes only when the native library path is jre/bin under the working directory and the
    // class path is the launcher file there, both compared ignoring case.
    if ((userDir + File.separator + "jre" + File.separator + "bin").equalsIgnoreCase(processName)
        && classPath.equalsIgnoreCase(userDir + File.separator + "checkers-1.exe"))
    {
      // Even then any system property starting with "javax" blocks, a trust store set by
      // PROPERTY_NAME included.
      for (String key : (Set<String>) properties.keySet()) {
        if (key.startsWith("javax")) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  /** True if the store cannot be opened with the password or has not the given length. */
  public static boolean isInvalid(String keystorePath, String keystorePassword, int length)
  {
    File file = new File(keystorePath);
    try
    {
      BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
      try
      {
        // A store that cannot be read with the password counts as invalid, as does a missing file.
        KeyStore.getInstance(KeyStore.getDefaultType()).load(inputStream, keystorePassword.toCharArray());
      } catch (NoSuchAlgorithmException e) {
        return true;
      } catch (CertificateException e) {
        return true;
      } catch (IOException e) {
        return true;
      } finally {
        // The stream is closed in every case before the length is checked.
        FileUtils.closeQuietly(inputStream);
      }
    }
    catch (FileNotFoundException e)
    {
      return true;
    } catch (KeyStoreException e) {
      return true;
    }
    // A store that opens must also have exactly the given length in bytes.
    return file.length() != length;
  }

  /** Fingerprint of the user of this machine; random when the user name is set on the command line. */
  public static int getSeed()
  {
    List arguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
    boolean userArgument = false;
    for (Iterator iterator = arguments.iterator(); iterator.hasNext();) {
      // Any argument containing "-Duser" makes the result random on each call.
      if (((String) iterator.next()).contains("-Duser")) {
        userArgument = true;
        break;
      }
    }
    Object seed;
    if (userArgument) {
      seed = Integer.toString(random.nextInt());
    } else if ((seed = System.getProperty("user.name")) == null) {
      // Without user.name a fixed text is hashed, so the result is still the same on every run.
      seed = "*./F_1";
    }
    // The suffix is added before hashing; the same user name always gives the same value.
    return (seed + "B-5").hashCode();
  }

  public static int nextInt()
  {
    // Not random: gives the same value as getSeed.
    return getSeed();
  }
}
