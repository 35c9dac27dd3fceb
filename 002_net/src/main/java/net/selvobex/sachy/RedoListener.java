package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Delegates to the controller's save. The event is unused.
 */
final class RedoListener implements ActionListener {

 private MainFrame menu;

 RedoListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.save();
 }

}
