package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the side to the colour the players report for LocalMachine via getColorFor.
 */
final class SelectLocalMachineListener implements ActionListener {

 private MainFrame menu;

 SelectLocalMachineListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.setSide(menu.controller.getGame().getPlayers().getColorFor(PlayerType.LocalMachine));
 }

}
