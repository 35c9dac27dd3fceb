package net.selvobex.sachy;

import java.util.Iterator;
import java.util.Map;

import javax.swing.JRadioButtonMenuItem;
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
		Settings settings = owner.controller.getSettings();
		String current = settings.getString(SettingKeys.pieceSetKey);
		for (Iterator it = owner.blackSkinItems.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			JRadioButtonMenuItem item = (JRadioButtonMenuItem) entry.getValue();
			item.setSelected(entry.getKey().equals(current));
			if (!skins.ColorSkins.getBaseSkins().contains(entry.getKey())) {
				ButtonStateHelper.updateButton(item, settings);
			}
		}
	}

	public final void menuDeselected(final MenuEvent event) { }

	public final void menuCanceled(final MenuEvent event) { }
}
