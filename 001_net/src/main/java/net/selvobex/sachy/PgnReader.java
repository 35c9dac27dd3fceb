package net.selvobex.sachy;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * State of reading one game of a file: the game in which its moves are made,
 * its tags and clocks, and the line being read.
 */
public final class PgnReader {
    /** Tags of the extended format that describe the game's settings. */
    static final String WHITE_TYPE = "WhiteType";
    static final String BLACK_TYPE = "BlackType";
    static final String WHITE_TIME = "WhiteTime";
    static final String BLACK_TIME = "BlackTime";
    static final String INCREMENT = "Increment";
    static final String PLY = "Ply";

    /** The game in which the moves are made. */
    final MoveFormatter game;
    /**
     * Tags keep the order they were read in, so toEntry copies them in file order.
     */
    private final Map<String, String> tags = new LinkedHashMap<String, String>();
    /** Seconds on the mover's clock after a move, by the number of the move. */
    private final Map<Integer, Integer> clocks = new HashMap<Integer, Integer>();
    /**
     * Lines count from 1.
     */
    private int line = 1;
    private boolean tagged;

    PgnReader(Settings settings) {
        game = new MoveFormatter(settings);
        reset();
    }

    /** Starts reading the next game. */
    final void reset() {
        // Clears the game, tags and clocks so nothing carries over from the previous game in the
        // file.
        game.newGame(new GameSettings(GameType.Classical, -1, -1, 0, null, null));
        tags.clear();
        clocks.clear();
        tagged = false;
    }

    final int getLine() {
        return line;
    }

    final void nextLine() {
        line++;
    }

    final boolean hasMoves() {
        // True once at least one move has been made in the game.
        return game.undo() > 0;
    }

    /** Does the game have tags of a game file (not only a title)? */
    final boolean isTagged() {
        return tagged;
    }

    final void setTag(String name, String value) throws ParseException {
        // Any tag marks the game as tagged, known or not.
        tagged = true;
        tags.put(name, value);
        // A FEN tag loads its position into the game at once; a non-null result is a refusal and
        // fails the read.
        if (name.equals("FEN")) {
            GameEntry start = new GameEntry();
            start.fen = value;
            if (game.load(start) != null) {
                throw new ParseException(this, "FEN " + value);
            }
        }
    }

    final void setTitle(String title) {
        // The title is kept as the Event tag and does not mark the game as tagged.
        tags.put("Event", title);
    }

    /** Clock comment after the last move. */
    final void setClock(int seconds) {
        // Keyed by the index of the last move made, e.g. after three moves the clock goes to index
        // 2.
        clocks.put(Integer.valueOf(game.undo() - 1), Integer.valueOf(seconds));
    }

    /** The game read. */
    final GameEntry toEntry() {
        // Fills the game's current entry in place; its tags and ply are reset first.
        GameEntry entry = game.getCurrentEntry();
        entry.tags.clear();
        // Stays -1 unless a Ply tag gives a number.
        entry.ply = -1;
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            String name = tag.getKey();
            String value = tag.getValue();
            try {
                if (name.equals(WHITE_TYPE)) {
                    entry.white = PlayerType.lookup(value);
                } else if (name.equals(BLACK_TYPE)) {
                    entry.black = PlayerType.lookup(value);
                } else if (name.equals(WHITE_TIME)) {
                    entry.whiteClock = Integer.parseInt(value);
                } else if (name.equals(BLACK_TIME)) {
                    entry.blackClock = Integer.parseInt(value);
                } else if (name.equals(INCREMENT)) {
                    entry.secsPerMove = Integer.parseInt(value);
                } else if (name.equals(PLY)) {
                    entry.ply = Integer.parseInt(value);
                } else if (!name.equals("SetUp") && !name.equals("FEN")) {
                    entry.tags.put(name, value);
                }
            } catch (NumberFormatException e) {
                entry.tags.put(name, value);
            }
        }
        entry.clocks.clear();
        // One clock per move; a move without a clock comment gets -1.
        for (int i = 0; i < entry.moves.size(); i++) {
            Integer seconds = clocks.get(Integer.valueOf(i));
            entry.clocks.add(seconds == null ? Integer.valueOf(-1) : seconds);
        }
        return entry;
    }
}
