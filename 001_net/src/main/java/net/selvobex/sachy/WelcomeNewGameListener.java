package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WelcomeNewGameListener implements ActionListener {
   private WelcomePanel screen;

   WelcomeNewGameListener(WelcomePanel panel) {
      this.screen = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Loads the default game, whereas the upgrade dialog starts the saved game.
      screen.owner.loadGame(screen.owner.getSettings().getDefaultGame(), null);
      DialogManager.showWindow(screen, null);
   }
}
