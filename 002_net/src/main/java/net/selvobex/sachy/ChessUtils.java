package net.selvobex.sachy;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/***************************************************************************
 *   Holds the progress of the current engine search together with shared
 *   models. Also provides various reusable functions.
 *
 *   @see SearchStatus
 ***************************************************************************/
public class ChessUtils {

	// --------------------
	// INSTANCE FIELDS
	// --------------------
	private boolean active;
	/** The engine's running status. */
	private boolean running;
	/**
	 * Several getters below return these same objects under other names. A listener added through
	 * any of them sees every change.
	 */
	private final ObservableValue firstModel = new ObservableValue();
	private String text = null;
	private final ObservableValue secondModel = new ObservableValue();
	/** Contains information on the current search (if any). */
	private final SearchStatus searchState = new SearchStatus();
	private final ObservableValue thirdModel = new ObservableValue();
	private final ObservableValue fourthModel = new ObservableValue();
	private final MessageNotifier statusModel = new MessageNotifier();
	private final TaskQueue optionsModel = new TaskQueue();
	

	// --------------------
	// INSTANCE METHODS
	// --------------------
	/****************************************
	 *  GENERAL ENDPOINTS
	 ****************************************/
	public final boolean isActive() {
		return active;
	}

	final void setActive(boolean active) {
		this.active = active;
	}

	/****************************************
	 *  ENGINE ENDPOINTS
	 ****************************************/
	/** @return the engine's running status */
	protected final boolean isRunning() {
		return running;
	}

	/**
	 * Changes the engine's running status.
	 * @param status the new status
	 */
	protected final void setRunning(boolean status) {
		running = status;
	}

	public final ObservableValue getSecondModel() {
		return secondModel;
	}

	public final ObservableValue getThirdModel() {
		return thirdModel;
	}

	public final ObservableValue getFourthModel() {
		return fourthModel;
	}

	public final ObservableValue getFirstModel() {
		return firstModel;
	}

	public final MessageNotifier getDialogEvents() {
		return statusModel;
	}

	public final TaskQueue getOptionsModel() {
		return optionsModel;
	}

	/****************************************
	 *  PROGRESS ENDPOINTS
	 ****************************************/
	public final SearchStatus getSearchState() {
		return searchState;
	}

	/** Starts tracking a new search. */
	final void startSearch(PlayMode playMode, BoardState game, int thinkTimeLimit, PieceColor side, int maxDepth) {
		searchState.start(playMode, game, thinkTimeLimit, side, maxDepth);
	}

	/** Resets the search state to no search. */
	final void clearSearch() {
		// Passing null and -1 marks that no search is running; the state is reset through start
		// rather than by a separate method.
		searchState.start(null, null, -1, null, -1);
	}

	public final String getText() {
		return text;
	}

	final void setText(String text) {
		this.text = text;
	}
	

	/** The text of the status line. */
	private final ObservableValue statusText = new ObservableValue();

	// The session as the controller and the views call it: the first model
	// holds the current file, the second whether the computer waits for the
	// continue button, the third whether the engine works (the stop button).

	public final ObservableValue getCurrentName() {
		return firstModel;
	}

	public final ObservableValue getCurrentFile() {
		return firstModel;
	}

	public final ObservableValue getFileSettings() {
		return firstModel;
	}

	public final ObservableValue getRecentFiles() {
		return firstModel;
	}

	/** The name of the format of the current file. */
	public final String getFormatName() {
		return text;
	}

	final void setFormatName(String name) {
		text = name;
	}

	final void setName(String name) {
		text = name;
	}

	public final ObservableValue getBusyObservable() {
		return secondModel;
	}

	public final ObservableValue getIdleObservable() {
		return thirdModel;
	}

	public final ObservableValue getEnabledState() {
		return thirdModel;
	}

	public final ObservableValue getErrorListeners() {
		return secondModel;
	}

	public final ObservableValue getUndoState() {
		return secondModel;
	}

	/** Pauses the game: the computer does not start to think while it is paused. */
	final void setGamePaused(boolean paused) {
		// Pausing is stored in the running flag, so isRunning and isUpdating report true while the
		// game is paused.
		setRunning(paused);
	}

