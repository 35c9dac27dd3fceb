package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewTrainingListener implements ActionListener {
   private MainWindowBuilder owner;

   NewTrainingListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // The default game is read from the settings on each click, so later setting changes apply.
      owner.game.loadGame(owner.game.getSettings().getDefaultGame(), null);
   }
}
