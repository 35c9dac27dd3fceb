package net.selvobex.sachy;

import java.io.Closeable;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import skins.Skins;

/**
 * Handles loading of skin images.
 */
final class SkinLoader {

    /**
     * Skin keys with their file names.
     */
    public static final String CHESS_SKIN_KEY = PropertyStore
            .decodeText("hYbwZKSJ<ZYp1Yh==");
    private static final String[] chessSkinFiles = {
            PropertyStore.decodeText("3dboddSSKK3wZK}=="),
            PropertyStore.decodeText("odboddSSpH3o8YF==") };
    /**
     * skinFiles is filled once with the initial values of these fields; reassigning them later
     * does not re-key the map.
     */
    public static String defaultSkin = PropertyStore.decodeText("gHYmgdS6=");
    private static final String[] defaultSkinFiles = {
            PropertyStore
                    .decodeText("JqSwMq3KKWJ{VWJwWW3zvLbNKYJo1"),
            PropertyStore.decodeText("3WJJVSbFeYSmKYSJ|Yb33"),
            PropertyStore.decodeText("YHYwgHiK="),
            PropertyStore.decodeText("od3p+KSo/"),
            PropertyStore
                    .decodeText("JK3zWHJcKWJ{VWJwWW3zvLbNKYJo1"),
            PropertyStore.decodeText("S|b3|ZSKeYSmKYSJ|Yb33"),
            PropertyStore.decodeText("zgiz1dxc=") };
    public static final String DIALOG_SKIN_KEY = PropertyStore.decodeText("zHizdZi3U");
    private static final String[] dialogSkinFiles = {
            PropertyStore.decodeText("wHYw1daW="),
            PropertyStore.decodeText("sZJspKic="),
            PropertyStore.decodeText("ddiUgZxg="),
            PropertyStore.decodeText("0gb&3HLUiHh==") };
    public static String pieceSkin = PropertyStore.decodeText("z|izvHSop");
    private static final String[] pieceSkinFiles = {
            PropertyStore.decodeText("3KSo1HVzKK3wZK}=="),
            PropertyStore.decodeText("HKSo1HVzpH3o8YF=="),
            PropertyStore.decodeText("ZZ3wpZRzKK3wZK}=="),
            PropertyStore.decodeText("8Z3wpZRzpH3o8YF==") };
    private static final String[] pieceSkinExtraFiles = {
            PropertyStore.decodeText("=SJS|Ws3OYCJjSs3WSSzWYbSqSLc="),
            PropertyStore
                    .decodeText("3SJS|Ws3uSbShW{3WSSzWYbSqSLc="),
            PropertyStore.decodeText("HHCJuYU3OYCJjSs3WSSzWYbSqSLc="),
            PropertyStore
                    .decodeText("uHCJuYU3uSbShW{3WSSzWYbSqSLc=") };
    public static String alternateSkin = PropertyStore.decodeText("XK3s<ZxF+XF==");
    private static final String[] alternateSkinFiles = {
            PropertyStore.decodeText("KHYwgHiK="),
            PropertyStore.decodeText("igiz1dxc=") };
    public static String imageCacheKey = PropertyStore.decodeText("=Zb&8|Y2=");
    private static final String[] imageCacheFiles = {
            PropertyStore.decodeText("HHYwgHiK="),
            PropertyStore.decodeText("cgiz1dxc=") };

    /**
     * File names by skin key.
     */
    private static final Map skinFiles = new HashMap();
    private static final Map extraSkinFiles = new HashMap();
    static {
        skinFiles.put(CHESS_SKIN_KEY, chessSkinFiles);
        skinFiles.put(defaultSkin, defaultSkinFiles);
        skinFiles.put(DIALOG_SKIN_KEY, dialogSkinFiles);
        skinFiles.put(pieceSkin, pieceSkinFiles);
        skinFiles.put(imageCacheKey, imageCacheFiles);
        skinFiles.put(alternateSkin, alternateSkinFiles);
        extraSkinFiles.put(pieceSkin, pieceSkinExtraFiles);

        /* Read one image up front; the result is not kept. */
        InputStream is = Skins.class
                .getResourceAsStream(PropertyStore.decodeText("kKYZUdRZk|b6="));
        try {
            ImageIO.read(is);
        } catch (Exception e) {
            System.err
                    .println(PropertyStore
                            .decodeText("WG3GKq7gQWSGHcJZK{1ZPVCgQY1sHVs7QqbbMSsC="));
        } finally {
            FileUtils.closeQuietly((Closeable) is);
        }
    }

    /**
     * Loads the specified skins and returns a map with the loaded images.
     */
    public static Map loadSkins(final String resources, final String key,
            final String piecePath, final boolean parallel) {
        // A non-null piecePath adds one more path segment after the key.
        String path = resources
                + PropertyStore.decodeText("=Ih==")
                + key
                + (piecePath == null ? PropertyStore.decodeText("4")
                        : PropertyStore.decodeText("IIh==") + piecePath);
        final Map map = new HashMap();

        // key must be one of those registered above. For any other key the lookup returns null,
        // and loadImages fails on resources.length.
        loadImages(map, path, (String[]) skinFiles.get(key), true, parallel);

        /*
         * Load any additional files defined for the key, without warning if
         * they are missing.
         */
        String[] extraFiles = (String[]) extraSkinFiles.get(key);
        if (extraFiles != null) {
            // Extra files go into the same map, so an extra with the same name as a main file
            // replaces its image.
            loadImages(map, path, extraFiles, false, parallel);
        }
        return map;
    }

    private static void loadImages(final Map map, final String path,
            final String[] resources, final boolean warnIfSkinFileDoesNotExist,
            final boolean parallel) {
        /*
         * One thread unless parallel loading is requested; then one per file,
         * but no more than there are processors.
         */
        int threads;
        // With 8 processors and 4 files, 4 threads are used; with 4 processors and 7 files, 4
        // threads are used. A single file or non-parallel loading uses 1 thread.
        if (parallel && resources.length > 1) {
            threads = Runtime.getRuntime().availableProcessors();
            if (threads > resources.length) {
                threads = resources.length;
            }
        } else {
            threads = 1;
        }
        ExecutorService exec = Executors.newFixedThreadPool(threads);
        // Tasks write through the synchronized wrapper. The caller gets the unwrapped map, which
        // is read only after the pool has terminated.
        final Map synchronizedMap = Collections.synchronizedMap(map);
        for (String resource : resources) {
            exec.execute(new ImageLoadTask(path, resource, synchronizedMap,
                    warnIfSkinFileDoesNotExist));
        }

        // awaitTermination returns early only after shutdown; without it the call would wait out
        // the full timeout.
        exec.shutdown();
        try {
            // The timeout is long enough to mean "until all images are loaded". On interruption
            // the method returns, and the map may be incomplete.
            exec.awaitTermination(10, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            System.err
                    .println(PropertyStore
                            .decodeText("zX3ZgW7+DSSZdNJzYVC+DYWs|S3sZV1s|b}=="));
        }
    }
}
