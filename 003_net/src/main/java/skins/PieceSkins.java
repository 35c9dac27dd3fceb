package skins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Provides lists of piece skin names.
 */

public final class PieceSkins {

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
                                   "classic_tokens", "black_and_white_tokens"
                                   }));
    // Wrapped before being shared, so writes through the getters throw
    // UnsupportedOperationException.
    baseSkins = Collections.unmodifiableList(baseSkins);

    // All skins hold the two base skins first, then four extras, six in total.
    allSkins.addAll(baseSkins);
    allSkins.addAll(Arrays.asList(new String[] {
                                  "stones", "starfish", "beach_balls", "pink_and_green_circles"
                                  }));

    allSkins = Collections.unmodifiableList(allSkins);
  }
}
