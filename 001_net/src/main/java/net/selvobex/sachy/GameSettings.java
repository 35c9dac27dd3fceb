package net.selvobex.sachy;

/**
 * Settings of a new game: time control and players; a clock of -1 means an
 * untimed game.
 */
public final class GameSettings extends GameEntry {

    /**
     * Fills the inherited GameEntry fields directly. Pass -1 for both clocks for an untimed game.
     */
    public GameSettings(GameType type, int whiteClock, int blackClock, int secsPerMove,
            PlayerType white, PlayerType black) {
        this.gameType = type;
        this.whiteClock = whiteClock;
        this.blackClock = blackClock;
        this.secsPerMove = secsPerMove;
        this.white = white;
        this.black = black;
    }

    /** Seconds on the clock, -1 for an untimed game. */
    public final int getClockSeconds() {
        // The larger of the two clocks, so this is -1 only when both are -1. For example, 300 and
        // -1 gives 300.
        return Math.max(whiteClock, blackClock);
    }

    public final Number getIncrementSeconds() {
        return Integer.valueOf(secsPerMove);
    }

    /** One user against the machine? */
    public final boolean isSinglePlayer() {
        // True whenever the two sides hold different player types.
        return white != black;
    }

    /** Player of both sides when both are of one kind. */
    public final PlayerType getPlayerType() {
        return white;
    }

    /** The same settings with other players. */
    final GameSettings withSides(Sides sides) {
        // Keeps the game type and time control and replaces only the two player types.
        return new GameSettings(gameType, whiteClock, blackClock, secsPerMove,
                sides.getWhiteType(), sides.getBlackType());
    }
}
