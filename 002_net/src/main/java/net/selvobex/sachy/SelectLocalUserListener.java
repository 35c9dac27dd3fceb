package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the side to the colour the players report for LocalUser.
 */
final class SelectLocalUserListener implements ActionListener {

 private MainFrame menu;

 SelectLocalUserListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.setSide(menu.controller.getGame().getPlayers().getColorFor(PlayerType.LocalUser));
 }

}
