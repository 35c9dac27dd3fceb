package net.selvobex.sachy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes a game as text (tag pairs followed by the movetext) and reads games back.
 */
public class PgnExporter extends GameFormat
{
    private static String timeFormat = StringTable.decode("SSwA/SEKneV2U>VUh");
    public static final String formatName = StringTable.decode("uueZQ");
    /**
     * FILES and RANKS must stay sorted ascending, because SanMoveParser searches them with
     * Arrays.binarySearch.
     */
    public static final char[] FILES = new char[] { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h' };
    public static final char[] RANKS = new char[] { '1', '2', '3', '4', '5', '6', '7', '8' };
    public static final String defaultResult = StringTable.decode("ddV+X");
    public static final String headerSeparator = StringTable.decode("mE|mCCRP@");
    public static final String[] SPECIAL_TOKENS = { StringTable.decode("2"), StringTable.decode("ddK@@"),
            StringTable.decode("KKK@@"), StringTable.decode("=gK@@"), StringTable.decode("=g&@@"),
            StringTable.decode("EEA@@") };
    /**
     * Alphabetical for binarySearch. PIECE_TYPES must keep the same order, so that an index maps a
     * letter to its kind.
     */
    public static final char[] PIECE_LETTERS = new char[] { 'B', 'K', 'N', 'Q', 'R' };
    public static final PieceKind[] PIECE_TYPES = new PieceKind[] { PieceKind.bishop,
            PieceKind.king, PieceKind.knight, PieceKind.queen, PieceKind.rook };
    static final String whiteWinResult = StringTable.decode("DD|PL");
    static final String blackWinResult = StringTable.decode("EDEP/");
    static final String drawResult = StringTable.decode("=C|AQ>|PPC<@@");
    static final String unknownResult = StringTable.decode("KCK@@");
    static final String lineEnding = StringTable.decode("eeV2@");
    static final String commentStart = StringTable.decode("Fz<@@");
    public static final String fileExtension = StringTable.decode("phE+pCA@@");

    private static final PgnExporter INSTANCE;

    static
    {
        INSTANCE = new PgnExporter();
    }

    /**
     * Package-private; code outside the package goes through getInstance.
     */
    PgnExporter()
    {
    }

    public static PgnExporter getInstance()
    {
        return PgnExporter.INSTANCE;
    }

    /**
     * Returns total seconds. For example, "1", "2", "3" gives (1*60+2)*60+3 = 3723. Non-numeric
     * input throws NumberFormatException.
     */
    public static int parseTime(String aHour, String aMin, String aSec)
    {
        int vHour = Integer.parseInt(aHour);
        int vMin = Integer.parseInt(aMin);
        int vSec = Integer.parseInt(aSec);
        return (((vHour * 60) + vMin) * 60 + vSec);
    }

    /**
     * Inverse of parseTime: 3723 splits into 1 h, 2 min and 3 s. A value of -1 means no clock and
     * yields a fixed string.
     */
    public static String formatTime(int aTime)
    {
        if (aTime == -1)
            return StringTable.decode("4");
        int vHour = aTime / 3600;
        int vMin = (aTime - vHour * 3600) / 60;
        int vSec = aTime - vMin * 60 - vHour * 3600;
        return String.format(timeFormat, vHour, vMin, vSec);
    }

    @Override
    public List readGames(File aFile, Settings aBoard)
            throws IOException, ParseException
    {
        // Moves are read as algebraic notation, with the MEZI_TAHY parse style.
        TokenParser vParser = new SanMoveParser();
        List vGames = readGames(aFile, aBoard, ParseStyle.MEZI_TAHY, vParser);
        return vGames;
    }

    @Override
    public final void writeGame(File aFile, Settings aBoard, GameModel aGame, int aMoveIndex)
            throws IOException
    {
        // FileWriter replaces any existing file and writes in the platform default charset.
        BufferedWriter vTextWriter = new BufferedWriter(new FileWriter(aFile));
        String vText = formatGame(aBoard, aGame, true);
        vTextWriter.write(vText);
        vTextWriter.close();
    }

    /**
     * Builds the game text. With aFullFormat the tag section is rebuilt and written first.
     * Otherwise only the movetext and the result are produced.
     */
    public final String formatGame(Settings aBoard, GameModel aGame, boolean aFullFormat)
    {
        // Replay the game to get the text of its entries
        GameHistory vModel = GameHistory.create(aBoard, new GameOptions(aBoard));
        vModel.replay(aGame, false, true);
        List vTokens = vModel.getEntries();
        StringBuffer vOut = new StringBuffer();
        // Entries up to this index are not written as moves
        int vLastHeader = findLastMoveIndex(vModel.getModel());
        if (aFullFormat)
        {
            // Add extra headers and rearrange headers
            vModel.setTag(PgnTags.EVENT, vModel.getGame().getTimeControl().toString());
            vModel.setTag(PgnTags.SITE, ProductInfo.NAME);
            Calendar vDate = Calendar.getInstance();
            // Calendar.MONTH is zero-based, hence the +1.
            String vDateVal = String.format(StringTable.decode("eWlznw|&vz|ZezB1|>Wh@"), vDate.get(Calendar.YEAR),
                                            vDate.get(Calendar.MONTH) + 1, vDate.get(Calendar.DATE));
            vModel.setTag(PgnTags.DATE, vDateVal);
            vModel.setTag(PgnTags.ROUND, Integer.toString(vModel.getGame().getRound()));
            EngineOption[] vEngines = aBoard.getEngines();
            PieceColor vSide = aBoard.getSide();
            // The side returned by getSide takes the engine in the Poradit slot, and the other
            // side takes the TahPocitace slot.
            String vWhiteSource = playerTag(vModel.getGame().getWhitePlayer(), vEngines[(vSide
                    == PieceColor.white) ? PlayMode.Poradit.getValue() : PlayMode.TahPocitace.getValue()]);
            vModel.setTag(PgnTags.WHITE, vWhiteSource);
            String vBlackSource = playerTag(vModel.getGame().getBlackPlayer(), vEngines[(vSide
                    == PieceColor.black) ? PlayMode.Poradit.getValue() : PlayMode.TahPocitace.getValue()]);
            vModel.setTag(PgnTags.BLACK, vBlackSource);
            GameResult vResult = vModel.getResult();
            String vResultStr;
            if (vResult == GameResult.win_white)
                vResultStr = whiteWinResult;
            else if (vResult == GameResult.win_black)
                vResultStr = blackWinResult;
            else if (vResult == GameResult.draw)
                vResultStr = drawResult;
            else
                vResultStr = unknownResult;
            vModel.setTag(PgnTags.RESULT, vResultStr);
            String vTimeControl;
            // Minutes of -1 mean no clock.
            if (vModel.getGame().getMinutes() == -1)
                vTimeControl = PgnSymbols.NO_CLOCK;
            else
                vTimeControl = vModel.getGame().getMinutes() + PgnSymbols.TIME_SEPARATOR +
                        vModel.getGame().getSeconds();
            vModel.setTag(PgnTags.TIME_CONTROL, vTimeControl);
            // Runs when some entry before the moves is not a move, or when the depth is 0.
            if (vLastHeader >= 0 || vModel.getDepth() == 0)
            {
                vModel.setTag(PgnTags.SET_UP, SetUpValues.EMPTY_VALUE);
                // A separate history, so that limiting and undoing it leaves vModel untouched.
                GameHistory vClone = GameHistory.create(aBoard, new GameOptions(aBoard));
                vClone.replay(vModel.getModel(), false, false);
                vClone.setLimit(vLastHeader);
                vClone.undoAll();
                GameModel vModelToExport = vClone.getModel();
                FenNotation.init();
                String vFen = FenNotation.toFen(aBoard, vModelToExport, vClone.getMoveCount());
                vModel.setTag(PgnTags.FEN, vFen);
                String vAnnotator = PgnFormat.getInstance().formatGame(aBoard, vModelToExport, false);
                vModel.setTag(PgnTags.ANNOTATOR, vAnnotator);
                vClone.close();
            }
            else
            {
                vModel.setTag(PgnTags.SET_UP, null);
                vModel.setTag(PgnTags.FEN, null);
                vModel.setTag(PgnTags.ANNOTATOR, null);
            }
            // Standard keys come first, in PgnTags.ALL_KEYS order, and any others follow.
            List<Map.Entry<String, String>> vSortedTags = sortTags(vModel.getModel().getTags());
            for (Map.Entry<String, String> vTag : vSortedTags)
            {
                vOut.append('[');
                vOut.append(vTag.getKey());
                vOut.append(StringTable.decode("jj<@@"));
                vOut.append('"');
                vOut.append(vTag.getValue());
                vOut.append('"');
                vOut.append(']');
                vOut.append(System.lineSeparator());
            }
            vOut.append(System.lineSeparator());
        }
        // Indexed in step with vTokens. aGame must hold at least as many entries as the replay
        // produced tokens, or get throws.
        List vEntries = aGame.getEntries();
        int vMoveIndex = 0;
        for (String vToken : (List<String>) vTokens)
        {
            HistoryEntry vEntry = (HistoryEntry) vEntries.get(vMoveIndex);
            // Post-increment: the entry is fetched before the check, so indexes 0..vLastHeader are
            // skipped. For example, vLastHeader 2 skips three entries.
            if (vMoveIndex++ <= vLastHeader)
                continue;
            // An empty token adds nothing, not even its separator.
            if (vToken.length() > 0)
            {
                vOut.append(vToken);
                vOut.append(StringTable.decode("=j<@@"));
            }
            Object vMove = vEntry.getMove();
            if (vMove instanceof BoardMove)
            {
                BoardMove vReal = (BoardMove) vMove;
                int vTime = vReal.remaining;
                // A value of -1 marks a move without a clock time, so no clock comment is written.
                if (vTime != -1)
                {
                    vOut.append('{');
                    vOut.append('[');
                    vOut.append(ClockTags.CLOCK_TAG);
                    vOut.append(StringTable.decode("=j<@@"));
                    vOut.append(formatTime(vTime));
                    vOut.append(']');
                    vOut.append('}');
                    vOut.append(StringTable.decode("jj<@@"));
                }
            }
        }
        // The result here comes from aGame, while the RESULT tag uses the replayed model. An
        // unknown result appends nothing.
        if (aGame.getResult() == GameResult.win_white)
            vOut.append(PgnExporter.whiteWinResult);
        else if (aGame.getResult() == GameResult.win_black)
            vOut.append(PgnExporter.blackWinResult);
        else if (aGame.getResult() == GameResult.draw)
            vOut.append(PgnExporter.drawResult);
        vModel.close();
        return vOut.toString().trim();
    }


    @Override
    public String getFormatName()
    {
        return PgnExporter.formatName;
    }

    /**
     * With no tags this returns a fixed message. Otherwise the last two characters are removed,
     * which assumes the trailing separator is two characters long.
     */
    public static String formatTags(GameModel aGame)
    {
        Map<String, String> vTags = aGame.getTags();
        if (vTags.size() == 0)
            return StringTable.decode("gD}OwdKm5gwsKVWUvVRsYe}Lkgwm1gw3e");
        StringBuilder vOut = new StringBuilder();
        List<Map.Entry<String, String>> vSortedTags = sortTags(vTags);
        for (Map.Entry<String, String> vTag : vSortedTags)
            vOut.append(vTag.getKey()).append(StringTable.decode("=cB2@")).append(vTag.getValue())
                    .append(StringTable.decode("=Cm2@"));
        vOut.delete(vOut.length() - 2, vOut.length());
        return vOut.toString();
    }

    /**
     * Uses both player names when both tags exist; otherwise it falls back to the full tag list.
     */
    public static String formatGameTitle(GameModel aGame)
    {
        Map<String, String> vTags = aGame.getTags();
        String vWhite = vTags.get(PgnTags.WHITE);
        String vBlack = vTags.get(PgnTags.BLACK);
        if (vWhite != null && vBlack != null)
        {
            StringBuilder vOut = new StringBuilder();
            vOut.append(vWhite).append(StringTable.decode("1jd13")).append(vBlack);
            return vOut.toString();
        }
        return formatTags(aGame);
    }

    /**
     * Maps 'a' to 0 through 'h' to 7. Other characters are not checked and give values outside
     * 0..7.
     */
    public static int fileIndex(char aFileChr)
    {
        return aFileChr - 'a';
    }

    /**
     * '1' maps to row 7 and '8' to row 0, so row 0 is the top. '9' and '0' give 9 and 8, both
     * outside the board.
     */
    public static int rankIndex(char aRankChr)
    {
        int vRank;
        if (aRankChr == '9')
            vRank = 9;
        else if (aRankChr == '0')
            vRank = 8;
        else
            vRank = 7 - (aRankChr - '1');
        return vRank;
    }

    /**
     * Tags outside ALL_KEYS keep the map's iteration order.
     */
    private static List sortTags(Map aTags)
    {
        // Put standard keys first
        List<Map.Entry<String, String>> vSortedTags = new ArrayList<Map.Entry<String, String>>();
        for (String vGivenKey : PgnTags.ALL_KEYS)
        {
            for (Map.Entry<String, String> vTag : (Set<Map.Entry<String, String>>)aTags.entrySet())
            {
                if (vGivenKey.equals(vTag.getKey()))
                    vSortedTags.add(vTag);
            }
        }
        // Put all others after standard keys
        for (Map.Entry<String, String> vTag : (Set<Map.Entry<String, String>>)aTags.entrySet())
        {
            if (!Arrays.asList(PgnTags.ALL_KEYS).contains(vTag.getKey()))
                vSortedTags.add(vTag);
        }
        return vSortedTags;
    }

    /**
     * Returns the index of the last entry whose kind is neither MOVE nor NEW, or -1 if there is
     * none or headers are disabled. For example, kinds [other, MOVE, MOVE] give 0.
     */
    public final int findLastMoveIndex(GameModel aGame)
    {
        if (isHeaderDisabled())
            return -1;
        List vEntries = aGame.getEntries();
        int vIndex = vEntries.size() - 1;
        while (vIndex >= 0 && (((HistoryEntry)vEntries.get(vIndex)).getKind() == HistoryType.MOVE ||
                ((HistoryEntry)vEntries.get(vIndex)).getKind() == HistoryType.NEW))
        {
            vIndex--;
        }
        return vIndex;
    }

    /**
     * Not final and package-private, so a subclass in this package can change the result.
     */
    boolean isHeaderDisabled()
    {
        return false;
    }

    /**
     * Anything other than LocalUser is tagged with LOCAL_MACHINE_PREFIX plus the engine name.
     */
    private static String playerTag(PlayerType aSource, EngineOption aEngine)
    {
        if (aSource == PlayerType.LocalUser)
            return PlayerSources.LOCAL_USER;
        else
            return PlayerSources.LOCAL_MACHINE_PREFIX + Messages.describeGameTitle(new Defaults(aEngine.getName()));
    }

    @Override
    public String getName()
    {
        return PgnExporter.formatName;
    }

    /**
     * Counterpart of playerTag: only the prefix is checked.
     */
    static PlayerType parsePlayerType(String aTag)
    {
        if (aTag.startsWith(PlayerSources.LOCAL_MACHINE_PREFIX))
            return PlayerType.LocalMachine;
        return PlayerType.LocalUser;
    }
}