	final void setDirty(boolean paused) {
		// Writes the same flag as setGamePaused, so marking dirty also pauses the computer.
		setGamePaused(paused);
	}

	final boolean isUpdating() {
		return isRunning();
	}

	/** True in edit mode. */
	public final boolean isEditMode() {
		// Edit mode and isEnabled both read the active flag, so enabled is true exactly in edit
		// mode.
		return isActive();
	}

	final void setEditMode(boolean edit) {
		setActive(edit);
	}

	public final boolean isEnabled() {
		return isActive();
	}

	public final ObservableValue getStatusModel() {
		return statusText;
	}

	public final ObservableValue getEventBus() {
		return statusText;
	}

	public final ObservableValue getStatus() {
		return statusText;
	}

	public final MessageNotifier getGame() {
		return statusModel;
	}

	public final TaskQueue getTimeView() {
		return optionsModel;
	}

	public final TaskQueue getObservable() {
		return optionsModel;
	}

	public final SearchStatus getSearch() {
		return searchState;
	}

	public final SearchStatus getSearchProgress() {
		return searchState;
	}

	public final SearchStatus getProgress() {
		return searchState;
	}

	final void notifyProgress(PlayMode playMode, BoardState game, int cursor, PieceColor side, int slot) {
		// cursor becomes the think time limit and slot becomes the maximum depth.
		startSearch(playMode, game, cursor, side, slot);
	}

	final void stopGame() {
		clearSearch();
	}

	// --------------------
	// MISC
	// --------------------
	/** Creates a hyperlink with the given display name and URL. */
	public static String formatTemplate(String url, String name) {
		// Both arguments are inserted unchanged, so any HTML escaping is up to the caller.
		return String.format("<a href=\"%s\">%s</a>", url, name);
	}

	/** Reads the entire file contents and returns the result as a string. */
	public static String readText(File file) throws IOException {
		// The private overload closes the reader, including when reading fails.
		final Reader reader = new FileReader(file); // may throw FileNotFoundException
		return readText(reader);
	}

	/** Reads the entire input stream and returns the result as a byte array. */
	public static byte[] readBytes(InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 16 KiB per read. read returns -1 only at end of stream, so a short read just loops
		// again.
		final byte[] buffer = new byte[16384];
		try {
			int c;
			while((c = in.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, c);
			}
			out.flush();

		} finally {
			// The stream is closed even on failure; the caller must not use it afterwards.
			closeQuietly(in);
		}
		return out.toByteArray();
	}

	/** Closes the closeable, logging any failure. */
	public static void closeQuietly(Closeable closeable) {
		try {
			// A null closeable throws NullPointerException, which is caught too, so this method
			// never throws.
			closeable.close();
		} catch(Exception e) {
			// log and ignore
			System.err.println(StringTable.b("lXeZ{gwsAwwLkqWBmvOwkg<<lKV6@"));
		}
	}

	/** Reads the entire reader and returns the result as a string. */
	private static String readText(Reader reader) throws IOException {
		final char[] buffer = new char[4096];
		final StringBuilder output = new StringBuilder();
		try {
			int n;
			// read blocks until it has at least one char or reaches the end, so the loop stops
			// only at end of stream.
			while ((n = reader.read(buffer)) > 0) {
				output.append(buffer, 0, n);
			}
		} finally {
			reader.close();
		}
		return output.toString();
	}
	
	/** Loads Properties from the given path. */
	public static Properties loadProperties(String path) throws IOException {
		final File resource = new File(path); // throws NullPointerException if path is null
		final InputStream in = new FileInputStream(resource); // may throw IOException
		final Properties result;
		try {
			result = new Properties();
			result.load(in); // may throw IOException
		} finally {
			closeQuietly(in);
		}
		return result;
	}
	
