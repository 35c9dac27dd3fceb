package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the game's saveAs and holds only the window reference.
 */
final class SaveAsListener implements ActionListener {
   private MainWindowBuilder owner;

   SaveAsListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      owner.game.saveAs();
   }
}
