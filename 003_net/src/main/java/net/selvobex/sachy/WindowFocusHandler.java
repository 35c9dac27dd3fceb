package net.selvobex.sachy;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

final class WindowFocusHandler implements WindowFocusListener {
   private ChessApp controller;

   WindowFocusHandler(ChessApp controller) {
      this.controller = controller;
   }

   @Override
   public final void windowLostFocus(WindowEvent event) {
   }

   @Override
   public final void windowGainedFocus(WindowEvent event) {
      // Any return of focus to the window stops automatic play; losing focus changes nothing.
      this.controller.stopAutoPlay();
   }
}
