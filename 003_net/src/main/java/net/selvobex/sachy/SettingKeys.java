package net.selvobex.sachy;

/**
 * Klíče k nastavení
 * 
 *
 */
public final class SettingKeys
{
	/**
	 * Identifikátory pro jednotlivé enginy - první jsou bílé, za kterou hrají, pak černé
	 */
	public static final String[] engineKeys = { PropertyStore
			.decodeText("YdY6/"), PropertyStore.decodeText("rdY6r") };
	/**
	 * Identifikátory pro rozsahy hráčů - první jsou bílí, za kterou hrají, pak hráči černých
	 */
	public static final String[] scopeKeys = { PropertyStore
			.decodeText("6dY6F"), PropertyStore.decodeText("YdY6s") };
	/**
	 * „nastavení“ hloubek výpočtů pro jednotlivé hráče
	 */
	public static final String[] depthKeys = { PropertyStore
			.decodeText("YdY6l"), PropertyStore.decodeText("ddY6t") };
	/**
	 * „nastavení“ herních úseků pro jednotlivé hráče
	 */
	public static final String[] sizeKeys = { PropertyStore
			.decodeText("6dY67"), PropertyStore.decodeText("6dY6J") };
	/**
	 * „nastavení“ herních nároků na plynutí času
	 */
	public static final String clockKey = PropertyStore
			.decodeText("YdY6x");
	/**
	 * Identifikátor režimu výpočtů
	 */
	public static final String moveModeKey = PropertyStore
			.decodeText("=dL2pIc==");
	/**
	 * Identifikátor barvy hráče
	 */
	public static final String colorKey = PropertyStore
			.decodeText("pdL2pI}==");
	/**
	 * Identifikátor zdroje lokálního hráče
	 */
	public static final String scopeFlagKey = PropertyStore
			.decodeText("=dL2pIh==");
	/**
	 * Identifikátor vlastnosti automatického uložení hry
	 */
	public static final String autoSaveKey = PropertyStore
			.decodeText("pdL2pIF==");
	/**
	 * Identifikátor vlastnosti zobrazování možných tahů
	 */
	public static final String showHintsKey = PropertyStore
			.decodeText("=dL2pMc==");
	/**
	 * Identifikátor vlastnosti zvuků
	 */
	public static final String soundKey = PropertyStore
			.decodeText("=dL2pM}==");
	/**
	 * Identifikátor vlastnosti animace tahů
	 */
	public static final String animateKey = PropertyStore
			.decodeText("hdL2pMh==");
	/**
	 * Identifikátor vlastnosti ptaní se před nebezpečným tahem
	 */
	public static final String confirmKey = PropertyStore
			.decodeText("MdL2pMF==");
	/**
	 * Identifikátor vlastnosti zobrazení na celou obrazovku
	 */
	public static final String fullscreenKey = PropertyStore
			.decodeText("ddL2pzc==");
	/**
	 * Identifikátor vlastnosti zobrazení souřadnic na herním panelu
	 */
	public static final String showCoordsKey = PropertyStore
			.decodeText("zdL2pz}==");
	/**
	 * Identifikátor vlastnosti překlápění šachovnice po změně tahu
	 */
	public static final String flipBoardKey = PropertyStore
			.decodeText("IdL2/Ic==");
	/**
	 * Identifikátor vlastnosti zobrazení tahů
	 */
	public static final String showMovesKey = PropertyStore
			.decodeText("ddL2/I}==");
	/**
	 * Identifikátor vlastnosti zapínání ladících oken
	 */
	public static final String debugKey = PropertyStore
			.decodeText("hdL2/Ih==");
	/**
	 * Identifikátor vlastnosti vytvoření logu
	 */
	public static final String logKey = PropertyStore
			.decodeText("LdL2/IF==");
	/**
	 * Identifikátor vlastnosti jazyka aplikace
	 */
	public static final String useCzechKey = PropertyStore
			.decodeText("=dL2/Mc==");
	/**
	 * Identifikátor vlastnosti názvu posledního otevřeného souboru
	 */
	public static final String lastFileKey = PropertyStore
			.decodeText("MdL2/M}==");
	/**
	 * Identifikátor vlastnosti posledního počtu tahů
	 */
	public static final String moveCountKey = PropertyStore
			.decodeText("MdL2/Mh==");
	/**
	 * Identifikátor vlastnosti skóre
	 */
	public static final String scoreKey = PropertyStore
			.decodeText("2dL2/MF==");
	/**
	 * Identifikátor vlastnosti poslední dosažené hloubky výpočtů
	 */
	public static final String depthLimitKey = PropertyStore
			.decodeText("ddL2/zc==");
	/**
	 * Identifikátor vlastnosti poslední doby výpočtu
	 */
	public static final String timeoutKey = PropertyStore
			.decodeText("=dL2/z}==");
	/**
	 * Identifikátor vlastnosti naposledy uloženého času
	 */
	public static final String lastRunKey = PropertyStore
			.decodeText("ddL2rI}==");
	/**
	 * Identifikátor vlastnosti jména hráče
	 */
	public static final String playerNameKey = PropertyStore
			.decodeText("=dL2rIh==");
	/**
	 * Identifikátor vlastnosti posledního tahu
	 */
	public static final String lastMoveKey = PropertyStore
			.decodeText("=dL2rIF==");
	/**
	 * Identifikátor vlastnosti obnovení hry
	 */
	public static final String resumeKey = PropertyStore
			.decodeText("MdL2rMc==");
	/**
	 * Identifikátor nastavení tématu aplikace
	 */
	public static final String themeKey = PropertyStore
			.decodeText("LdL2rM}==");
	/**
	 * Identifikátor sady figurek
	 */
	public static final String pieceSetKey = PropertyStore
			.decodeText("MdL2rMh==");
	/**
	 * Identifikátor vzhledu šachovnice
	 */
	public static final String boardStyleKey = PropertyStore
			.decodeText("rdL2rMF==");
	/**
	 * Identifikátor hodnoty ratingu
	 */
	public static final String ratingKey = PropertyStore
			.decodeText("cdL2rzc==");
	/**
	 * Identifikátor příznaku tutoriálu
	 */
	public static final String tutorialKey = PropertyStore
			.decodeText("2dL2rz}==");

	/**
	 * Settings after whose change the board lays out its squares anew: the square numbers and the side at the bottom
	 */
	public static final String boardLayoutKey = tutorialKey;
	/**
	 * These are aliases: boardLayoutKey is the same string as tutorialKey, boardViewKey as
	 * colorKey, and showBestMoveKey as soundKey. Reading either name returns the same stored
	 * value. Observers of Settings receive only the key string, so they cannot tell which of the
	 * two meanings changed. In the paired arrays, index 0 is white and index 1 is black. Settings
	 * indexes engineKeys by the position in Colour.copyValues(), so that array needs at least one
	 * entry per colour. The key strings are also the names in the settings file, so changing one
	 * makes values saved under the old name unreadable.
	 */
	public static final String boardViewKey = colorKey;

	/**
	 * Highlighting the move computed by the engine
	 */
	public static final String showBestMoveKey = soundKey;
}
