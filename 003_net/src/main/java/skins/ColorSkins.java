package skins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Provides lists of color skin names.
 */

public final class ColorSkins {

  private static List baseSkins = new ArrayList();
  private static List allSkins = new ArrayList();

  public final static List getBaseSkins() {
    return baseSkins;
  }

  public static List getAllSkins() {
    return allSkins;
  }

  static {
    baseSkins.addAll(Arrays.asList(new String[] {
                                   "dark_brown", "light_brown", "dark_gray", "light_gray",
                                   "yellow", "sirocco"
                                   }));
    // The backing list is replaced by a read-only view, so writes through the getters throw
    // UnsupportedOperationException.
    baseSkins = Collections.unmodifiableList(baseSkins);

    // All skins list the base skins first, in the same order, then the extras.
    allSkins.addAll(baseSkins);
    allSkins.addAll(Arrays.asList(new String[] {
                                  "blue_and_white"
                                  }));
    allSkins = Collections.unmodifiableList(allSkins);
  }
}
