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
    public static final String CHESS_SKIN_KEY = StringDecryptor
            .decodeText("hYbwZKSJ<ZYp1Yh==");
    private static final String[] chessSkinFiles = {
            StringDecryptor.decodeText("3dboddSSKK3wZK}=="),
            StringDecryptor.decodeText("odboddSSpH3o8YF==") };
    public static String defaultSkin = StringDecryptor.decodeText("gHYmgdS6=");
    private static final String[] defaultSkinFiles = {
            StringDecryptor
                    .decodeText("JqSwMq3KKWJ{VWJwWW3zvLbNKYJo1"),
            StringDecryptor.decodeText("3WJJVSbFeYSmKYSJ|Yb33"),
            StringDecryptor.decodeText("YHYwgHiK="),
            StringDecryptor.decodeText("od3p+KSo/"),
            StringDecryptor
                    .decodeText("JK3zWHJcKWJ{VWJwWW3zvLbNKYJo1"),
            StringDecryptor.decodeText("S|b3|ZSKeYSmKYSJ|Yb33"),
            StringDecryptor.decodeText("zgiz1dxc=") };
    public static final String DIALOG_SKIN_KEY = StringDecryptor.decodeText("zHizdZi3U");
    private static final String[] dialogSkinFiles = {
            StringDecryptor.decodeText("wHYw1daW="),
            StringDecryptor.decodeText("sZJspKic="),
            StringDecryptor.decodeText("ddiUgZxg="),
            StringDecryptor.decodeText("0gb&3HLUiHh==") };
    public static String pieceSkin = StringDecryptor.decodeText("z|izvHSop");
    private static final String[] pieceSkinFiles = {
            StringDecryptor.decodeText("3KSo1HVzKK3wZK}=="),
            StringDecryptor.decodeText("HKSo1HVzpH3o8YF=="),
            StringDecryptor.decodeText("ZZ3wpZRzKK3wZK}=="),
            StringDecryptor.decodeText("8Z3wpZRzpH3o8YF==") };
    private static final String[] pieceSkinExtraFiles = {
            StringDecryptor.decodeText("=SJS|Ws3OYCJjSs3WSSzWYbSqSLc="),
            StringDecryptor
                    .decodeText("3SJS|Ws3uSbShW{3WSSzWYbSqSLc="),
            StringDecryptor.decodeText("HHCJuYU3OYCJjSs3WSSzWYbSqSLc="),
            StringDecryptor
                    .decodeText("uHCJuYU3uSbShW{3WSSzWYbSqSLc=") };
    public static String alternateSkin = StringDecryptor.decodeText("XK3s<ZxF+XF==");
    private static final String[] alternateSkinFiles = {
            StringDecryptor.decodeText("KHYwgHiK="),
            StringDecryptor.decodeText("igiz1dxc=") };
    public static String imageCacheKey = StringDecryptor.decodeText("=Zb&8|Y2=");
    private static final String[] imageCacheFiles = {
            StringDecryptor.decodeText("HHYwgHiK="),
            StringDecryptor.decodeText("cgiz1dxc=") };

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
                .getResourceAsStream(StringDecryptor.decodeText("kKYZUdRZk|b6="));
        try {
            ImageIO.read(is);
        } catch (Exception e) {
            System.err
                    .println(StringDecryptor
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
        String path = resources
                + StringDecryptor.decodeText("=Ih==")
                + key
                + (piecePath == null ? StringDecryptor.decodeText("4")
                        : StringDecryptor.decodeText("IIh==") + piecePath);
        final Map map = new HashMap();

        loadImages(map, path, (String[]) skinFiles.get(key), true, parallel);

        /*
         * Load any additional files defined for the key, without warning if
         * they are missing.
         */
        String[] extraFiles = (String[]) extraSkinFiles.get(key);
        if (extraFiles != null) {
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
        if (parallel && resources.length > 1) {
            threads = Runtime.getRuntime().availableProcessors();
            if (threads > resources.length) {
                threads = resources.length;
            }
        } else {
            threads = 1;
        }
        ExecutorService exec = Executors.newFixedThreadPool(threads);
        final Map synchronizedMap = Collections.synchronizedMap(map);
        for (String resource : resources) {
            exec.execute(new ImageLoadTask(path, resource, synchronizedMap,
                    warnIfSkinFileDoesNotExist));
        }

        exec.shutdown();
        try {
            exec.awaitTermination(10, TimeUnit.DAYS);
        } catch (InterruptedException e) {
            System.err
                    .println(StringDecryptor
                            .decodeText("zX3ZgW7+DSSZdNJzYVC+DYWs|S3sZV1s|b}=="));
        }
    }
}
