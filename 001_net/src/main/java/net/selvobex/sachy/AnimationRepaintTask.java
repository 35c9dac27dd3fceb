package net.selvobex.sachy;

import javax.swing.SwingUtilities;

/**
 * Last-frame repaint chain. Each link repaints and queues the next one for a later turn of the
 * event queue, so the board is redrawn over several passes once the animation has ended.
 */
final class AnimationRepaintTask implements Runnable {
    final AnimationTimer animator;

    AnimationRepaintTask(AnimationTimer timer) {
        animator = timer;
    }

    @Override
    public final void run() {
        animator.board.repaint();
        // Queued rather than repainted here so the next pass runs after events already waiting in
        // the queue.
        SwingUtilities.invokeLater(new RepaintFollowUpTask(this));
    }
}
