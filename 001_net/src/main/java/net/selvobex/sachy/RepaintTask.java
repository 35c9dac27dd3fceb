package net.selvobex.sachy;

final class RepaintTask implements Runnable {

	private RepaintFollowUpTask state;

	RepaintTask(RepaintFollowUpTask state) {
		this.state = state;
	}

	@Override public final void run() {
		// Repaints the board reached through the follow-up task's animator.
		state.repaintTask.animator.board.repaint();
	}
}
