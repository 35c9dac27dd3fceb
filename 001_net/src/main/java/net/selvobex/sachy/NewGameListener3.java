package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewGameListener3 implements ActionListener {
   private WelcomePanel screen;

   NewGameListener3(WelcomePanel panel) {
      this.screen = panel;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      screen.owner.loadGame(screen.owner.getSettings().getDefaultGame(), null);
      DialogManager.showWindow(screen, null);
   }
}
