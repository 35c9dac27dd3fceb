package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Marks the background skin in use; in the free edition the skins of the full version are marked and disabled.
 */
final class BoardSkinMenuListener implements MenuListener {
	private MainWindow owner;

	BoardSkinMenuListener(MainWindow owner) {
		this.owner = owner;
	}

	public final void menuSelected(final MenuEvent event) {
		Settings settings = owner.controller.getSettings();
		WhiteSkinMenuListener.markSkins(owner.boardSkinItems, SettingKeys.boardStyleKey, skins.SurfaceSkins.getBaseSkins(),
				settings);
		owner.getShowCoordsMenuItem().setState(settings.getBoolean(SettingKeys.showCoordsKey));
	}

	public final void menuDeselected(final MenuEvent event) { }

	public final void menuCanceled(final MenuEvent event) { }
}
