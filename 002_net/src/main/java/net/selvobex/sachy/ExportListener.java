package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates to the controller's pasteFen. The event is unused.
 */
final class ExportListener implements ActionListener {

 private MainFrame menu;

 ExportListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.pasteFen();
 }

}
