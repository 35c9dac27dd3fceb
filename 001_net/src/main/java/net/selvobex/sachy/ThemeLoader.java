package net.selvobex.sachy;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Loads the images of a skin folder: dialog backgrounds, side icons and window
 * backgrounds. Images are PNG or JPEG files under {@code /skins/<theme>/<folder>}.
 */
final class ThemeLoader {
    /** Folder of the side icons, keyed by the side. */
    static final String STYLE_FOLDER = "style";
    /** Folder of the window background, keyed by the side at the bottom. */
    static final String BACKGROUND_FOLDER = "background";
    /**
     * A folder passed to load must be a key here; otherwise names is null and the loop throws.
     */
    private static final Map<String, List<String>> FOLDERS = new HashMap<String, List<String>>();

    static {
        FOLDERS.put("dialog", Arrays.asList("welcome", "upgrade", "about", "features", "error", "blitz", "open",
                "new_white", "new_black", "edit_white", "edit_black", "promotion_white", "promotion_black"));
        FOLDERS.put(STYLE_FOLDER, Arrays.asList("white", "black"));
        FOLDERS.put(BACKGROUND_FOLDER, Arrays.asList("white", "black"));
    }

    private ThemeLoader() {
    }

    static Map load(String theme, String folder, Object subFolder) {
        // For example, theme "x", folder "style" and subFolder "white" give
        // "/skins/x/style/white"; a null subFolder gives "/skins/x/style".
        String path = "/skins/" + theme + "/" + folder + (subFolder == null ? "" : "/" + subFolder);
        return loadImages(path, FOLDERS.get(folder));
    }

    static Map loadImages(String path, List<String> names) {
        Map<String, BufferedImage> images = new HashMap<String, BufferedImage>();
        for (String name : names) {
            // The .png file is tried before the .jpg file; the first one that exists is the only
            // one read.
            for (String extension : new String[] { ".png", ".jpg" }) {
                InputStream in = ThemeLoader.class.getResourceAsStream(path + "/" + name + extension);
                if (in == null) {
                    continue;
                }
                try {
                    // ImageIO.read returns null for a format it does not know, so a name may map
                    // to null.
                    images.put(name, ImageIO.read(in));
                } catch (Exception e) {
                    System.err.println("Could not load image " + path + "/" + name + extension);
                } finally {
                    try {
                        in.close();
                    } catch (Exception e) {
                        // nothing to do
                    }
                }
                // Stops even when reading failed, so a broken .png never falls back to the .jpg.
                break;
            }
        }
        // Names with no file at all are absent from the map.
        return images;
    }
}
