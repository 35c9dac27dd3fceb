package net.selvobex.sachy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the games of a game file: tag pairs, moves (each read by the given
 * move parser), comments, variations and results.
 */
public class GameFormat {
    /**
     * The whole bracketed text must match [Name "value"]. DOTALL lets a value span lines.
     */
    private static final Pattern TAG = Pattern.compile("\\[\\s*(\\w+)\\s+\"(.*)\"\\s*\\]", Pattern.DOTALL);
    /**
     * A clock annotation such as [%clk 1:05:30] inside a comment.
     */
    private static final Pattern CLOCK = Pattern.compile("\\[%clk\\s+([0-9:]+)\\]");

    GameFormat() {
    }

    /**
     * The list holds GameEntry objects, in file order.
     */
    static List parseGames(File file, Settings settings, ParseMode mode, MoveParser parser)
            throws IOException, ParseException {
        // The whole file is read as UTF-8; the stream is closed even when reading fails.
        InputStream in = new FileInputStream(file);
        String text;
        try {
            text = new String(Utils.readBytes(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
        List<GameEntry> games = new ArrayList<GameEntry>();
        PgnReader reader = new PgnReader(settings);
        boolean titled = false;
        int i = 0;
        int n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            if (c == '\n') {
                // Newlines are counted so the reader's line number stays right for errors and for
                // the first-line title check.
                reader.nextLine();
                i++;
            } else if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '[') {
                // A tag after moves starts the next game, even without a result token.
                if (reader.hasMoves()) {
                    games.add(reader.toEntry());
                    reader.reset();
                }
                int end = text.indexOf(']', i);
                if (end < 0) {
                    throw new ParseException(reader, text.substring(i));
                }
                Matcher tag = TAG.matcher(text.substring(i, end + 1));
                if (!tag.matches()) {
                    throw new ParseException(reader, text.substring(i, end + 1));
                }
                reader.setTag(tag.group(1), tag.group(2));
                i = end + 1;
            } else if (c == '{') {
                int end = text.indexOf('}', i);
                // An unclosed comment runs to the end of the text.
                if (end < 0) {
                    end = n - 1;
                }
                String comment = text.substring(i, end + 1);
                Matcher clock = CLOCK.matcher(comment);
                // A clock attaches only once the game has a move.
                if (clock.find() && reader.hasMoves()) {
                    reader.setClock(PgnFile.parseClock(clock.group(1)));
                }
                countLines(reader, comment);
                i = end + 1;
            } else if (c == ';') {
                int end = text.indexOf('\n', i);
                // The newline is left in place so the main loop counts it.
                i = end < 0 ? n : end;
            } else if (c == '(') {
                // Variations are skipped whole, nested ones included. An unclosed one runs to the
                // end; i++ steps past the closing parenthesis.
                int depth = 0;
                for (; i < n; i++) {
                    char d = text.charAt(i);
                    depth += d == '(' ? 1 : d == ')' ? -1 : 0;
                    if (d == '\n') {
                        reader.nextLine();
                    }
                    if (depth == 0) {
                        break;
                    }
                }
                i++;
            } else {
                int end = i;
                // A token ends at whitespace or where a tag, comment, variation or line comment
                // begins.
                while (end < n && !Character.isWhitespace(text.charAt(end)) && "[{(;".indexOf(text.charAt(end)) < 0) {
                    end++;
                }
                String token = text.substring(i, end);
                i = end;
                // A result token closes the current game.
                if (token.equals("1-0") || token.equals("0-1") || token.equals("1/2-1/2") || token.equals("*")) {
                    reader.setTag("Result", token);
                    games.add(reader.toEntry());
                    reader.reset();
                    continue;
                }
                // Strips the move number: "12.e4" gives "e4", while "12..." gives "" and is
                // skipped. Annotation glyphs starting with "$" are skipped too.
                String move = token.replaceFirst("^\\d+\\.+", "");
                if (move.length() == 0 || move.startsWith("$")) {
                    continue;
                }
                if (mode == ParseMode.PRVNI_RADEK && !titled && reader.getLine() == 1) {
                    titled = true;
                    try {
                        parser.parseMove(reader, move);
                    } catch (ParseException e) {
                        // the first line is the title of the game
                        int lineEnd = text.indexOf('\n', i);
                        lineEnd = lineEnd < 0 ? n : lineEnd;
                        reader.setTitle((token + text.substring(i, lineEnd)).trim());
                        i = lineEnd;
                    }
                    continue;
                }
                parser.parseMove(reader, move);
            }
        }
        // A trailing game without a result token is kept if it has moves or tags.
        if (reader.hasMoves() || reader.isTagged()) {
            games.add(reader.toEntry());
        }
        return games;
    }

    private static void countLines(PgnReader reader, String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                reader.nextLine();
            }
        }
    }
}
