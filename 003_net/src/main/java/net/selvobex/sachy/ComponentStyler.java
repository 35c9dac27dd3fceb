package net.selvobex.sachy;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.border.Border;

/**
 * exit() switches off coordinate display on the owner's game.
 */
class ComponentStyler implements ExitCallback {
   final MinimumSizeListener owner;

   static void drawShadow(Graphics graphics, Rectangle bounds, boolean active) {
      // Nothing is drawn on a non-Graphics2D context or with null bounds.
      if(graphics instanceof Graphics2D) {
         if(bounds == null) {
            return;
         }

         Graphics2D graphics2d;
         (graphics2d = (Graphics2D)graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
         Color inner = new Color(Color.DARK_GRAY.getRed(), Color.DARK_GRAY.getGreen(), Color.DARK_GRAY.getBlue(), 50);
         Color outer = new Color(Color.DARK_GRAY.getRed(), Color.DARK_GRAY.getGreen(), Color.DARK_GRAY.getBlue(), 5);
         // The shadow is offset 10px right and down and is 10px smaller.
         Rectangle shadow = new Rectangle(bounds.x + 10, bounds.y + 10, bounds.width - 10, bounds.height - 10);

         // Ten strokes, 20px down to 2px, each narrower one drawn over the last; weight runs from
         // 0 to 18/19, moving from the alpha 5 colour toward the alpha 50 colour.
         for(int width = 20; width >= 2; width -= 2) {
            float weight = ((float)(20 - width) / 19.0F);
            graphics2d.setColor(blend(inner, weight, outer, 1.0F - weight));
            graphics2d.setStroke(new BasicStroke((float)width));
            graphics2d.drawRoundRect(shadow.x, shadow.y, shadow.width, shadow.height, 15, 15);
         }

      }
   }

   /**
    * Mixes RGBA floats per component; the weights must keep every result within 0..1, or the Color
    * constructor throws IllegalArgumentException.
    */
   private static Color blend(Color first, float firstWeight, Color second, float secondWeight) {
      float[] components = first.getComponents((float[])null);
      float[] otherComponents = second.getComponents((float[])null);

      for(int index = 0; index < components.length; ++index) {
         components[index] = components[index] * firstWeight + otherComponents[index] * secondWeight;
      }

      return new Color(components[0], components[1], components[2], components[3]);
   }

   ComponentStyler(MinimumSizeListener owner) {
      this.owner = owner;
   }

   @Override
   public void exit() {
      this.owner.game.setShowCoords(false);
   }

   static Border createFontTitledBorder(String title, Font font) {
      // Justification and position 0 select the defaults for a titled border.
      return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.WHITE, 1, true), title, 0, 0, font, Color.BLACK);
   }

   static Border createColorTitledBorder(String title, Color titleColor, Color lineColor) {
      return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(lineColor, 1, true), title, 0, 0, (Font)null, titleColor);
   }

   static void styleSpinnerEditor(JSpinner spinner) {
      JComponent editor;
      if((editor = spinner.getEditor()) instanceof JSpinner.NumberEditor) {
         JSpinner.NumberEditor numberEditor;
         (numberEditor = (JSpinner.NumberEditor)editor).getTextField().setSelectionColor(ColorTheme.selection);
      }

   }
}
