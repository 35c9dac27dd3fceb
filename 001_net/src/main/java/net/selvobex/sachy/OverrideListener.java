package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OverrideListener implements ActionListener {
   private MainWindowBuilder owner;

   OverrideListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Copies the check state of the menu item to the game on every click.
      owner.game.setOverride(owner.overrideItem.isSelected());
   }
}
