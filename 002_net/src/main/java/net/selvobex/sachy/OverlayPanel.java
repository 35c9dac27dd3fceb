package net.selvobex.sachy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * The tray of taken pieces below the board: a row of sixteen squares for
 * each colour. In edit mode pieces are placed from it onto the board and
 * taken back into it.
 */
final class OverlayPanel extends BoardView {

	/**
	 * Sixteen squares, one for each piece a side starts with.
	 */
	private static final int[] COLUMNS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

	/**
	 * PieceColor.getIndex gives 8 for black and 9 for white, the rows below the board's 0 to 7.
	 */
	private static final int[] ROWS = {PieceColor.black.getIndex(), PieceColor.white.getIndex()};

	OverlayPanel(Container parent) {
		super(parent);
		setOpaque(false);
	}

	final void bindGame(ChessController controller) {
		bind(controller);
	}

	@Override
	protected final int[] visibleColumns() {
		return COLUMNS;
	}

	@Override
	protected final int[] visibleRows() {
		return ROWS;
	}

	@Override
	protected final int rowOffset() {
		// Row 8 is drawn at the top of the tray, the same shift MainBoardView subtracts.
		return ROWS[0];
	}

	@Override
	protected final int mapColumn(int c) {
		return c;
	}

	@Override
	protected final int mapRow(int r) {
		// The tray is never mirrored; it keeps its order when the board is turned.
		return r;
	}

	/** The tray shows only in the expanded view. */
	@Override
	public final void paintComponent(Graphics g) {
		// The container must be a BoardPanel, or this cast fails.
		if (((BoardPanel) container).isExpanded()) {
			super.paintComponent(g);
		}
	}

	/** Outside the expanded view the tray takes no clicks. */
	@Override
	public final boolean contains(int x, int y) {
		return ((BoardPanel) container).isExpanded() && super.contains(x, y);
	}

	/**
	 * A piece dragged from the tray and let go over the board: the board finds
	 * the square, as it is turned. (The release above the tray in
	 * BoardMouseListener counts on a board half a square above the tray; this
	 * board lies higher.)
	 */
	@Override
	protected final void processMouseEvent(MouseEvent event) {
		// A negative Y means the release lies above the tray's top edge.
		if (event.getID() == MouseEvent.MOUSE_RELEASED && event.getY() < 0) {
			Point point = SwingUtilities.convertPoint(this, event.getPoint(), container);
			Component board = SwingUtilities.getDeepestComponentAt(container, point.x, point.y);
			if (board instanceof BoardView) {
				// Converting to the board's coordinates lets the board find the square by its own
				// orientation; returning keeps the tray from handling the release too.
				board.dispatchEvent(SwingUtilities.convertMouseEvent(this, event, board));
				return;
			}
		}
		// Any other event, including a release that does not land on a BoardView, stays with the
		// tray.
		super.processMouseEvent(event);
	}

	@Override
	final void refreshView() {
		repaint();
	}
}
