package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedoListener implements ActionListener {
   private MainWindowBuilder owner;

   RedoListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Delegates to the game's redo; the event is not inspected.
      owner.game.redo();
   }
}
