package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class LevelBlackMenuListener implements MenuListener {
   private MainWindow2 owner;

   LevelBlackMenuListener(MainWindow2 window) {
      this.owner = window;
   }

   @Override
   public final void menuSelected(MenuEvent e) {
      owner.levelBlackMenu.removeAll();
      MainWindow2.addLevelItems(owner, owner.levelBlackMenu, PieceColor.black);
      MainWindow2.updateLevelItems(owner, PieceColor.black);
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
