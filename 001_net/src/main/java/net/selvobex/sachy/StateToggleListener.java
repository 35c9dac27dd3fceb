package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StateToggleListener implements ActionListener {
   private MainWindowBuilder owner;

   StateToggleListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Reads the check box after Swing has toggled it, so the game receives the new state.
      owner.game.setQuickReaction(owner.quickReactionItem.getState());
   }
}
