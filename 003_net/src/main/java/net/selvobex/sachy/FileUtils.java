package net.selvobex.sachy;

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

/**
 * Stará se o metody pro práci s textovými soubory
 * 
 *
 */
public class FileUtils
{

	/**
	 * Informuje o zapnutém engine
	 */
	private boolean enabled;
	/**
	 * Informuje, jestli je engine pozastavený
	 */
	private boolean paused;

	public final boolean isEnabled()
	{
		return this.enabled;
	}

	final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	protected final boolean isPaused()
	{
		return this.paused;
	}

	protected final void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	/**
	 * Seznam objektů čekajících na dokončení hledání
	 */
	private final ObjectValueObservable stopListeners = new ObjectValueObservable();

	public final ObjectValueObservable getStopListeners()
	{
		return stopListeners;
	}

	/**
	 * Seznam objektů čekajících na postup výpočtů
	 */
	private final ObjectValueObservable progressListeners = new ObjectValueObservable();

	public final ObjectValueObservable getProgressListeners()
	{
		return progressListeners;
	}

	/**
	 * Seznam pozorovatelů výsledků výpočtů
	 */
	private final ObjectValueObservable resultListeners = new ObjectValueObservable();
	{
		// Both observables start as Boolean.FALSE, so readers see a value before the first change.
		// This block must stay below both declarations, because Java rejects a read of a field
		// declared later.
		progressListeners.setValue(Boolean.FALSE);
		resultListeners.setValue(Boolean.FALSE);
	}
	/**
	 * Seznam pozorovatelů zahájení hledání
	 */
	private final ObjectValueObservable startListeners = new ObjectValueObservable();

	/**
	 * @return seznam pozorovatelů výsledků výpočtů
	 */
	public final ObjectValueObservable getResultListeners()
	{
		return resultListeners;
	}

	/**
	 * @return seznam pozorovatelů zahájení hledání
	 */
	public final ObjectValueObservable getStartListeners()
	{
		return startListeners;
	}

	/**
	 * Odesílatel událostí
	 */
	private final EventNotifier notifier = new EventNotifier();

	public final EventNotifier getNotifier()
	{
		return notifier;
	}

	/**
	 * Aktuální tah a relativní index
	 */
	private final GameState moveState = new GameState();

	/**
	 * Správa záznamů o stavu prohledávání
	 */
	private final RunnableDispatcher stateRegistry = new RunnableDispatcher();

	public final RunnableDispatcher getStateRegistry()
	{
		return stateRegistry;
	}

	/**
	 * All five GameState getters return the same moveState instance.
	 */
	public final GameState getMoveState()
	{
		return moveState;
	}

	public final GameState getState()
	{
		return moveState;
	}

	public final GameState getGameState()
	{
		return moveState;
	}

	public final GameState getProgressModel()
	{
		return moveState;
	}

	public final GameState getHistoryModel()
	{
		return moveState;
	}

	/**
	 * Runs the tasks of the program with the wait cursor.
	 */
	public final RunnableDispatcher getBusyNotifier()
	{
		// This is the same dispatcher that getStateRegistry returns.
		return stateRegistry;
	}

	public final EventNotifier getGame()
	{
		return notifier;
	}

	/**
	 * Text of the status bar
	 */
	public final ObjectValueObservable getStatusValue()
	{
		// Returns stopListeners, the same observable as getStopListeners and getStatusText.
		return stopListeners;
	}

	public final ObjectValueObservable getStatusText()
	{
		return stopListeners;
	}

	/**
	 * Whether the computer waits for the continue button
	 */
	public final ObjectValueObservable getWaitingCheck()
	{
		// Returns progressListeners, the same observable as getProgressListeners and
		// getEnabledFlag. It starts as Boolean.FALSE.
		return progressListeners;
	}

	public final ObjectValueObservable getEnabledFlag()
	{
		return progressListeners;
	}

