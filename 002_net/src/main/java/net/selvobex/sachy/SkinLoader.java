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
 * A utility for loading skin images from the application resources.
 */
final class SkinLoader {

    /*
     * fields used to build resource lookup paths
     */
    public static final String SKIN_ROOT = StringTable.decode("weW3UhwJPUeLMeA@@");
    /**
     * The keys below select which image-name arrays SKIN_MAP returns.
     */
    public static final String SKIN_PREFIX = StringTable.decode("=kwJOkA@@");
    public static final String SKIN_C = StringTable.decode("OvnYuUnOm");

    private static final String[] PATHS_A = new String[] { StringTable.decode("uuWouuwwhhO3UhK@@"), StringTable.decode("vuWouuwwLvOoNe<@@") };

    /**
     * Not final. PIECE_ROOT and the SKIN_MAP key copy this value at class init, so later
     * reassignment changes neither.
     */
    public static String SKIN_D = StringTable.decode("=ve+1uw6@");
    private static final String[] PATHS_B = new String[] {
            StringTable.decode("edw3XdOhhgJZEgJ3ggOY5SWBheJoM"),
            StringTable.decode("wgJJEwW<iew+hewJkeWOO"), 
            StringTable.decode("eve31vnh@"),
            StringTable.decode("uuOLphwo/"),
            StringTable.decode("JhOYgvJ&hgJZEgJ3ggOY5SWBheJoM"),
            StringTable.decode("OkWOkUwhiew+hewJkeWOO"), StringTable.decode("u1nYMux&@") };

    private static final String[] PATHS_C = new String[] { StringTable.decode("=vWJN1S6@"), StringTable.decode("Mve3Muag@"),
            StringTable.decode("ShS031<@@"), StringTable.decode("heJ+5k|YhhO3UhK@@"), StringTable.decode("OeJ+5k|YLvOoNe<@@"),
            StringTable.decode("=vSW1UJsgvlB5eSOhv<@@"), StringTable.decode("OUO0puW+AvA@@"), StringTable.decode("/Uws/>WObeW+|"),
            StringTable.decode("SUws/>S05hSL1"), StringTable.decode("skxsmkA@@"), StringTable.decode("3heYAvnBOenB5jOY3gOZ1"),
            StringTable.decode("vheYAvnBOenB5jnmUenwe"), StringTable.decode("n1nBn"), StringTable.decode("A1W0OvSmnvA@@"),
            StringTable.decode("8unBO>WObeW+|"), StringTable.decode("5unBO>S05hSL1") };

    public static String SKIN_E = StringTable.decode("wknY5vwoL");
    private static final String[] PATHS_D = new String[] { StringTable.decode("wwOJIvSYMzwUAww35"), StringTable.decode("YwOJIvSYMzeL1vemU"),
            StringTable.decode("3vx>3eJsPzwUAww35"), StringTable.decode("Gvx>3eJsPzeL1vemU"), StringTable.decode("eUn+kenX|wxWeeS&@"),
            StringTable.decode("JUn+kenX|uWJikwP@"), StringTable.decode("=kSwOhEYhhO3UhK@@"), StringTable.decode("YkSwOhEYLvOoNe<@@") };
    private static final String[] PATHS_E = new String[] { StringTable.decode("OwOJIvSYMzwUAww35"), StringTable.decode("mwOJIvSYMzeL1vemU"),
            StringTable.decode("MhwoMvEYhhO3UhK@@"), StringTable.decode("ehwoMvEYLvOoNe<@@"),
            StringTable.decode("svx>3eJsPzwUAww35"), StringTable.decode("vvx>3eJsPzeL1vemU"),
            StringTable.decode("=UO3LUVYhhO3UhK@@"), StringTable.decode("UUO3LUVYLvOoNe<@@"), StringTable.decode("xUn+kenX|wxWeeS&@"),
            StringTable.decode("8Un+kenX|uWJikwP@"), StringTable.decode("SkSwOhEYhhO3UhK@@"),
            StringTable.decode("hkSwOhEYLvOoNe<@@") };

