package net.selvobex.sachy;

/**
 * Immutable setup of a game: the clock of each side (seconds, -1 = no clock), the increment added per move,
 * who plays each side and the number of the game (round). Black is the first side, white the second.
 */
public final class TimeControl {
	private final TimeControlType type;
	private final int whiteTime;
	private final int blackTime;
	private final int increment;
	private final LocalPlayerType whitePlayer;
	private final LocalPlayerType blackPlayer;
	private final int round;

	public TimeControl(TimeControlType type, int whiteTime, int blackTime, int increment,
			LocalPlayerType whitePlayer, LocalPlayerType blackPlayer) {
		// Public setups start at round 1.
		this(type, whiteTime, blackTime, increment, whitePlayer, blackPlayer, 1);
	}

	private TimeControl(TimeControlType type, int whiteTime, int blackTime, int increment,
			LocalPlayerType whitePlayer, LocalPlayerType blackPlayer, int round) {
		this.type = type;
		this.whiteTime = whiteTime;
		this.blackTime = blackTime;
		this.increment = increment;
		this.whitePlayer = whitePlayer;
		this.blackPlayer = blackPlayer;
		this.round = round;
	}

	public final TimeControlType getMoveMode() {
		return type;
	}

	public final TimeControlType getEvent() {
		return type;
	}

	/** Clock of the first side (black). */
	public final int getFirstValue() {
		return blackTime;
	}

	/** Clock of the second side (white). */
	public final int getSecondValue() {
		return whiteTime;
	}

	public final int getTimeLimit() {
		// getTimeLimit and getBaseTime give only the first side's clock (black).
		return blackTime;
	}

	public final int getBaseTime() {
		return blackTime;
	}

	public final int getClock() {
		// Gives the increment, as getIncrement does.
		return increment;
	}

	public final int getIncrement() {
		return increment;
	}

	public final int getPlyCount() {
		// Gives the round set by forMove, 1 by default.
		return round;
	}

	public final LocalPlayerType getFirstScope() {
		return blackPlayer;
	}

	public final LocalPlayerType getSecondScope() {
		return whitePlayer;
	}

	public final LocalPlayerType getFirstPlayer() {
		return blackPlayer;
	}

	public final LocalPlayerType getPlayerType(Colour colour) {
		return colour == Colour.white ? whitePlayer : blackPlayer;
	}

	public final int getRemainingTime(Colour colour) {
		return colour == Colour.white ? whiteTime : blackTime;
	}

	public final boolean isUnlimited() {
		// Unlimited only when neither side has a clock; one side at -1 is not enough.
		return whiteTime == -1 && blackTime == -1;
	}

	/** A game record without clocks can be kept in the free edition. */
	public final boolean isComplete() {
		return isUnlimited();
	}

	/** One side is played by the user and the other by the program. */
	public final boolean isLocalStart() {
		return whitePlayer != blackPlayer;
	}

	public final boolean allowsSwap() {
		return isLocalStart();
	}

	/** Player of the second side; {@link #withSide} gives it to the first side. */
	public final LocalPlayerType getSide() {
		return whitePlayer;
	}

	/** Whether the first side is played by the program; {@link #withSwapped} gives that to the second side. */
	public final boolean isSwapped() {
		return blackPlayer == LocalPlayerType.LocalMachine;
	}

	public final TimeControl withSide(LocalPlayerType player) {
		// Same as withLocalPlayer: replaces the first side's player.
		return new TimeControl(type, whiteTime, blackTime, increment, whitePlayer, player, round);
	}

	public final TimeControl withSwapped(boolean machine) {
		return withSideType(machine ? LocalPlayerType.LocalMachine : LocalPlayerType.LocalUser);
	}

	/** The same setup with another player for the first side (black). */
	public final TimeControl withLocalPlayer(LocalPlayerType player) {
		return new TimeControl(type, whiteTime, blackTime, increment, whitePlayer, player, round);
	}

	/** The same setup with another player for the second side (white). */
	public final TimeControl withSideType(LocalPlayerType player) {
		return new TimeControl(type, whiteTime, blackTime, increment, player, blackPlayer, round);
	}

	/** The same setup for the given game number. */
	public final TimeControl forMove(int round) {
		return new TimeControl(type, whiteTime, blackTime, increment, whitePlayer, blackPlayer, round);
	}

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof TimeControl)) {
			return false;
		}
		TimeControl t = (TimeControl) o;
		// Type and players are enums, so they are compared by identity.
		return type == t.type && whiteTime == t.whiteTime && blackTime == t.blackTime && increment == t.increment
				&& whitePlayer == t.whitePlayer && blackPlayer == t.blackPlayer && round == t.round;
	}

	@Override
	public final int hashCode() {
		// Type and players are left out of the hash; setups that are equal still hash alike.
		return ((whiteTime * 31 + blackTime) * 31 + increment) * 31 + round;
	}
}
