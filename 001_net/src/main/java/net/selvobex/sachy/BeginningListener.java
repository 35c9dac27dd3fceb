package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BeginningListener implements ActionListener {
   private MainWindowBuilder owner;

   BeginningListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Sends the game back to ply 0, the position before any move.
      owner.game.setPly(0);
   }
}
