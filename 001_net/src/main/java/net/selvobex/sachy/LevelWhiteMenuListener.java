package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class LevelWhiteMenuListener implements MenuListener {
   private MainWindow2 owner;

   LevelWhiteMenuListener(MainWindow2 window) {
      this.owner = window;
   }

   @Override
   public final void menuSelected(MenuEvent e) {
      owner.levelWhiteMenu.removeAll();
      MainWindow2.addLevelItems(owner, owner.levelWhiteMenu, PieceColor.white);
      MainWindow2.updateLevelItems(owner, PieceColor.white);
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
