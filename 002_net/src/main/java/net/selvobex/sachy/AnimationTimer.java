package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Timer that animates the last move on the board.
 */
final class AnimationTimer implements ActionListener {
  
  // actual animation handler
  private final Timer timer;
  
  private long startMillis;
  
  // step count adapted according to performance
  private int adaptiveDelay;
  
  private BoardView board;
  
  AnimationTimer(BoardView board) {
    this.board = board;
    timer = new Timer(15, this);
    timer.setInitialDelay(0);
  }
  
  /**
   * Starts an animation for the board's last move.
   */
  protected final void start() {
    board.animStep = 0;
    
    // heuristic for speed
    board.animLength = 25;
    // With no adaptive value yet, the step count is raised from 25 until it divides the square
    // size evenly. A 60-pixel square gives 30 steps; a 50-pixel square keeps 25.
    if(adaptiveDelay == 0) {
      while(BoardView.squareSize() % board.animLength
          != 0) {
        board.animLength++;
      }
    } else {
      board.animLength = adaptiveDelay;
    }
    timer.setDelay(15);
    timer.restart();
    // Taken right after restart with no initial delay, so the measured time starts at the first
    // tick.
    startMillis = System.currentTimeMillis();
  }
  /**
   * Cancels an animation.
   */
  protected final void stop() {
    board.animStep = -1;
    timer.stop();
    board.repaint();
  }
  /**
   * Handles an animation cycle.
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public final void actionPerformed(ActionEvent ev) {
    if (board.animStep == -1) {
      return; // cancelled and not stopped
    }
    board.animStep++;
    if (board.animStep >= board.animLength) {
      timer.stop();
      board.animStep = -1;
      long millis = System.currentTimeMillis();
      long timeDiff = millis - startMillis;
      
      // An animation slower than 800 ms halves the step count for next time. One faster than 400
      // ms doubles it, and reaching 25 returns to the divisor heuristic.
      if(timeDiff > 800) {
        adaptiveDelay = board.animLength / 2;
      } else if(adaptiveDelay != 0 && timeDiff < 400) {
        adaptiveDelay <<= 1;
        if(adaptiveDelay >= 25) {
          adaptiveDelay = 0;
        }
      }
    }
    board.refreshView();
  }
}
