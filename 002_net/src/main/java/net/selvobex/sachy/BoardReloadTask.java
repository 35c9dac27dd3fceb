package net.selvobex.sachy;

final class BoardReloadTask implements Runnable {

	private SkinBackgroundPanel board;

	BoardReloadTask(SkinBackgroundPanel board) {
		this.board = board;
	}

	/**
	 * Reloads the board's image cache and resets its change counter.
	 */
	@Override
	public final void run() {
		// Reloads using the board's own current skin name, then restarts loadCount from zero.
		board.loadImages(board.getSkinName(), false);
		board.loadCount = 0;
	}

}
