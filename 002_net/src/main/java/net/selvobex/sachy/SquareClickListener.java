package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores the index and value, then passes both to session.setEngine.
 */
final class SquareClickListener implements ActionListener {

 private int index;
 private Defaults square;
 private DifficultyMenu window;

 SquareClickListener(DifficultyMenu window, int index, Defaults square){
  this.window = window;
  this.index = index;
  this.square = square;
 }
 @Override
 public final void actionPerformed(ActionEvent e){
  window.session.setEngine(index, square);
  // Runs after setEngine, handing the window and null to DialogObserver.
  DialogObserver.setCurrentWindow(window, null);
 }
}