	/**
	 * Whether the computer works and can be stopped
	 */
	public final ObjectValueObservable getRepaintCheck()
	{
		// Returns resultListeners, the same observable as getResultListeners and getFlag. It
		// starts as Boolean.FALSE.
		return resultListeners;
	}

	public final ObjectValueObservable getFlag()
	{
		return resultListeners;
	}

	/**
	 * File of the current game
	 */
	public final ObjectValueObservable getFileHolder()
	{
		// Returns startListeners, the same observable as getStartListeners and getHistory.
		return startListeners;
	}

	public final ObjectValueObservable getHistory()
	{
		return startListeners;
	}

	/**
	 * The board is being edited
	 */
	public final boolean isBusy()
	{
		// Reads the enabled field, as isEnabled and isFlipped do.
		return enabled;
	}

	public final boolean isFlipped()
	{
		return enabled;
	}

	public final boolean isWaiting()
	{
		// Reads the paused field, as isPaused does.
		return paused;
	}

	/**
	 * Only sets the paused flag and sends no notification.
	 */
	final void showFinished(boolean paused)
	{
		setPaused(paused);
	}

	final void startSearch(AnalysisMode mode, RunningSearch search, int moveIndex,
			Colour AMove)
	{
		initSearch(mode, search, moveIndex, AMove);
	}

	final void stopAutoPlay()
	{
		clearSearch();
	}

	/**
	 * Returns 1 or 0 and never throws, because checkPropertyPrefix catches every exception.
	 */
	public static int isWindows()
	{
		return checkPropertyPrefix();
	}

	/**
	 * Returns 0 when the version cannot be read, as getPropertyVersion does.
	 */
	public static int getJavaMajorVersion()
	{
		return getPropertyVersion();
	}

	/**
	 * Upravuje atributy výpočtů před vlastním spuštěním
	 * 
	 * @param mode
	 *            zamýšlený herní režim
	 * @param search
	 *            aktuální hledání
	 * @param moveIndex
	 *            index tahu
	 * @param AMove
	 *            barva
	 */
	final void initSearch(AnalysisMode mode, RunningSearch search, int moveIndex,
			Colour AMove)
	{
		moveState.reset(mode, search, moveIndex, AMove);
	}

	/**
	 * Nuluje informace o hledání
	 */
	final void clearSearch()
	{
		// A null search with step -1 leaves GameState empty: hasSearch is false and getDepth and
		// getScore return -1.
		moveState.reset(null, null, -1, null);
	}

	/**
	 * Jednoduchá validace kódu.<br>
	 * Kontroluje pouze délku řetězce.
	 * 
	 * @param code
	 *            kód
	 * @return <code>true</code>, pokud má kód délku 18 znaků
	 */
	public static boolean isValidCode(String code)
	{
		// kontrola délky
		if (code.length() != 18)
			return false;
		// korektní kód
		return true;
	}

	/**
	 * Kontroluje pomlčky na pozicích 3, 8 a 13.
	 * 
	 * @param code
	 *            kód
	 * @return <code>true</code>, pokud je zadaný kód korektně zadaný
	 */
	static boolean hasDashes(String code)
	{
		// The length check runs first, so the charAt calls below stay in range. The positions 3, 8
		// and 13 are 3 + i * 5 for i = 0..2.
		if (!isValidCode(code))
			return false;
		// kontrola oddělovačů v kódu
		for (int i = 0; i < 3; i++)
		{
			// kontrola, že to pomlčka je
			if (code.charAt(3 + i * 5) != '-')
				return false;
		}
		// kód je korektní
		return true;
	}

	/**
	 * Slouží k validaci kódu.<br>
	 * Vybírá ze zadaného řetězce znaky na pozicích 3, 8 a 13.
	 * 
	 * @param code
	 *            kód
	 * @return řetězec složený z vybraných znaků, nebo <code>null</code>
	 */
	static String extractDigits(String code)
	{
		// A code of the wrong length gives null, not an empty string, so callers must check for
		// null. A null code throws NullPointerException in isValidCode.
		if (!isValidCode(code))
			return null;
		StringBuilder digits = new StringBuilder();
		// vybírám znaky kódu
		for (int i = 0; i < 3; i++)
		{
			// Reads the same three positions that hasDashes checks, 3, 8 and 13, so the result is
			// always three characters long.
			digits.append(code.charAt(3 + i * 5));
		}
		return digits.toString();
	}

