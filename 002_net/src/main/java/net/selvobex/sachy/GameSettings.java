package net.selvobex.sachy;

/**
 * The time control and the players of a game, with its number in the
 * series of games played.
 */
public final class GameSettings {

	/**
	 * Every field is final, so an instance never changes and copies of a game may share it.
	 */
	private final GameVariant variant;
	/** Seconds on the clocks, -1 for no clock. */
	private final int whiteTime;
	private final int blackTime;
	/** Seconds added after each move. */
	private final int increment;
	private final PlayerType whitePlayer;
	private final PlayerType blackPlayer;
	private final int round;

	public GameSettings(GameVariant variant, int whiteTime, int blackTime, int increment, PlayerType whitePlayer,
			PlayerType blackPlayer) {
		// The public constructor always starts at round 1; only forGame sets another.
		this(variant, whiteTime, blackTime, increment, whitePlayer, blackPlayer, 1);
	}

	private GameSettings(GameVariant variant, int whiteTime, int blackTime, int increment, PlayerType whitePlayer,
			PlayerType blackPlayer, int round) {
		this.variant = variant;
		this.whiteTime = whiteTime;
		this.blackTime = blackTime;
		this.increment = increment;
		this.whitePlayer = whitePlayer;
		this.blackPlayer = blackPlayer;
		this.round = round;
	}

	public GameVariant getVariant() {
		return variant;
	}

	/** The variant, written as the event of a PGN file. */
	public GameVariant getTimeControl() {
		return variant;
	}

	public int getWhiteTime() {
		return whiteTime;
	}

	public int getBlackTime() {
		return blackTime;
	}

	public int getIncrement() {
		return increment;
	}

	public int getIncrementSeconds() {
		return increment;
	}

	/** The seconds on the clock of the colour at the start, or -1. */
	public int getClockSeconds(PieceColor color) {
		// Any colour other than white, null included, gives Black's clock.
		return color == PieceColor.white ? whiteTime : blackTime;
	}

	public int getTimeLimit() {
		return whiteTime;
	}

	/** The minutes of the time control, or -1 without a clock. */
	public int getMinutes() {
		// Only White's clock is used; integer division drops the rest, so 150 seconds gives 2.
		return whiteTime == -1 ? -1 : whiteTime / 60;
	}

	public int getSeconds() {
		return increment;
	}

	public PlayerType getWhitePlayer() {
		return whitePlayer;
	}

	public PlayerType getBlackPlayer() {
		return blackPlayer;
	}

	public PlayerType getWhiteType() {
		return whitePlayer;
	}

	public PlayerType getBlackType() {
		return blackPlayer;
	}

	public PlayerType getFirstPlayer() {
		return whitePlayer;
	}

	public PlayerType getPlayerType(PieceColor color) {
		return color == PieceColor.white ? whitePlayer : blackPlayer;
	}

	public PlayerType getTurnOwner(PieceColor color) {
		return getPlayerType(color);
	}

	/** The player of white, used to swap the sides. */
	public PlayerType getLevel() {
		return whitePlayer;
	}

	/** The player of black, used to swap the sides. */
	public PlayerType getSeed() {
		return blackPlayer;
	}

	/** The same settings with another player of white. */
	public GameSettings withSide(PlayerType white) {
		// The round and both clocks are kept; only White's player changes.
		return new GameSettings(variant, whiteTime, blackTime, increment, white, blackPlayer, round);
	}

	/** The same settings with another player of black. */
	public GameSettings withLevel(PlayerType black) {
		return new GameSettings(variant, whiteTime, blackTime, increment, whitePlayer, black, round);
	}

	public GameSettings getSideFor(PlayerType white) {
		return withSide(white);
	}

	public GameSettings getColorFor(PlayerType black) {
		return withLevel(black);
	}

	public int getRound() {
		return round;
	}

	/** The same settings for the game with the given number. */
	public GameSettings forGame(int round) {
		// Everything but the round is kept.
		return new GameSettings(variant, whiteTime, blackTime, increment, whitePlayer, blackPlayer, round);
	}

	/** True for a game without clocks. */
	public boolean isEmpty() {
		// Only both sides at -1 count as no clock; one clock alone makes this false.
		return whiteTime == -1 && blackTime == -1;
	}

	/** True for a game without clocks, which the free edition may start. */
	public boolean isLocked() {
		return isEmpty();
	}

	/** True when a user plays against the computer. */
	public boolean isValid() {
		// With two player types, different players mean one user and one machine; two users or two
		// machines give false.
		return whitePlayer != blackPlayer;
	}

	public boolean isAutoStart() {
		return isValid();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GameSettings)) {
			return false;
		}
		GameSettings s = (GameSettings) o;
		// Every field is compared, the variant and the round included.
		return variant == s.variant && whiteTime == s.whiteTime && blackTime == s.blackTime
				&& increment == s.increment && whitePlayer == s.whitePlayer && blackPlayer == s.blackPlayer
				&& round == s.round;
	}

	@Override
	public int hashCode() {
		// Variant and players are left out of the hash, so settings that differ only in these
		// collide but still keep equal objects at equal hashes.
		return (whiteTime * 31 + blackTime) * 31 + increment + round;
	}
}
