package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WhiteMachineListener implements ActionListener {
   private MainWindowBuilder owner;

   WhiteMachineListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Only white changes; black keeps its type in the new pair.
      owner.game.setPlayers(
            owner.game.getPlayers().getSides().withWhiteType(PlayerType.LocalMachine));
   }
}