	/**
	 * Vytvoří náhodně vygenerované id
	 * 
	 * @return náhodně vygenerované id
	 */
	static String generateId()
	{
		// The product can overflow and % keeps the sign, so abs moves the value into 0..9999. For
		// example -12345 * 19 % 10000 = -4555, which becomes 4555.
		int num = Math.abs(RandomSource.nextInt() * 19 % 10000);
		return String.format(PropertyStore.decodeText("cPVFFKc=="),
				num);
	}

	/**
	 * Odešle data na server a z odpovědi vyčte dvě čísla a text.
	 * 
	 * @param data
	 *            data požadavku
	 * @param mode
	 *            <code>true</code>, pokud se server nemá kontaktovat a vrací se výchozí hodnoty
	 * @return pár s čísly a textem z odpovědi serveru
	 */
	public static Pair parseServerReply(Map data, boolean mode)
			throws IOException
	{
		// značky, mezi kterými jsou v odpovědi serveru hodnoty
		String textStart = PropertyStore
				.decodeText("pzLp+YYsp|tK=");
		String textEnd = PropertyStore
				.decodeText("EMlZ8|JUndL<J");
		String firstStart = PropertyStore
				.decodeText("3z3&dgx72");
		String firstEnd = PropertyStore
				.decodeText("VzVUwY5G+zF==");
		String secondStart = PropertyStore
				.decodeText("3MYm<Y3{KZLmu|qM=");
		String secondEnd = PropertyStore
				.decodeText("RMRzmZJ3qSxzmKihl");
		// bez dotazu na server vracím výchozí hodnoty
		if (mode)
			return new Pair(0, 0, ServerDefaults.offlineValue, (byte) 0);
		// Reached only when mode is false. In that case the map is encoded and sent with the POST
		// request.
		String parsedData = UrlQueryBuilder.buildQuery(data);
		// hlavička požadavku
		HashMap headers = new HashMap();
		String headerValue = PropertyStore.decodeText(
				"rNRMJXlHkGk6PzVMZbR<iR{v2LjMibldJIrMuLqKjL}g}o{F|QjPdMNhsG}1qoNCGTrgdIN}>QF1&o{t7Lf6=");
		headers.put(PropertyStore.decodeText("xzLU5YxG3HLJWZJskK}=="),
				headerValue);

		String url = PropertyStore.decodeText(
				"V{bN}qC6YRFpR{c7X}1SP{WsCV7GNqhmX}ScIWuJP{WcoWCCI");
		// odpověď serveru
		String rep = HttpClient.sendRequest(url, parsedData, headers,
				HttpClient.postMethod);
		// výchozí hodnoty, pokud je odpověď neobsahuje
		String text = PropertyStore.decodeText("0");
		// When a marker is missing, the value keeps its default: the decoded text, and 0 for each
		// number.
		int first = 0;
		int second = 0;
		// Each value is the text between its start and end marker. If the end marker is missing or
		// comes before the start, substring throws StringIndexOutOfBoundsException out of this
		// method.
		if (rep.contains(textStart))
			text = rep.substring(
					rep.indexOf(textStart) + textStart
					.length(),
					rep.indexOf(textEnd));
		if (rep.contains(firstStart))
		{
			String init = rep.substring(
					rep.indexOf(firstStart)
					+ firstStart.length(),
					rep.indexOf(firstEnd));
			// A value that is not a number leaves first at 0 and does not fail the call.
			try
			{
				first = Integer.parseInt(init);
			} catch (NumberFormatException e)
			{
			}
		}
		if (rep.contains(secondStart))
		{
			String init = rep.substring(
					rep.indexOf(secondStart)
					+ secondStart.length(),
					rep.indexOf(secondEnd));
			// A value that is not a number leaves second at 0, as with first.
			try
			{
				second = Integer.parseInt(init);
			} catch (NumberFormatException e)
			{
			}
		}
		// vrátím získaný pár
		return new Pair(first, second, text, (byte) 0);
	}

