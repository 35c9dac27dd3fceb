package net.selvobex.sachy;

import javax.swing.AbstractButton;

/**
 * Marks the items of the full version in the free edition.
 */
final class ProFeature {
    private ProFeature() {
    }

    private static String suffix() {
        return " (" + MessageBundle.getBundle().getString("item_full_only") + ")";
    }

    static void markRestricted(AbstractButton item, Settings settings, LicenseInfo license) {
        String text = item.getText() == null ? "" : item.getText();
        // With the pro setting on and no license, the suffix is removed; otherwise it is added.
        if (settings.getBoolean("pro") && !license.isLicensed()) {
            item.setText(text.replace(suffix(), ""));
        } else if (!text.endsWith(suffix())) {
            item.setText(text + suffix());
        }
    }
}
