package net.selvobex.sachy;

import java.awt.Container;
import java.awt.Graphics;

/**
 * The tray of taken pieces below the board: a row of sixteen squares for
 * each colour. In edit mode pieces are placed from it onto the board and
 * taken back into it.
 */
final class OverlayPanel extends BoardPanel2 {

	private static final int[] COLUMNS = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

	private static final int[] ROWS = {Color2.black.getIndex(), Color2.white.getIndex()};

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
		return ROWS[0];
	}

	@Override
	protected final int mapColumn(int c) {
		return c;
	}

	@Override
	protected final int mapRow(int r) {
		return r;
	}

	/** The tray shows only in the expanded view. */
	@Override
	public final void paintComponent(Graphics g) {
		if (((BoardPanel) container).isExpanded()) {
			super.paintComponent(g);
		}
	}

	/** Outside the expanded view the tray takes no clicks. */
	@Override
	public final boolean contains(int x, int y) {
		return ((BoardPanel) container).isExpanded() && super.contains(x, y);
	}

	@Override
	final void refreshView() {
		repaint();
	}
}
