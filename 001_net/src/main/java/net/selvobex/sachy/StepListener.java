package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StepListener implements ActionListener {
   private MainWindowBuilder owner;

   StepListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      owner.game.saveAs();
   }
}
