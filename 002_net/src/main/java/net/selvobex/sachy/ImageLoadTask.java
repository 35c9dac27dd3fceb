package net.selvobex.sachy;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.InputStream;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * A Runnable which loads an image and adds it to the given cache.
 */
final class ImageLoadTask implements Runnable {

	private String skin;
	private String imageName;

	private Class resourceClass;
	private Map target;
	private boolean warnOnMissing;

	ImageLoadTask(String skin, String imageName, Class resourceClass, Map target, boolean warnOnMissing) {
		this.skin = skin;
		this.imageName = imageName;
		this.resourceClass = resourceClass;
		this.target = target;
		this.warnOnMissing = warnOnMissing;
	}

	/**
	 * Loads the image and adds it to the given map.
	 */
	@Override
	public final void run() {
		InputStream stream = null;
		// The two extensions are tried in order, and the first resource found is used.
		for (String str : new String[]{StringTable.decode("MueLM"), StringTable.decode("MUxJM")}) {
			String resource = skin + StringTable.decode("DDA@@") + imageName + StringTable.decode("KDK@@") + str;
			if ((stream = resourceClass.getResourceAsStream(resource)) != null) {
				break;
			}
		}
		// After a found resource the key is always put. If decoding fails, the value stored under
		// imageName is null.
		if (stream != null) {
			BufferedImage img = null;
			try {
				img = ImageIO.read(stream);
			} catch (Exception e) {
				System.err.println(StringTable
						.decode("WXJoOvWKKvOoMRWs5gwKNR&@@") + imageName);
			} finally {
				// The stream is closed whether or not decoding succeeded.
				ChessUtils.closeQuietly((Closeable) stream);
			}
			target.put(imageName, img);
		} else if (warnOnMissing) {
			System.err.println(StringTable
					.decode("gKOwbvxw|gJgKvwObhJOiw<@@"));
		}
	}

}
