package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearFlagListener implements ActionListener {
   private MainWindowBuilder owner;

   ClearFlagListener(MainWindowBuilder window) {
      this.owner = window;
   }

   /**
    * Clears the game's flag on any action; the event is not inspected.
    */
   @Override
   public final void actionPerformed(ActionEvent e) {
      owner.game.setFlag(false);
   }
}
