package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class ColorMenuListener implements MenuListener {
   private MainWindowBuilder owner;

   ColorMenuListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void menuSelected(MenuEvent e) {
      // Rebuilt on each opening so the alternate flip item appears only while the game is
      // overridable and enabled states reflect current settings.
      owner.positionMenu.removeAll();
      owner.positionMenu.add(MainWindowBuilder.getFlipItem(owner));
      UiUtils.updateEnabledState(MainWindowBuilder.getFlipItem(owner), owner.game.getSettings(), owner.game.getRules());
      if (owner.game.isOverridable()) {
         owner.positionMenu.addSeparator();
         owner.positionMenu.add(MainWindowBuilder.getFlipAltItem(owner));
         UiUtils.updateEnabledState(MainWindowBuilder.getFlipAltItem(owner), owner.game.getSettings(), owner.game.getRules());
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
