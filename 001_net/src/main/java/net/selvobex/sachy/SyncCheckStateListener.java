package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SyncCheckStateListener implements ActionListener {

	private MainWindowBuilder frame;

	SyncCheckStateListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}

	@Override
	public final void actionPerformed(final ActionEvent event) {
		frame.editItem.setState(frame.game.isSyncChecked());
	}
}
