package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener implements ActionListener {
   private MainWindowBuilder owner;

   ResetListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Delegates to the game's reset; the event is not inspected.
      owner.game.reset();
   }
}
