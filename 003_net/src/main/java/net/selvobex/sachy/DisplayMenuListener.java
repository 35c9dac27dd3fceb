package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Puts the marks of the view menu in line with the settings; the panes of the full version are marked in the free
 * edition.
 */
final class DisplayMenuListener implements MenuListener {
	private MainWindow owner;

	DisplayMenuListener(MainWindow owner) {
		this.owner = owner;
	}

	/**
	 * Runs every time the menu opens, so the marks show the settings as they are now, not as they
	 * were when the menu was built.
	 */
	public final void menuSelected(final MenuEvent event) {
		Settings settings = owner.controller.getSettings();
		// The two items form a pair: exactly one is selected, and a white colour selects the
		// first.
		boolean white = settings.getColor(SettingKeys.colorKey) == Colour.white;
		owner.getNewGameMenuItem().setSelected(white);
		owner.getRandomGameMenuItem().setSelected(!white);
		owner.getSoundMenuItem().setState(settings.getBoolean(SettingKeys.autoSaveKey));
		owner.getAnimationMenuItem().setState(settings.getBoolean(SettingKeys.showHintsKey));
		owner.getHighlightMenuItem().setState(settings.getBoolean(SettingKeys.showBestMoveKey));
		owner.getConfirmMovesMenuItem().setState(settings.getBoolean(SettingKeys.animateKey));
		owner.getFullscreenMenuItem().setState(settings.getBoolean(SettingKeys.tutorialKey));
		owner.getThreeDMenuItem().setState(settings.getBoolean(SettingKeys.confirmKey));
		owner.getFlatMenuItem().setState(settings.getBoolean(SettingKeys.fullscreenKey));
		// These run after the marks are set, so whatever the helper changes on these two items is
		// not overwritten by them.
		ButtonStateHelper.updateButton(owner.getThreeDMenuItem(), settings);
		ButtonStateHelper.updateButton(owner.getFlatMenuItem(), settings);
	}

	public final void menuDeselected(final MenuEvent event) { }

	public final void menuCanceled(final MenuEvent event) { }
}
