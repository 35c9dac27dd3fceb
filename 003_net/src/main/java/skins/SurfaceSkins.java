package skins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SurfaceSkins {

  private static List baseSkins = new ArrayList();
  private static List allSkins = new ArrayList();

  public static final List getBaseSkins() {
    return baseSkins;
  }

  public static List getAllSkins() {
    return allSkins;
  }

  static {
    baseSkins.addAll(Arrays.asList(new String[] {
                                   "brick", "stone"
                                   }));
    // Returned lists are read-only; any change throws UnsupportedOperationException.
    baseSkins = Collections.unmodifiableList(baseSkins);

    // Copying the base skins first keeps brick and stone ahead of sand, three entries in all.
    allSkins.addAll(baseSkins);
    allSkins.addAll(Arrays.asList(new String[] {
                                  "sand"
                                  }));
    allSkins = Collections.unmodifiableList(allSkins);
  }
}
