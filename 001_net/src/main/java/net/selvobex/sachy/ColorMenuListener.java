package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class ColorMenuListener implements MenuListener {
   private MainWindow2 owner;

   ColorMenuListener(MainWindow2 window) {
      this.owner = window;
   }

   @Override
   public final void menuSelected(MenuEvent e) {
      owner.positionMenu.removeAll();
      owner.positionMenu.add(MainWindow2.getFlipItem(owner));
      UiUtils.updateEnabledState(MainWindow2.getFlipItem(owner), owner.game.getSettings(), owner.game.getRules());
      if (owner.game.isOverridable()) {
         owner.positionMenu.addSeparator();
         owner.positionMenu.add(MainWindow2.getFlipAltItem(owner));
         UiUtils.updateEnabledState(MainWindow2.getFlipAltItem(owner), owner.game.getSettings(), owner.game.getRules());
      }
   }

   @Override
   public final void menuDeselected(MenuEvent e) {
      // do nothing
   }

   @Override
   public final void menuCanceled(MenuEvent e) {
      // do nothing
   }
}
