package net.selvobex.sachy;

import java.awt.Container;
import java.util.Observable;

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

	/** Rows of the tray stay, rows above it are those of the board as it is turned. */
	@Override
	protected final int rowOf(int index) {
		if (index >= rows[0] || getGame().getSettings().getColor(SettingKeys.colorKey) == Colour.white) {
			return index;
		}
		return 7 - index;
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
		setVisible(app.getSettings().getBoolean(SettingKeys.fullscreenKey));
	}

	@Override
	public final void update(final Observable source, final Object change) {
		super.update(source, change);
		if (SettingKeys.fullscreenKey.equals(change)) {
			setVisible(getGame().getSettings().getBoolean(SettingKeys.fullscreenKey));
		}
	}
}