    /*
     * images loaded in addition, without warnings for missing ones
     */
    private static final String[] FALLBACK_PATHS = new String[] { StringTable.decode("gdWY3gOOkW}seE}JwWJ>dgw>egJWEvA@@"),
            StringTable.decode("gdWY3gOOkWxWEgJ0{WJ>dgw>egJWEvA@@"), StringTable.decode("gwJwkgsOceRJ{wsOgwwYgeWwdwS&@"),
            StringTable.decode("wwJwkgsObwWwAgZOgwwYgeWwdwS&@"), StringTable.decode("dwwmdgw>iW}seE}JwWJ>dgw>egJWEvA@@"),
            StringTable.decode("gwwmdgw>iWxWEgJ0{WJ>dgw>egJWEvA@@"), StringTable.decode("evRJbemOceRJ{wsOgwwYgeWwdwS&@"),
            StringTable.decode("bvRJbemObwWwAgZOgwwYgeWwdwS&@"), StringTable.decode("vvSBKgWMhdw3XdOhhgJZEgJ3ggOY5"),
            StringTable.decode("gvSBKgWMhhOYgvJ&hgJZEgJ3ggOY5"), StringTable.decode("gvOLuwsOceRJ{wsOgwwYgeWwdwS&@"),
            StringTable.decode("uvOLuwsObwWwAgZOgwwYgeWwdwS&@") };

    /** The board squares and the piece sets, as the board loads them. */
    public static String PIECE_ROOT = SKIN_D;
    public static String THEME_ROOT = SKIN_E;

    public static String SKIN_F = StringTable.decode("=Xd&@");
    private static final String[] PATHS_F = new String[] { StringTable.decode("=hwoMvEYhhO3UhK@@"), StringTable.decode("FhwoMvEYLvOoNe<@@") };

    /**
     * Built once at class init from SKIN_E and ResourceKeyC.KEY. SKIN_E must be declared above it
     * for this to see a non-null value.
     */
    private static String DEFAULT_DIR = SKIN_E + StringTable.decode("DDA@@") + ResourceKeyC.KEY + StringTable.decode("DDA@@")
            + StringTable.decode("XXV2@");
    private static final String[] DEFAULT_PATHS = new String[] { StringTable.decode("UhwoMvEYhhO3UhK@@"), StringTable.decode("hhwoMvEYLvOoNe<@@") };

    /*
     * Map from lookup key to the image names to load.
     */
    private static final Map SKIN_MAP = new HashMap();

    /*
     * Map from root key to additional image names to load without warnings.
     */
    private static final Map FALLBACK_MAP = new HashMap();

    static {
		// Runs after all field initializers above, so these keys already hold their decoded
		// values. Moving this block earlier would insert null keys.
		SKIN_MAP.put(SkinLoader.SKIN_PREFIX, SkinLoader.PATHS_A);
		SKIN_MAP.put(SkinLoader.SKIN_D, SkinLoader.PATHS_B);
		SKIN_MAP.put(SkinLoader.SKIN_C, SkinLoader.PATHS_C);
		SKIN_MAP.put(SkinLoader.SKIN_E, SkinLoader.PATHS_E);
		// Both keys share PATHS_D.
		SKIN_MAP.put(StringTable.decode("DDtgL"), SkinLoader.PATHS_D);
		SKIN_MAP.put(StringTable.decode("EXE}L"), SkinLoader.PATHS_D);
		SKIN_MAP.put(SKIN_F, SkinLoader.PATHS_F);
		// Only the SKIN_E root has extra images without warnings.
		FALLBACK_MAP.put(SKIN_E, SkinLoader.FALLBACK_PATHS);

		/*
		 * force ImageIO to initialize early by reading one resource
		 */
		InputStream stream = Skins.class.getResourceAsStream(StringTable.decode("=heUmuVU|kW6@"));
		// Any failure, including a missing resource, is only logged, and class loading continues.
		try {
			ImageIO.read(stream);
		} catch (Exception e) {
			System.err.println(StringTable
					.decode("h>O>hd}1qgw>v&JUhZMUzER1qeMsvEs}qdWWXwsR@"));
		} finally {
			ChessUtils.closeQuietly((Closeable) stream);
		}
    }