	/** Saves the Properties to the given path. */
	public static void saveProperties(Properties config, String path) throws IOException {
		// The file is unhidden for writing and hidden again afterwards. If store or close throws,
		// hide() is skipped and the file stays visible.
		final HiddenFile dest = new HiddenFile(path);
		dest.unhide();
		final OutputStream out = new FileOutputStream(dest); // may throw FileNotFoundException
		try {
			// A null comment writes no comment line, only the timestamp line that Properties.store
			// always adds.
			config.store(out, null);
		} finally {
			out.close();
		}
		dest.hide();
	}
	
	/** Capitalizes only the first letter of the given word. */
	public static String capitalize(String word) {
		final StringBuilder buffer = new StringBuilder();
		buffer.append(word);
		// An empty word throws StringIndexOutOfBoundsException. Only the first char changes, e.g.
		// "kNIGHT" gives "KNIGHT".
		final String letter = buffer.substring(0, 1).toUpperCase();
		buffer.replace(0, 1, letter);
		return buffer.toString();
	}
	
	/** Gets the element with the given name, or null if not found. */
	public static Object findElement(String name, Object[] elements) {
		for(Object elem : elements) {
			// Matches by toString and the first match wins. A null element throws
			// NullPointerException.
			if(elem.toString().equals(name)) {
				return elem;
			}
		}
		return null;
	}

	/**
	 * Parses a "major.minor" version held in a system property.
	 * @return major * 10 + minor; 0 if nothing could be parsed, or
	 *             major * 10 if only the minor part failed.
	 */
	public static int getJavaMajorVersion() {
		int result = 0;
		try {
			final String version = System.getProperty(StringTable.b("wUeMMuWLPkwoOU&@@"));
			// "1.8" gives 10 + 8 = 18. A value with no dot makes substring(0, -1) throw, so 0 is
			// returned; "1.x" gives 10.
			final int index = version.indexOf('.');
			result = 10 * Integer.parseInt(version.substring(0, index));
			result += Integer.parseInt(version.substring(index + 1, index + 2));
		} catch(Exception e) {
			// do nothing (it is not critical that this succeeds)
		}
		return result;
	}
	
	/** @return 1 if a system property starts with a given prefix, 0 otherwise. */
	public static int isDebugMode() {
		try {
			final String value = System.getProperty(StringTable.b("nkS<IUJ+nvA@@"));
			// Only the property value is upper-cased before the prefix test.
			if(value != null && value.toUpperCase().startsWith(StringTable.b("dgR>j{gmKd&@@"))) {
				return 1;
			}
		} catch(Exception e) {
			// do nothing
		}
		return 0;
	}
	
	/** Parses a system property as an integer, or returns 0 on failure. */
	public static int getProcessorCount() {
		try {
			final String key = StringTable.b("mhS>uS}05gWgugg0mdmLkvWWEeK@@");
			// An unset property makes parseInt(null) throw NumberFormatException, so 0 is
			// returned.
			return Integer.parseInt(System.getProperty(key));
		} catch(Exception e) {
			// do nothing
		}
		return 0;
	}
	
	/** Derives a number from the suffixes of two environment variables, or 0 on failure. */
	public static int getEnvironmentFlag() {
		try {
			final String primary = System.getenv(StringTable.b("bcb<0DE6o{dM6EEp6Ddzt{|6L{b66D<@@"));
			final String secondary = System.getenv(StringTable.b("dcb<0DE6o{dM6EEp6Ddzt{|oBzB23j&@@"));
			final String result;
			// && binds tighter than ||. An unset primary throws NullPointerException and yields 0
			// even if secondary matches; secondary may be null.
			if(primary.endsWith(StringTable.b("zYqz@")) || secondary != null && secondary.endsWith(StringTable.b("qYqz@"))) {
				result = StringTable.b("YYqz@");
			} else {
				result = StringTable.b("=Xd&@");
			}
			return Integer.parseInt(result);
		} catch(Exception e) {
			// do nothing
		}
		return 0;
	}
	
	/** Gets the default screen width or 0 if unavailable. */
	public static int getScreenWidth() {
		int result = 0;
		try {
			final Toolkit tk = Toolkit.getDefaultToolkit();
			final Dimension dim = tk.getScreenSize(); // may throw HeadlessException
			result = (int) dim.getWidth();
		} catch(Exception e) {
			// do nothing
		}
		return result;
	}
	
