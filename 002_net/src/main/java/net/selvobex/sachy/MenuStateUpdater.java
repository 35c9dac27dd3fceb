package net.selvobex.sachy;

import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

// Update menu items when selected
final class MenuStateUpdater implements MenuListener {

 private MainFrame menu;

 MenuStateUpdater(MainFrame menu){
  this.menu = menu;
 }

 /**
  * Each time the menu opens, refreshes undo, new game, exit, save and load, rereading preferences
  * before each item.
  */
 public final void menuSelected(MenuEvent e){
  JMenuItem undoItem = menu.getUndoItem();
  Settings preferences = menu.controller.getPreferences();
  menu.controller.getSession();
  ButtonStateUpdater.updateButton(undoItem, preferences);
  JMenuItem newGameItem = menu.getNewGameItem();
  preferences = menu.controller.getPreferences();
  menu.controller.getSession();
  ButtonStateUpdater.updateButton(newGameItem, preferences);
  JMenuItem exitItem = menu.getExitItem();
  preferences = menu.controller.getPreferences();
  menu.controller.getSession();
  ButtonStateUpdater.updateButton(exitItem, preferences);
  JMenuItem saveItem = menu.getSaveItem();
  preferences = menu.controller.getPreferences();
  menu.controller.getSession();
  ButtonStateUpdater.updateButton(saveItem, preferences);
  JMenuItem loadItem = menu.getLoadItem();
  preferences = menu.controller.getPreferences();
  menu.controller.getSession();
  ButtonStateUpdater.updateButton(loadItem, preferences);
 }

 /**
  * Deselect and cancel leave the items as they are.
  */
 public final void menuDeselected(MenuEvent e){
 }

 public final void menuCanceled(MenuEvent e){
 }

}
