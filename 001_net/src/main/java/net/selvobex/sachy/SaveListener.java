package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the game's save and holds only the window reference.
 */
final class SaveListener implements ActionListener {
   private MainWindowBuilder owner;

   SaveListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      owner.game.save();
   }
}
