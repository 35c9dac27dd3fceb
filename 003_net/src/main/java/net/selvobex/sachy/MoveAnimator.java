package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Drives step animation through board fields: hoverColumn counts frames (-1 means idle), hoverRow
 * is the current step from 1, and pendingIndex is frames per step.
 */
final class MoveAnimator implements ActionListener {
   private final Timer timer;
   private BoardPanel board;

   private MoveAnimator(BoardPanel board) {
      this.board = board;
      this.timer = new Timer(14, this);
      this.timer.setInitialDelay(0);
   }

   protected final void start() {
      this.board.hoverColumn = 0;
      this.board.hoverRow = 1;
      this.board.pendingIndex = 25;
      int delay = 14;
      // When the scale denominator divides by 35, 35 frames at 10ms replace 25 at 14ms; both last
      // 350ms per step.
      if(MainPanel.getScaleDen() % 5 == 0 && MainPanel.getScaleDen() % 7 == 0) {
         this.board.pendingIndex = this.board.pendingIndex / 5 * 7;
         delay = 10;
      }

      this.timer.setDelay(delay);
      this.timer.restart();
   }

   protected final void stop() {
      this.board.hoverColumn = -1;
      this.timer.stop();
      this.board.repaint();
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      if(this.board.hoverColumn == -1) {
         return;
      }

      ++this.board.hoverColumn;
      if(this.board.hoverColumn >= this.board.pendingIndex) {
         // After the last step (size - 1), stop and return to idle.
         if(this.board.hoverRow == this.board.animatedSquare.getSquares().size() - 1) {
            this.timer.stop();
            this.board.hoverColumn = -1;
         } else {
            this.board.hoverColumn = 0;
            ++this.board.hoverRow;
         }
      }

      this.board.repaint();
   }

   MoveAnimator(BoardPanel board, byte marker) {
      this(board);
   }
}
