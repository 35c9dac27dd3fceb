package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

// Rebuild menu items when selected
final class MenuRebuildListener implements MenuListener {

 private MainFrame menu;

 MenuRebuildListener(MainFrame menu){
  this.menu = menu;
 }

 public final void menuSelected(MenuEvent e){
  // The menu is emptied and refilled each time, so its order follows the current stored colour.
  menu.viewMenu.removeAll();
  menu.viewMenu.add(MainFrame.getWhiteSideItemOf(menu));
  menu.viewMenu.add(MainFrame.getBlackSideItemOf(menu));
  menu.viewMenu.addSeparator();
  // The white-side item is ticked when the stored colour is white.
  boolean black = menu.controller.getPreferences().getColor(ChessStrings.KEY_ENGINE_VERSION) ==
   PieceColor.white;
  menu.whiteSideItem.setSelected(black);
  menu.blackSideItem.setSelected(!black);
  PieceColor sideColor = menu.controller.getPreferences().getColor(ChessStrings.KEY_ENGINE_VERSION);
  // Black items come before the white pair when the stored colour is black and after it when
  // white. With any other value they are left out.
  if (sideColor == PieceColor.black){
   menu.viewMenu.add(MainFrame.getLocalUserBlackItemOf(menu));
   menu.viewMenu.add(MainFrame.getLocalMachineBlackItemOf(menu));
   menu.viewMenu.addSeparator();
  }
  menu.viewMenu.add(MainFrame.getLocalUserWhiteItemOf(menu));
  menu.viewMenu.add(MainFrame.getLocalMachineWhiteItemOf(menu));
  menu.viewMenu.addSeparator();
  if (sideColor == PieceColor.white){
   menu.viewMenu.add(MainFrame.getLocalUserBlackItemOf(menu));
   menu.viewMenu.add(MainFrame.getLocalMachineBlackItemOf(menu));
   menu.viewMenu.addSeparator();
  }
  // Each user or machine pair is ticked from that colour's player type.
  boolean machine = menu.controller.getGame().getPlayers().getBlackType() ==
   PlayerType.LocalMachine;
  menu.localUserBlackItem.setSelected(!machine);
  menu.localMachineBlackItem.setSelected(machine);
  Settings preferences = menu.controller.getPreferences();
  menu.controller.getSession();
  ButtonStateUpdater.updateButton(menu.localUserBlackItem, preferences);
  preferences = menu.controller.getPreferences();
  menu.controller.getSession();
  ButtonStateUpdater.updateButton(menu.localMachineBlackItem, preferences);
  machine = menu.controller.getGame().getPlayers().getWhiteType() ==
   PlayerType.LocalMachine;
  menu.localUserWhiteItem.setSelected(!machine);
  menu.localMachineWhiteItem.setSelected(machine);
  preferences = menu.controller.getPreferences();
  menu.controller.getSession();
  ButtonStateUpdater.updateButton(menu.localUserWhiteItem, preferences);
  preferences = menu.controller.getPreferences();
  menu.controller.getSession();
  ButtonStateUpdater.updateButton(menu.localMachineWhiteItem, preferences);
  menu.viewMenu.add(MainFrame.getUndoItemOf(menu));
  preferences = menu.controller.getPreferences();
  menu.controller.getSession();
  ButtonStateUpdater.updateButton(menu.undoItem, preferences);
  // Save and load are added only for a null event, from deselect or cancel, or when there is more
  // than one player.
  if (e != null && menu.controller.getGame().getPlayerCount() <= 1) return;
  menu.viewMenu.addSeparator();
  menu.viewMenu.add(MainFrame.getSaveItemOf(menu));
  menu.viewMenu.add(MainFrame.getLoadItemOf(menu));
 }

 /**
  * Rebuilds with a null event so the full list, save and load included, comes back.
  */
 public final void menuDeselected(MenuEvent e){
  menuSelected(null);
 }

 public final void menuCanceled(MenuEvent e){
  menuSelected(null);
 }

}