	/**
	 * Vrací ze seznamu prvek s daným řetězcovým výpisem
	 *
	 * @param name
	 *            hledaný řetězcový výpis
	 * @param values
	 *            prohledávané prvky
	 * @return nalezený prvek, nebo <code>null</code>
	 */
	public static Object findMatch(String name, Object[] values)
	{
		// values must not be null or contain null elements. The first element whose toString
		// equals name is returned, so later duplicates are never reached.
		for (Object val : values)
		{
			if (val.toString().equals(name))
			{
				return val;
			}
		}
		// Returned when no element matches, and also for an empty array.
		return null;
	}

	/**
	 * Formátuje daný text do tvaru html hypertextového odkazu
	 *
	 * @param fileName
	 *            cíl odkazu
	 * @param label
	 *            text odkazu
	 * @return <code>&lt;a href="<em>fileName</em>"&gt;<em>label</em>&lt;/a&gt;</code>
	 */
	public static String formatLink(String fileName, String label)
	{
		// formát z výchozích daností
		String form = "<a href=\"%s\">%s</a>";
		// zbytek nastavím z parametrů
		String link = String.format(form, fileName, label);
		return link;
	}

	/**
	 * Vyčte celý obsah daného souboru a vrátí jej jako text.<br>
	 * <b>Postup:</b> Načítá po blocích dat, v každém bloku testuje, jestli je to konec souboru a pokud ne, pokračuje v dalším bloku, jinak
	 * vrátí text načtený ze všech bloků až do toho aktuálního
	 * 
	 * @param file
	 *            soubor k vyčtení
	 * @return obsah souboru jako text
	 * @throws IOException
	 *             při chybě čtení
	 */
	public static String readFile(File file) throws IOException
	{
		// FileReader uses the default charset. readText closes the reader even when reading fails.
		return readText(new FileReader(file));
	}

