package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Drives the move animation. It ticks every 15 ms and runs for 20 frames, roughly 300 ms;
 * board.animFrame == -1 means no animation is running.
 */
final class AnimationTimer implements ActionListener {
    private final Timer timer;

    final AbstractBoardPanel board;

    AnimationTimer(AbstractBoardPanel parent) {
        board = parent;
        timer = new Timer(15, this);
        // The first frame fires at once instead of after 15 ms.
        timer.setInitialDelay(0);
    }

    protected final void start() {
      // The frame count starts again from 0 even if an animation was already running.
      board.animFrame = 0;
      timer.restart();
    }

    protected final void stop() {
        // Set to -1 before the repaint so the board draws without the animation.
        board.animFrame = -1;
        timer.stop();
        board.repaint();
    }

    @Override
    /**
     * (Pře)kreslení animace tahu.
     */
    public final void actionPerformed(ActionEvent evt) {
        // A tick that arrives after stop() is ignored.
        if (board.animFrame == -1)
            return;

        ++board.animFrame;
        // After frame 20 the animation ends. Extra repaints are queued so the final position is
        // drawn once the pending events have run.
        if (board.animFrame >= 20) {
            timer.stop();
            board.animFrame = -1;
            SwingUtilities.invokeLater(new AnimationRepaintTask(this));
        }
        // This runs on the last tick too, after animFrame has been reset to -1.
        board.repaint();
    }
}
