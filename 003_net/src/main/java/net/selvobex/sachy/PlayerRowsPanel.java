package net.selvobex.sachy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Observable;

import javax.swing.SwingUtilities;

/**
 * The tray under the board: row 8 holds the black pieces off the board, row 9 the white ones, twelve squares each.
 * In the position editor pieces come from here and go back here.
 */
final class PlayerRowsPanel extends BoardPanel {

	private static final int[] columns = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
	private static final int[] rows = { Colour.black.getBaseRow(), Colour.white.getBaseRow() };

	PlayerRowsPanel(Container host) {
		super(host);
	}

	@Override
	final int[] exit() {
		return columns;
	}

	@Override
	final int[] visibleColumns() {
		return rows;
	}

	@Override
	protected final int columnOf(int index) {
		return index;
	}

	@Override
	protected final int rowOf(int index) {
		return index;
	}

	@Override
	protected final int rowOffset() {
		return rows[0];
	}

	@Override
	final void onPositionChanged() {
		repaint();
	}

	/** The tray is there while the taken pieces are shown. */
	@Override
	final void attachGame(final ChessApp app) {
		super.attachGame(app);
		// Shown only while fullscreenKey is on; update follows later changes of that key.
		setVisible(app.getSettings().getBoolean(SettingKeys.fullscreenKey));
	}

	/**
	 * A piece dragged from the tray and let go over the board: the board finds the square, as it is turned. (The
	 * release above the tray in BoardMouseAdapter counts on a tray a square left of the board, as the chess programs
	 * have it; this tray lies under the board.)
	 */
	@Override
	protected final void processMouseEvent(MouseEvent event) {
		// A negative y means the release lies above the tray, over the board; the event goes to
		// the BoardPanel under that point in host coordinates.
		if (event.getID() == MouseEvent.MOUSE_RELEASED && event.getY() < 0) {
			Point point = SwingUtilities.convertPoint(this, event.getPoint(), host);
			Component board = SwingUtilities.getDeepestComponentAt(host, point.x, point.y);
			// Walks up from the deepest component to the enclosing BoardPanel; without one the
			// tray handles the release itself.
			while (board != null && !(board instanceof BoardPanel)) {
				board = board.getParent();
			}
			if (board != null) {
				board.dispatchEvent(SwingUtilities.convertMouseEvent(this, event, board));
				// Returns so the tray does not handle the same release too.
				return;
			}
		}
		super.processMouseEvent(event);
	}

	@Override
	public final void update(final Observable source, final Object change) {
		super.update(source, change);
		if (SettingKeys.fullscreenKey.equals(change)) {
			setVisible(getGame().getSettings().getBoolean(SettingKeys.fullscreenKey));
		}
	}
}
