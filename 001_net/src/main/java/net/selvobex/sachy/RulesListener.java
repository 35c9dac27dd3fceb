package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RulesListener implements ActionListener {
   private MainWindowBuilder owner;
   RulesListener(MainWindowBuilder window) {
      this.owner = window;
   }
   @Override
   public final void actionPerformed(ActionEvent e) {
      // Given to the game as a task instead of being run inside the listener.
      owner.game.submit(new RulesLinkTask(owner.game));
   }
}
