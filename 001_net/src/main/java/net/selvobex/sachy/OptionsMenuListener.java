package net.selvobex.sachy;

import java.awt.Component;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class OptionsMenuListener implements MenuListener {

	private MainWindowBuilder frame;

	OptionsMenuListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}

	@Override
	public final void menuSelected(final MenuEvent event) {
		frame.getEditItem().setSelected(frame.game.getTheme().isEditMode());
		frame.getOverrideItem().setSelected(frame.game.getConfig()
				.getBoolean("allow_override"));
		for (Component item : frame.editMenu.getMenuComponents()) {
			UiUtils.updateEnabledState(item, frame.game.getConfig(),
					frame.game.getTheme());
		}
	}

	@Override
	public final void menuDeselected(final MenuEvent event) {
	}

	@Override
	public final void menuCanceled(final MenuEvent event) {
	}
}
