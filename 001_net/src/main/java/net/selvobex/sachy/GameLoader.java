package net.selvobex.sachy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes games in PGN and in EGN, the extended notation that also
 * keeps the players, clocks and the shown position.
 */
public final class GameLoader {
    /**
     * One shared instance. The class has no fields, so every caller can use the same loader.
     */
    private static final GameLoader INSTANCE = new GameLoader();

    private GameLoader() {
    }

    public static GameLoader getInstance() {
        return INSTANCE;
    }

    /** Games of a PGN or EGN file. */
    public final List<GameEntry> load(File file, Settings settings) throws IOException, ParseException {
        // Reading is left to GameFormat with a SAN move parser. All exceptions from reading or
        // parsing pass to the caller unchanged.
        return GameFormat.parseGames(file, settings, ParseMode.MEZI_TAHY, new SanMoveParser());
    }

    /** Writes the game: PGN for a {@code .pgn} file, else EGN. */
    public final void save(File file, Settings settings, GameEntry entry) throws IOException {
        // Only a file PgnFile recognises as PGN is written without the extended tags. A file with
        // any other name gets EGN.
        String text = format(settings, entry, !PgnFile.isPgnFile(file));
        // UTF-8 is fixed here rather than the platform default, so the file reads the same on
        // every system.
        Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try {
            out.write(text);
        } finally {
            // The close in finally releases the file even when the write throws.
            out.close();
        }
    }

    final String format(Settings settings, GameEntry entry, boolean extended) {
        MoveFormatter replay = new MoveFormatter(settings);
        // The replay starts from an untimed game (clocks -1) between two local users before the
        // entry's moves are loaded. It is used only to produce the move texts.
        replay.newGame(new GameSettings(GameType.Classical, -1, -1, 0, PlayerType.LocalUser, PlayerType.LocalUser));
        replay.load(entry);
        List<String> texts = replay.getMoveTexts();
        // LinkedHashMap keeps insertion order, so the seven standard tags come first in this fixed
        // order. A later put of the same key replaces the value but keeps the key's first
        // position.
        Map<String, String> tags = new LinkedHashMap<String, String>();
        tags.put("Event", "Chess 2012");
        tags.put("Site", "?");
        tags.put("Date", new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
        tags.put("Round", "-");
        tags.put("White", playerName(entry.white));
        tags.put("Black", playerName(entry.black));
        tags.put("Result", "*");
        // The entry's own tags override the defaults in their original slots. For example, a
        // stored Result replaces "*" and is also what ends the movetext.
        tags.putAll(entry.tags);
        // SetUp and FEN are written only when the game starts from a given position.
        if (entry.fen != null) {
            tags.put("SetUp", "1");
            tags.put("FEN", entry.fen);
        }
        if (extended) {
            tags.put(PgnReader.WHITE_TYPE, String.valueOf(entry.white));
            tags.put(PgnReader.BLACK_TYPE, String.valueOf(entry.black));
            tags.put(PgnReader.WHITE_TIME, Integer.toString(entry.whiteClock));
            tags.put(PgnReader.BLACK_TIME, Integer.toString(entry.blackClock));
            tags.put(PgnReader.INCREMENT, Integer.toString(entry.secsPerMove));
            tags.put(PgnReader.PLY, Integer.toString(entry.ply));
        }
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            // Double quotes inside a value become single quotes, so the value cannot end the tag
            // early.
            out.append('[').append(tag.getKey()).append(" \"").append(tag.getValue().replace("\"", "'"))
                    .append("\"]\n");
        }
        out.append('\n');
        StringBuilder line = new StringBuilder();
        // Index 0 of the move texts is never written. Moves are taken from index 1.
        for (int i = 1; i < texts.size(); i++) {
            String move = texts.get(i);
            // Only the first written move keeps its "N..." prefix. Later ones drop everything up
            // to "... ", e.g. "12... Nf6" becomes "Nf6".
            if (move.contains("... ") && i > 1) {
                move = move.substring(move.indexOf("... ") + 4);
            }
            append(out, line, move);
            // Clock i - 1 belongs to move text i. A move with no stored clock gets -1 and so gets
            // no clock comment.
            int clock = i - 1 < entry.clocks.size() ? entry.clocks.get(i - 1).intValue() : -1;
            if (extended && clock >= 0) {
                append(out, line, "{[%clk " + PgnFile.formatClock(clock) + "]}");
            }
        }
        // The result token ends the movetext after the last move, on the same wrapped lines.
        append(out, line, tags.get("Result"));
        // Flushes the last, partly filled line.
        out.append(line).append('\n');
        return out.toString();
    }

    /**
     * Wraps greedily at 79 characters: a token goes on the current line unless line + space +
     * token would exceed 79. For example, a 76-character line plus "Nf3" gives 80, so the line is
     * flushed first. A token longer than 78 is never split.
     */
    private static void append(StringBuilder out, StringBuilder line, String token) {
        if (line.length() + token.length() + 1 > 79) {
            out.append(line).append('\n');
            line.setLength(0);
        }
        if (line.length() > 0) {
            line.append(' ');
        }
        line.append(token);
    }

    private static String playerName(PlayerType type) {
        // A missing player type is written as "?". Otherwise the type's text from the message
        // bundle is used.
        return type == null ? "?" : MessageBundle.getBundle().getString(type.toString());
    }
}
