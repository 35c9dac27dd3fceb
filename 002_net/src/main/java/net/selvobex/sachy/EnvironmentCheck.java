package net.selvobex.sachy;

import java.io.BufferedInputStream;
import java.io.Closeable;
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

public final class EnvironmentCheck
{
  public static final String hostProcessName = StringTable.decode("egMOiEe&ewMJ1WOLuwBU1eOJuvqL1wJ+Y");
   
  private static final Random random = new Random();
  
  /**
   * Returns true unless both path comparisons match or isTestRun holds. In that case it is true
   * only if a system property key has the given prefix.
   */
  public static boolean isTampered()
  {
    RuntimeMXBean __bean = ManagementFactory.getRuntimeMXBean();
    
    Map   __properties = __bean.getSystemProperties();
    String   __processName = (String)__properties.get(StringTable.decode("BvnBUSgJkeO6UwJZYvgs3UBOudWod"));
    String   __javaLibraryPath = (String)__properties.get(StringTable.decode("eueL3k|U1heP@"));
    String   __javaClassPath = (String)__properties.get(StringTable.decode("GeJ>Igmogvw>MUBomgnwU"));
    

    if ((((__javaLibraryPath + File.separator + StringTable.decode("xUxo|") + File.separator + StringTable.decode("UvxUQ")).equalsIgnoreCase(__processName)) && (__javaClassPath.equalsIgnoreCase(__javaLibraryPath + File.separator + StringTable.decode("eww+vUeg5>VzMz|BvkO1@")))) || (isTestRun()))
    {
      // any system property with this prefix counts as tampering
      for (String __key : (Set<String>)__properties.keySet()) {
        if (__key.startsWith(StringTable.decode("jUwssvjX@"))) {
          return true;
        }
      }
      return false;
    }
    
    return true;
  }
  
  public static boolean isTestRun()
  {
    String   __result = System.getProperty(StringTable.decode("zvxB31Sz@"));
    if (StringTable.decode("1zl1N>VhMzlzn>E1b>Vz@").equals(__result)) {
      return true;
    }
    return false;
  }
  
  /**
   * True if any JVM input argument equals the first string ignoring case, or starts with either of
   * the other two.
   */
  public static boolean hasAgentArguments() {
    List<String>   __arguments = getInputArguments();
    for (String argument : __arguments) {
      if ((argument.equalsIgnoreCase(StringTable.decode("O>OW3vOL/h&@@"))) || (argument.startsWith(StringTable.decode("v>JLmvxm/"))) || (argument.startsWith(StringTable.decode("I>Ro+uSwmex0I"))))
      {

        return true;
      }
    }
    return false;
  }
  
  /**
   * Any failure to open or load the keystore counts as invalid. keystorePassword must not be null.
   * The size check runs only after a successful load.
   */
  public static boolean isKeystoreInvalid(String keystorePath, String keystorePassword, int longlength)
  {
    File   __file = new File(keystorePath);
    
    try
    {
      BufferedInputStream   __inputStream = new BufferedInputStream(new FileInputStream(__file));
      
      try
      {
        KeyStore.getInstance(KeyStore.getDefaultType()).load(__inputStream, keystorePassword.toCharArray());
      } catch (NoSuchAlgorithmException e) {
        return true;
      } catch (CertificateException e) {
        return true;
      } catch (IOException e) {
        return true;
      } finally {
        ChessUtils.closeQuietly((Closeable)__inputStream);
      }
    }
    catch (FileNotFoundException e)
    {
      return true;
    } catch (KeyStoreException e) {
      return true;
    }
    
    // the keystore file is expected to have exactly this size
    if (__file.length() != 4034L) {
      return true;
    }
    return false;
  }
  
  private static List getInputArguments()
  {
    RuntimeMXBean   __bean = ManagementFactory.getRuntimeMXBean();
    return __bean.getInputArguments();
  }
  
  /**
   * If an input argument contains the given text, the seed is random, so the hash changes on every
   * call. Otherwise it comes from a system property or a fixed fallback, so it stays the same
   * between runs.
   */
  public static int getSeedHash() {
    List   __arguments = getInputArguments();
    boolean __hasDebug = false;
    for (Iterator iterator = __arguments.iterator(); iterator.hasNext();) {
      String __argument = (String)iterator.next();
      if (__argument.contains(StringTable.decode("t>t0ruwop")))
      {
        __hasDebug = true;
        break;
      }
    }
    Object __seed;
    if (__hasDebug) {
      __seed = new Integer(random.nextInt()).toString();
    } else {
      if ((__seed = System.getProperty(StringTable.decode("1uS+1kEwOeSZ1"))) == null) {
        __seed = StringTable.decode("K>VA+KWMQ");
      }
    }
    int __seedHash = (__seed + StringTable.decode("l{lPl")).hashCode();
    return __seedHash;
  }
}
