package net.selvobex.sachy;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.InputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import skins.Skins;

/**
 * Loads a single image, used internally by {@link SkinLoader}.
 */
final class ImageLoadTask implements Runnable {

    private String path;
    private String resource;
    private Map map;
    private boolean warnIfSkinFileDoesNotExist;

    ImageLoadTask(final String path, final String resource, final Map map,
            final boolean warnIfSkinFileDoesNotExist) {

        this.path = path;
        this.resource = resource;
        this.map = map;
        this.warnIfSkinFileDoesNotExist = warnIfSkinFileDoesNotExist;
    }

    /**
     * Runs on a SkinLoader pool thread, so the map receives concurrent puts; SkinLoader passes a
     * synchronized map.
     */
    @Override
    public final void run() {
        InputStream is = null;

        /* Try each extension in turn until a resource is found. */
        String[] extensions = {
                PropertyStore.decodeText("YdYp1"),
                PropertyStore.decodeText("ZZxJ1") };

        // The first extension that resolves wins, so the order of the array matters when both
        // files exist.
        for (String extension : extensions) {
            String name = path + PropertyStore.decodeText("IIh==") + resource
                    + PropertyStore.decodeText("II}==") + extension;
            is = Skins.class.getResourceAsStream(name);
            if (is != null) {
                break;
            }
        }

        // A stream that fails to decode still puts the resource, with a null image. A resource
        // that is not found gets no entry at all.
        if (is != null) {
            BufferedImage image = null;
            try {
                image = ImageIO.read(is);
            } catch (Exception e) {
                System.err
                        .println(PropertyStore
                                .decodeText("=MJo3Hb}}H3o1CbsvWS}8Cc==")
                                + resource);
            } finally {
                FileUtils.closeQuietly((Closeable) is);
            }

            map.put(resource, image);
        } else {
            if (warnIfSkinFileDoesNotExist) {
                System.err
                        .println(PropertyStore
                                .decodeText("H}S{kHi{UW3}jHbUkK3UwSU7="));
            }
        }
    }
}
