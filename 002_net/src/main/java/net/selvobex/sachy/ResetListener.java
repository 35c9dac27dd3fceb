package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates to the controller's showOpenScreen. The event is unused.
 */
final class ResetListener implements ActionListener {

 private MainFrame menu;

 ResetListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.showOpenScreen();
 }

}