    /**
     * Returns a new mutable HashMap of the default images.
     * 
     * @return a new Map with String keys mapped to BufferedImage instances
     */
    public static Map getSkinImages() {
        // get a base HashMap to fill
        Map map = new HashMap();
        // Default images are always loaded in parallel with warnings on.
        String[] arr = DEFAULT_PATHS;
        loadImagesParallel(map, Skins.class, DEFAULT_DIR, arr, true, true);
        return map;
    }

    /**
     * Returns a new mutable HashMap of the images for the given skin.
     * 
     * @param imageRoot the root path component, also the last lookup key
     * @param language the skin name
     * @param prefix optional path component, second lookup key
     * @param suffix optional path component, first lookup key
     * @param optimize whether to load in parallel
     * @return a new Map with String keys mapped to BufferedImage instances
     */
    public static Map loadSkinImages(String imageRoot, String language, String prefix, String suffix, boolean optimize) {
        // construct filename prefix for the skin name and theme
        String basePrefix = imageRoot + StringTable.decode("ADA@@") + language
                + (prefix == null ? StringTable.decode("7") : (StringTable.decode("=DA@@") + prefix))
                + (suffix == null ? StringTable.decode("4") : (StringTable.decode("DDA@@") + suffix));
        // Components are joined with their separators only when prefix or suffix is non-null.
        Map map = new HashMap();
        // most specific key first
        String[] arr = (String[]) SKIN_MAP.get(suffix);
        // A null or unknown suffix falls through to prefix, then to imageRoot. HashMap accepts
        // null lookups.
        if (arr == null) {
            arr = (String[]) SKIN_MAP.get(prefix);
        }
        if (arr == null) {
            arr = (String[]) SKIN_MAP.get(imageRoot);
        }
        loadImagesParallel(map, Skins.class, basePrefix, arr, true, optimize);
        // Fallback images go into the same map afterwards, without warnings. A name found in both
        // arrays ends up with the image loaded later.
        arr = (String[]) FALLBACK_MAP.get(imageRoot);
        if (arr != null) {
            loadImagesParallel(map, Skins.class, basePrefix, arr, false, optimize);
        }
        return map;
    }

    private static void loadImagesParallel(Map map, Class c, String basePrefix, String[] arr, boolean errors, boolean parallel) {
		// One thread when not parallel or when there is at most one name. Otherwise the CPU count,
		// capped at the number of names: 8 cores and 2 names give 2, and 4 cores and 12 names give
		// 4.
		int size = 1;
		if (parallel && arr.length > 1) {
			size = Runtime.getRuntime().availableProcessors();
			if (size > arr.length) {
				size = arr.length;
			}
		}
		ExecutorService service = Executors.newFixedThreadPool(size);
		// Tasks write through a synchronized view, so the caller's map itself is filled.
		Map imageMap = Collections.synchronizedMap(map);
		for (String str : arr) {
			service.execute(new ImageLoadTask(basePrefix, str, c, imageMap, errors));
		}
		// shutdown accepts no more tasks. awaitTermination then blocks until every load finishes,
		// so the map is complete on normal return.
		service.shutdown();
		try {
			service.awaitTermination(10, TimeUnit.DAYS);
		} catch (InterruptedException e) {
			System.err.println(StringTable
					.decode("JCJ33wR<zwO31VWZvEg<zeMJuwJJkE}Ju"));
		}
    }

}
