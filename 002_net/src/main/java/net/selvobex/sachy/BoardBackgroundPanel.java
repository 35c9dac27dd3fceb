package net.selvobex.sachy;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Background panel that paints a shadow around the
 * dialog body.
 */
final class BoardBackgroundPanel extends JPanel {
  
    private AbstractDialog owner;

    BoardBackgroundPanel(AbstractDialog owner, LayoutManager layout) {
      super(layout);
      this.owner = owner;
    }
    
    @Override
    protected final void paintComponent(Graphics g) {
      // Paints only the shadow around the body panel's bounds. There is no super call, so no
      // default background fill is drawn.
      SwingStyles.paintShadow(g, owner.getBodyPanel().getBounds(), true);
    }
  }
