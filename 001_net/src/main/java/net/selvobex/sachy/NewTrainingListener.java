package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewTrainingListener implements ActionListener {
   private MainWindow2 owner;

   NewTrainingListener(MainWindow2 window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      owner.game.loadGame(owner.game.getSettings().getDefaultGame(), null);
   }
}
