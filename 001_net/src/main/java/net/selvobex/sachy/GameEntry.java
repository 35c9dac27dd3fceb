package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A game as a file holds it: its tags, starting position, moves and clocks,
 * and, where known, its time control and players.
 */
public class GameEntry {
    /** Tags shown in a title, in this order. */
    private static final String[] TITLE_TAGS = { "White", "Black", "Event", "Date" };

    /** Tag pairs of the game, in file order. */
    final Map<String, String> tags = new LinkedHashMap<String, String>();
    /** Starting position in FEN, {@code null} for the initial position. */
    String fen;
    /** Moves from the starting position. */
    final List<BoardMove> moves = new ArrayList<BoardMove>();
    /** Seconds left on the mover's clock after each move, -1 where not known. */
    final List<Integer> clocks = new ArrayList<Integer>();
    /** Number of moves made in the shown position, -1 for all of them. */
    int ply = -1;

    /**
     * Defaults until the file sets them: a classical game, clocks of -1 and 0 seconds per move.
     */
    GameType gameType = GameType.Classical;
    int whiteClock = -1;
    int blackClock = -1;
    int secsPerMove = 0;
    /** Players; {@code null} when the file does not name them. */
    PlayerType white;
    PlayerType black;

    GameEntry() {
    }

    /** The values of the tags that make up a title; empty for a game without them. */
    public final Collection<String> getTitleParts() {
        // A new list each call. Tags follow TITLE_TAGS order, not file order.
        List<String> parts = new ArrayList<String>();
        for (String tag : TITLE_TAGS) {
            String value = tags.get(tag);
            // "?" marks an unknown value in PGN tags, so it is skipped like an empty one.
            if (value != null && value.length() > 0 && !value.equals("?")) {
                parts.add(value);
            }
        }
        return parts;
    }

    public final GameType getGameType() {
        return gameType;
    }

    public final int getWhiteClock() {
        return whiteClock;
    }

    public final int getBlackClock() {
        return blackClock;
    }

    public final int getSecsPerMove() {
        return secsPerMove;
    }

    public final PlayerType getWhiteSide() {
        return white;
    }

    public final PlayerType getBlackSide() {
        return black;
    }

    @Override
    public String toString() {
        String title = PgnFile.gameTitle(this);
        // The title plus the move count, e.g. a 42-move game ends in " (42)".
        return title + " (" + moves.size() + ")";
    }
}
