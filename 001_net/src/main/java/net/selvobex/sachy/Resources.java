package net.selvobex.sachy;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Loads resource bundles.
 */
public final class Resources {
    private Resources() {
    }

    public static ResourceBundle loadBundle(String baseName, Locale locale) {
        // Throws MissingResourceException when no bundle of that name is found.
        return ResourceBundle.getBundle(baseName, locale);
    }
}
