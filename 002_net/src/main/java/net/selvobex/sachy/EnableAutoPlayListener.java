package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the controller's restart with true. The event is unused.
 */
final class EnableAutoPlayListener implements ActionListener {

 private MainFrame menu;

 EnableAutoPlayListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.restart(true);
 }

}
