package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Marks the board skin in use; in the free edition the skins of the full version are marked and disabled.
 */
final class BlackSkinMenuListener implements MenuListener {
	private MainWindow owner;

	BlackSkinMenuListener(MainWindow owner) {
		this.owner = owner;
	}

	public final void menuSelected(final MenuEvent event) {
		// The marks are worked out again each time the menu opens, so they follow the settings
		// even after changes made elsewhere.
		WhiteSkinMenuListener.markSkins(owner.blackSkinItems, SettingKeys.pieceSetKey, skins.ColorSkins.getBaseSkins(),
				owner.controller.getSettings());
	}

	public final void menuDeselected(final MenuEvent event) { }

	public final void menuCanceled(final MenuEvent event) { }
}
