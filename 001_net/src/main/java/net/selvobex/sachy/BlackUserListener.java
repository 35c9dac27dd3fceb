package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BlackUserListener implements ActionListener {
   private MainWindowBuilder owner;

   BlackUserListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Sets black to a local user through withBlackType and hands the sides back.
      owner.game.setPlayers(owner.game.getPlayers().getSides().withBlackType(PlayerType.LocalUser));
   }
}
