package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisableProListener implements ActionListener {
   private MainWindowBuilder owner;
   DisableProListener(MainWindowBuilder window) {
      this.owner = window;
   }
   @Override
   public final void actionPerformed(ActionEvent e) {
      // Stores the item's state after the click, as a Boolean, under disable_pro.
      owner.game.getSettings().put("disable_pro", Boolean.valueOf(owner.disableProItem.getState()));
   }
}