	/**
	 * Vrací všechna data ze vstupu jako pole bytů.
	 * 
	 * @param s
	 *            vstup
	 * @return data, co se podařilo načíst
	 * @throws IOException
	 *             během čtení
	 */
	public static byte[] readAll(InputStream s) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try
		{
			byte[] buffer = new byte[16 * 1024];
			int num;
			// read returns -1 only at the end of the stream, so a short read just goes round the
			// loop again.
			while ((num = s.read(buffer, 0, buffer.length)) != -1)
			{
				out.write(buffer, 0, num);
			}
			out.flush();
		} finally
		{
			// a zavřít
			FileUtils.closeQuietly(s);
		}
		// The stream has already been closed here on every path, so the caller must not use it
		// again.
		return out.toByteArray();
	}

	/**
	 * Tiše uzavře zdroj.<br>
	 * Pokud vyhodí výjimku, omezí se na vypsání varovného hlášení.
	 * 
	 * @param resource
	 *            zdroj k uzavření
	 */
	public static void closeQuietly(Closeable resource)
	{
		try
		{
			// A null resource throws NullPointerException here. It is caught and reported like any
			// other close failure.
			resource.close();
		} catch (Exception e)
		{
			// předpokládám, že nezáleží na přesném důvodu
			System.err.println(
					PropertyStore.decodeText(
							"sMLzOWbpvSbmZR7ohHS{ZWh+sjl2Z"));
		}
	}

	/**
	 * Vrací obsah čteného textového streamu<br>
	 * 
	 * @param reader
	 *            čtoucí stream
	 * @return text načtený ze streamu
	 * @throws IOException
	 *             při chybě čtení
	 */
	private static String readText(Reader reader) throws IOException
	{
		char[] read = new char[4 * 1024];
		// v tomhle textu budu postupně skládat soubor
		StringBuilder text = new StringBuilder();
		try
		{
			// The loop ends when read returns -1 at the end of the stream. An empty file gives an
			// empty string.
			int i = 0;
			// číst data
			while ((i = reader.read(read)) > 0)
				text.append(read, 0, i);
		} finally
		{
			// nezapomenout zavřít
			reader.close();
		}
		return text.toString();
	}

	/**
	 * Načte vlastnosti ze souboru <code>filePath</code>.
	 * 
	 * @throws IOException
	 *             pokud nastane chyba
	 */
	public static Properties loadProperties(String filePath) throws IOException
	{
		// vytvořím handle souboru v proměnné
		File settFile = new File(filePath);
		// získám stream pro čtení souboru nastavení
		InputStream is = new FileInputStream(settFile);
		try
		{
			// nastavení inicializuju ze streamu
			Properties props = new Properties();
			// If load fails, the stream is still closed in finally and the IOException reaches the
			// caller. A failure to close is only printed.
			props.load(is);
			return props;
		} finally
		{
			FileUtils.closeQuietly(is);
		}
	}

	/**
	 * Uloží vlastnosti do souboru <code>filePath</code>.
	 * 
	 * @throws IOException
	 *             pokud nastane chyba
	 */
	public static void saveProperties(Properties props, String filePath)
			throws IOException
	{
		// vytvořím handle souboru v proměnné
		File settFile = new File(filePath);
		// vytvořím stream, do kterého zapíšu obsah nastavení
		OutputStream os = new FileOutputStream(settFile);
		try
		{
			// uložit nastavení do streamu
			props.store(os, null);
		} finally
		{
			// Opening the stream has already truncated the file. Unlike loadProperties, a failing
			// close here reaches the caller as an IOException.
			os.close();
		}
	}

	/**
	 * Převede první písmeno řetězce na velké, ostatní nechá beze změny.
	 * 
	 * @param str
	 *            řetězec k převedení
	 * @return řetězec s velkým prvním písmenem, zbytek beze změny
	 */
	public static String capitalize(String str)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(str);
		// An empty string throws StringIndexOutOfBoundsException. For example "brick" becomes
		// "Brick".
		sb.replace(0, 1, sb.substring(0, 1).toUpperCase());
		// řetězec zpět na výsledek
		return sb.toString();
	}

	/**
	 * Sestaví číslo verze ze systémové vlastnosti tvaru x.y...<br>
	 * Při chybě vrací dosud sestavenou hodnotu, na začátku <code>0</code>
	 * 
	 * @return číslo verze 10*x+y
	 */
	public static int getPropertyVersion()
	{
		int version = 0;
		try
		{
			String property = System
					.getProperty(PropertyStore.decodeText(
							"SZY11dbp<|So3Zc==")); //$NON-NLS-1$
			// číslice před tečkou a první číslice za ní
			int dotIndex = property.indexOf('.');
			// For example "1.8.0" gives 10 * 1 + 8 = 18 and "11.0.2" gives 110. Only one digit
			// after the dot is read. With no dot the result is 0. If the minor part fails to
			// parse, the major part times 10 is kept.
			version = 10 * Integer.parseInt(property.substring(0, dotIndex));
			version += Integer.parseInt(property.substring(dotIndex + 1, dotIndex + 2));
		} catch (Exception e)
		{
		}
		return version;
	}

	/**
	 * Zjistí, zda systémová vlastnost začíná zadaným prefixem.
	 * 
	 * @return <code>1</code>, pokud ano, jinak <code>0</code>
	 */
	public static int checkPropertyPrefix()
	{
		try
		{
			String os = System.getProperty(PropertyStore
					.decodeText("H|LF5ZJmiHh==")); //$NON-NLS-1$
			// The property value is upper-cased before the prefix test. A missing property counts
			// as no match.
			if (os != null && os.toUpperCase()
					.startsWith(PropertyStore
							.decodeText("WWCGDjWU}qc==")))
				return 1;
			else
				return 0;
		} catch (Exception e)
		{
			// Reading a system property can throw SecurityException, which is treated as no match.
			return 0;
		}

	}
}
