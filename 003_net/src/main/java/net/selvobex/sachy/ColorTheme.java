package net.selvobex.sachy;

import java.awt.Color;

/**
 * Shared colours; alpha 180, 128 and 200 make the overlays translucent, and windowFace is an
 * opaque buttonFace.
 */
final class ColorTheme {
   static final Color transparent = new Color(0, 0, 0, 0);
   private static Color gray;
   static final Color selection;
   static final Color shadow;
   static final Color buttonFace;
   static final Color dimmed;
   static final Color windowFace;
   static final Color highlight;

   static {
      gray = Color.GRAY;
      selection = new Color(gray.getRed(), gray.getGreen(), gray.getBlue(), 180);
      shadow = new Color(Color.DARK_GRAY.getRed(), Color.DARK_GRAY.getGreen(), Color.DARK_GRAY.getBlue(), 180);
      buttonFace = new Color(236, 233, 216, 180);
      dimmed = new Color(128, 128, 128, 128);
      windowFace = new Color(236, 233, 216, 255);
      highlight = new Color(255, 255, 255, 200);
   }
}
