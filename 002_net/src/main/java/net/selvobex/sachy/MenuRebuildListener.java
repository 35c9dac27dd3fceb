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
  menu.viewMenu.removeAll();
  menu.viewMenu.add(menu.whiteBlackItem);
  menu.viewMenu.add(menu.blackWhiteItem);
  menu.viewMenu.addSeparator();
  boolean black = menu.controller.getPreferences().getColor(ChessStrings.KEY_ENGINE_VERSION) ==
   PieceColor.white;
  menu.whiteBlackItem.setSelected(black);
  menu.blackWhiteItem.setSelected(!black);
  PieceColor sideColor = menu.controller.getPreferences().getColor(ChessStrings.KEY_ENGINE_VERSION);
  if (sideColor == PieceColor.black){
   menu.viewMenu.add(menu.colorWhiteItem);
   menu.viewMenu.add(menu.colorBlackItem);
   menu.viewMenu.addSeparator();
  }
  menu.viewMenu.add(menu.whiteNumberItem);
  menu.viewMenu.add(menu.blackNumberItem);
  menu.viewMenu.addSeparator();
  if (sideColor == PieceColor.white){
   menu.viewMenu.add(menu.colorWhiteItem);
   menu.viewMenu.add(menu.colorBlackItem);
   menu.viewMenu.addSeparator();
  }
  boolean machine = menu.controller.getGame().getPlayers().getBlackType() ==
   PlayerType.LocalMachine;
  menu.localUserBlackItem.setSelected(!machine);
  menu.localMachineBlackItem.setSelected(machine);
  Preferences preferences = menu.controller.getPreferences();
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
  menu.viewMenu.add(menu.toggleOptionsItem);
  preferences = menu.controller.getPreferences();
  menu.controller.getSession();
  ButtonStateUpdater.updateButton(menu.toggleOptionsItem, preferences);
  if (e != null && menu.controller.getGame().getPlayerCount() <= 1) return;
  menu.viewMenu.addSeparator();
  menu.viewMenu.add(menu.showHintItem);
  menu.viewMenu.add(menu.showCoordinatesItem);
 }

 public final void menuDeselected(MenuEvent e){
  menuSelected(null);
 }

 public final void menuCanceled(MenuEvent e){
  menuSelected(null);
 }

}
