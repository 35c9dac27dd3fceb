package net.selvobex.sachy;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class MainFrameListener implements ComponentListener {
   private MainFrame frame;
   private ChessApp controller;

   MainFrameListener(MainFrame frame, ChessApp controller) {
      this.frame = frame;
      this.controller = controller;
   }

   @Override
   public final void componentShown(ComponentEvent event) {
      // Sizes are recomputed on first show, once the insets are known.
      this.frame.refreshSize();
   }

   @Override
   public final void componentHidden(ComponentEvent event) {
   }

   @Override
   public final void componentResized(ComponentEvent event) {
      // Every resize re-derives the lock: locked only while both maximized bits are set.
      int state = this.frame.getExtendedState();
      boolean maximized = (state & 6) == 6;
      this.controller.setLocked(maximized);
   }

   @Override
   public final void componentMoved(ComponentEvent event) {
   }
}
