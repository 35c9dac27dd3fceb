package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the side to what getSideFor returns for LocalMachine.
 */
final class SetLocalMachineListener implements ActionListener {

 private MainFrame menu;

 SetLocalMachineListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.setSide(menu.controller.getGame().getPlayers().getSideFor(PlayerType.LocalMachine));
 }

}
