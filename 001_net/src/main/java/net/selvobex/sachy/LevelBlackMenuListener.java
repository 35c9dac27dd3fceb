package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class LevelBlackMenuListener implements MenuListener {
   private MainWindowBuilder owner;

   LevelBlackMenuListener(MainWindowBuilder window) {
      this.owner = window;
   }

   @Override
   public final void menuSelected(MenuEvent e) {
      // Emptied first, so each opening refills the menu with exactly the nine level items.
      owner.levelBlackMenu.removeAll();
      MainWindowBuilder.addLevelItems(owner, owner.levelBlackMenu, PieceColor.black);
      // Runs after the fill, because selection needs the items to exist.
      MainWindowBuilder.updateLevelItems(owner, PieceColor.black);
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
