package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpProgramListener implements ActionListener {
   private MainWindowBuilder owner;
   HelpProgramListener(MainWindowBuilder window) {
      this.owner = window;
   }
   @Override
   public final void actionPerformed(ActionEvent e) {
      // Submits a HelpLinkTask for the window's game instead of doing the work in the listener
      // itself.
      owner.game.submit(new HelpLinkTask(owner.game));
   }
}
