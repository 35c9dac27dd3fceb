package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

final class CheckboxListener implements ActionListener {
   final MainWindowBuilder owner;
   
   CheckboxListener(MainWindowBuilder window) {
      owner = window;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // Resyncs the check box with the game's level before the deferred click on the difficulty
      // menu.
      owner.commonDifficultyItem.setState(owner.game.isCommonLevel());
      // Deferred so the click runs after the current event finishes.
      SwingUtilities.invokeLater(new ClickRunnable(this));
   }
}
