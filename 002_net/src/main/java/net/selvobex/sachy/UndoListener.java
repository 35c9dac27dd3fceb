package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates to the controller's showOptions. The event is unused.
 */
final class UndoListener implements ActionListener {

 private MainFrame menu;

 UndoListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.showOptions();
 }

}
