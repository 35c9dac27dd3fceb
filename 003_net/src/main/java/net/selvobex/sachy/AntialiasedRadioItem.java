package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JRadioButtonMenuItem;

/**
 * Radio menu item that always paints with antialiasing turned on, when the graphics context allows
 * it.
 */
final class AntialiasedRadioItem
extends JRadioButtonMenuItem {

  @Override
  final public void setSelected( boolean selected ) {

    super.setSelected( selected );

  }

  @Override
  final public void paintComponent( Graphics g ) {

    Graphics2D g2d;

    // Only a Graphics2D accepts rendering hints; any other context paints unchanged.
    if ( g instanceof Graphics2D ) {

      g2d = ( Graphics2D )g;

      g2d.setRenderingHint(
        RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON
      );

    }

    super.paintComponent( g );

  }

}
