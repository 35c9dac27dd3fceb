package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes copyItem's selection state to setThinking.
 */
final class ToggleOptionListener implements ActionListener {

 private MainFrame menu;

 ToggleOptionListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.setThinking(menu.copyItem.isSelected());
 }

}
