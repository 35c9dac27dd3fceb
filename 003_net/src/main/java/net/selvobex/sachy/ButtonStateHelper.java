package net.selvobex.sachy;

import javax.swing.AbstractButton;

final class ButtonStateHelper {
    private static String suffix = PropertyStore.decodeText("DDkK=") + Localization.getString(PropertyStore.decodeText("=YxZHHJbKZJ&eWYbhHi+=")) + PropertyStore.decodeText("=Xc==");

    /**
     * When useCzechKey is off the button is disabled and marked with the suffix; turning it on
     * re-enables it and strips the suffix.
     */
    static void updateButton(AbstractButton button, Settings settings) {
		String text = button.getText();
		if (!settings.getBoolean(SettingKeys.useCzechKey)) {
			button.setEnabled(false);
			// The endsWith check keeps repeated calls from appending the suffix twice.
			if (!text.endsWith(suffix)) {
				button.setText(text + suffix);
				return;
			}
			return;
		}
		button.setEnabled(true);
		if (text.endsWith(suffix)) {
			button.setText(text.replace(suffix, PropertyStore.decodeText("6")));
		}
	}
}
