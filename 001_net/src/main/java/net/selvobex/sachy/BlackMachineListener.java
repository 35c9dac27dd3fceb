package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlackMachineListener implements ActionListener {
   private MainWindowBuilder owner;

   BlackMachineListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Replaces only black's player type with the local machine and hands the resulting sides to
      // the game.
      owner.game.setPlayers(
            owner.game.getPlayers().getSides().withBlackType(PlayerType.LocalMachine));
   }
}
