package net.selvobex.sachy;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Marks the piece skin in use; in the free edition the skins of the full version are marked and disabled.
 */
final class WhiteSkinMenuListener implements MenuListener {
	private MainWindow owner;

	WhiteSkinMenuListener(MainWindow owner) {
		this.owner = owner;
	}

	public final void menuSelected(final MenuEvent event) {
		// The marks are refreshed each time the menu opens, so a skin changed elsewhere shows
		// there too.
		markSkins(owner.whiteSkinItems, SettingKeys.themeKey, skins.PieceSkins.getBaseSkins(),
				owner.controller.getSettings());
	}

	/** Selects the item of the skin in use and marks the skins that are not among the base ones. */
	static void markSkins(Map items, String key, List baseSkins, Settings settings) {
		String current = settings.getString(key);
		for (Iterator it = items.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			JRadioButtonMenuItem item = (JRadioButtonMenuItem) entry.getValue();
			// Exactly the item whose key equals the stored value is selected; a stored value
			// matching no key leaves none selected.
			item.setSelected(entry.getKey().equals(current));
			// Only skins missing from the base list go through ButtonStateHelper.
			if (!baseSkins.contains(entry.getKey())) {
				ButtonStateHelper.updateButton(item, settings);
			}
		}
	}

	public final void menuDeselected(final MenuEvent event) { }

	public final void menuCanceled(final MenuEvent event) { }
}
