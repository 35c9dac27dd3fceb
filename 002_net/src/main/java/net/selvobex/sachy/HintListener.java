package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates to the controller's showSaveScreen. The event is unused.
 */
final class HintListener implements ActionListener {

 private MainFrame menu;

 HintListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.showSaveScreen();
 }

}
