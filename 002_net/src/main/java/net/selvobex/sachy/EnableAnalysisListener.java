package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the controller's resetBoard with true. The event is unused.
 */
final class EnableAnalysisListener implements ActionListener {

 private MainFrame menu;

 EnableAnalysisListener(MainFrame menu){
  this.menu = menu;
 }

 public final void actionPerformed(ActionEvent e){
  menu.controller.resetBoard(true);
 }

}
