package net.selvobex.sachy;

import javax.swing.SwingUtilities;

/**
 * Second link of the repaint chain; it queues RepaintTask for a further pass.
 */
final class RepaintFollowUpTask implements Runnable {
    final AnimationRepaintTask repaintTask;

    RepaintFollowUpTask(AnimationRepaintTask task) {
        repaintTask = task;
    }

    @Override
    public final void run() {
        repaintTask.animator.board.repaint();
        SwingUtilities.invokeLater(new RepaintTask(this));
    }
}
