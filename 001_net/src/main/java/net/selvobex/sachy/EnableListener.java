package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnableListener implements ActionListener {
   private MainWindowBuilder owner;

   EnableListener(MainWindowBuilder window) {
      this.owner = window;
   }

   /**
    * Enables the game on any action; the event is not inspected.
    */
   @Override
   public final void actionPerformed(ActionEvent e) {
      owner.game.setEnabled(true);
   }
}
