package net.selvobex.sachy;

import javax.swing.AbstractButton;

final class ButtonStateUpdater {

	/**
	 * Marker added to the labels of disabled buttons. It is built once at class load and shared by
	 * every button.
	 */
	private static String suffix = StringTable.decode("8j|h@")
			+ Messages.getString(StringTable.decode("UexUvvJWhUJ0igeWAvnp@")) + StringTable.decode("CC&@@");

	static void updateButton(AbstractButton button, Settings settings) {
		String name = button.getText();
		if (!settings.getBoolean(ChessStrings.KEY_ACTION_ENABLED)) {
			button.setEnabled(false);
			// The endsWith checks make repeated calls idempotent, so the marker is never appended
			// twice. Re-enabling removes it again.
			if (!name.endsWith(suffix)) {
				name += suffix;
				button.setText(name);
			}
		} else {
			button.setEnabled(true);
			if (name.endsWith(suffix)) {
				button.setText(name.replace(suffix, StringTable.decode("1")));
			}
		}
	}

}
