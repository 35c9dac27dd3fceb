package net.selvobex.sachy;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.UIManager;

/**
 * Game Strings.
 * <p/>
 * Reads strings from the message bundle and allow to display them properly.
 */
public abstract class MessageBundle {

    private static final ResourceBundle bundle;
    /** Language code mapping */
    private static Map languageCodes = new HashMap();
    
    static {
        // The whole of language.txt must equal a key exactly: 1033 maps to the root locale and
        // 1029 to Czech. A missing file or an unknown code falls back to the system display
        // language.
        Locale locale = null;
        try {
            languageCodes.put("1033", Locale.ROOT);
            languageCodes.put("1029", Locale.forLanguageTag("cs"));
            String tag = Utils.readFile(new File("language.txt"));
            locale = (Locale) languageCodes.get(tag);
        } catch (Exception e) {
            System.err.println("Could not load language configuration.");
        }
        if (locale == null) {
            System.err.println("Using system display language.");
            locale = Locale.getDefault(Locale.Category.DISPLAY);
        }
        bundle = Resources.loadBundle("StringBundle", locale);
        // translate file chooser strings
        Set<String> keys = bundle.keySet();
        // Copies the FileChooser.* entries into UIManager, so Swing file choosers created
        // afterwards show the bundle's text.
        for (String key : keys) {
            if (key.startsWith("FileChooser.")) {
                UIManager.put(key, bundle.getString(key));
            }
        }
    }

    public static ResourceBundle getBundle() {
        return bundle;
    }
    /**
     * Returns the same bundle as getBundle().
     */
    public static ResourceBundle getInstance() {
        return bundle;
    }
}
