package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewCustomListener implements ActionListener {
   private MainWindowBuilder owner;
   NewCustomListener(MainWindowBuilder window) {
      this.owner = window;
   }
   @Override
   public final void actionPerformed(ActionEvent e) {
      // Does nothing in the full-only state; otherwise a HelpEvent is published.
      if (!owner.game.isFullOnly()) {
         Game.publish(owner.game, new HelpEvent());
      }
   }
}
