package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the controller's resetBoard with false. The event is unused.
 */
final class DisableAnalysisListener implements ActionListener {

 private MainFrame menu;

 DisableAnalysisListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.resetBoard(false);
 }

}
