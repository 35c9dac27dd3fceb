package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates to the controller's copyFen. The event is unused.
 */
final class ImportListener implements ActionListener {

 private MainFrame menu;

 ImportListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.copyFen();
 }

}