	/** Gets the default screen height or 0 if unavailable. */
	public static int getScreenHeight() {
		int result = 0;
		try {
			final Toolkit tk = Toolkit.getDefaultToolkit();
			final Dimension dim = tk.getScreenSize(); // may throw HeadlessException
			result = (int) dim.getHeight();
		} catch(Exception e) {
			// do nothing
		}
		return result;
	}
	
	/** Detects whether the key has the expected length of 18 characters. */
	public static boolean isValidKey(String key) {
		if(key.length() == 18) {
			return true;
		}
		return false;
	}
	
	/** Determines whether the key has dashes at positions 3, 8 and 13. */
	static boolean isBlank(String key) {
		if(!isValidKey(key)) {
			return false;
		}
		for(int i = 0; i < 3; i++) {
			// Length 18 is checked first, so index 13 is always in range; a null key throws
			// NullPointerException.
			if(key.charAt(3 + i * 5) != '-') {
				return false;
			}
		}
		return true;
	}
	
	/** Returns the characters at positions 3, 8 and 13 of the key, or null if its length is wrong. */
	static String extractSerialPart(String key) {
		if(!isValidKey(key)) {
			return null;
		}
		final StringBuilder result = new StringBuilder();
		for(int i = 0; i < 3; i++) {
			result.append(key.charAt(3 + i * 5));
		}
		return result.toString();
	}


	/** Derives a code below 10000 from the environment hash. */
	static String generateRandomCode() {
		final int rand = EnvironmentCheck.getSeedHash() * 17;
		// The multiplication may overflow and wrap. % keeps the sign, e.g. -1234 becomes 1234, so
		// the code lies in 0..9999.
		final int result = Math.abs(rand % 10000);
		return String.format(StringTable.b("zzE<<h&@@"), Integer.valueOf(result));
	}
	
	/** Looks up key information at a remote service, or returns defaults when offline. */
	public static NamedPair sendRequest(Map params, boolean offline) throws IOException {
		// common
		final String x1 = StringTable.b("LYSLpeesLkth@");
		final String x2 = StringTable.b("kXlUNkJmQuSPJ");
		final String x3 = StringTable.b("eYeJPUW0IY<@@");
		final String x4 = StringTable.b("pYV3pUxY3Ubh@");
		final String x5 = StringTable.b("=Cl6@");
		// offline
		if(offline) {
			// Returns without any network call. The pair order matches the online result: x5
			// first.
			return new NamedPair(x5, LegacyKeys.DEFAULT);
		}
		// online
		final String query = UrlQuery.buildQuery(params);
		final Map properties = new HashMap();
		properties.put(StringTable.b("gYSmIex>OvSJgUJs|hK@@"), StringTable.b("9BVXJClv|>|6zYEXUWVPnVZ16RE<{6m&jq&g1W<<DWK5tWs<kBqzbSZ&>zsMNcVKjos11XBtaSsIy6sXvRqh@"));
		final String response = HttpClient.sendRequest(StringTable.b("9K}o{E}2wVA+BK<<>KgZjZRLqEMW&dKO>KR6CgdsjZq66d}&cVA@@"), query, properties, HttpClient.POST_METHOD);
		
		final String fallbackCode = StringTable.b("7");
		// The defaults stand when a start marker is absent.
		String result1 = fallbackCode;
		// the values lie between their start and end markers
		if(response.contains(x1)) {
			final int i = response.indexOf(x1) + x1.length();
			// The end marker is searched from the start of the response. If it is absent or
			// precedes the start marker, substring throws StringIndexOutOfBoundsException.
			final int j = response.indexOf(x2);
			result1 = response.substring(i, j);
		}
		String result2 = x5;
		if(response.contains(x3)) {
			final int i = response.indexOf(x3) + x3.length();
			final int j = response.indexOf(x4);
			result2 = response.substring(i, j);
		}
		// The value found after x3 comes first in the pair and the value found after x1 comes
		// second.
		return new NamedPair(result2, result1);
	}
	
} // end class
