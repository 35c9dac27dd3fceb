package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class RefreshMenuListener implements MenuListener {

	private MainWindowBuilder frame;

	RefreshMenuListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}

	@Override
	public final void menuSelected(final MenuEvent event) {
		UiUtils.updateEnabledState(frame.getOpenItem(), frame.game.getConfig(),
				frame.game.getTheme());
		UiUtils.updateEnabledState(frame.getSaveItem(), frame.game.getConfig(),
		                       frame.game.getTheme());
		UiUtils.updateEnabledState(frame.getSaveAsItem(), frame.game.getConfig(),
		                       frame.game.getTheme());
	}

	@Override
	public final void menuDeselected(final MenuEvent event) {
	}

	@Override
	public final void menuCanceled(final MenuEvent event) {
	}

}
