package net.selvobex.sachy;

import java.util.List;

/**
 * Trida pro rizeni celkoveho modelu sachoveho programu.
 *
 */
final class GameController extends BoardPosition {

	/**
	 * Private so that instances come only from create, which runs initialize before returning the
	 * game.
	 */
	private GameController(Settings settings, GameObserver gameObserver) {
		super(settings, 1, gameObserver);
	}
	
	static GameController create(Settings settings, GameObserver gameObserver) {
		GameController game = new GameController(settings, gameObserver);
		game.initialize();
		return game;
	}
	
	// zpristupneni chranenych metod pro pozice
	@Override
	protected final MoveError makeMove(Path path) {
		// Every override in this class only delegates to BoardPosition, with unchanged behaviour.
		return super.makeMove(path);
	}
	@Override
	protected final void selectSquare(int squareIndex) {
		super.selectSquare(squareIndex);
	}
	@Override
	protected final MoveError movePiece(Path path, int promotion) {
		return super.movePiece(path, promotion);
	}
	@Override
	protected final boolean isGameOver() {
		return super.isGameOver();
	}
	@Override
	protected final void setResult(GameResult result) {
		super.setResult(result);
	}
	@Override
	protected final MoveError loadGame(GameRecord state, boolean fileLoad) {
		return super.loadGame(state, fileLoad);
	}
	@Override
	protected final void setTag(String key, String value) {
		super.setTag(key, value);
	}
	@Override
	protected final void switchSide() {
		super.switchSide();
	}
	@Override
	protected final MoveError validateMove(Path path) {
		return super.validateMove(path);
	}
	@Override
	protected final void clearBoard() {
		super.clearBoard();
	}
	@Override
	protected final void nextTurn() {
		super.nextTurn();
	}
	@Override
	protected final void reset() {
		super.reset();
	}
	@Override
	protected final boolean isValidIndex(int index) {
		return super.isValidIndex(index);
	}
	@Override
	protected final void setListener(TimeControl timeControl) {
		super.setListener(timeControl);
	}
	@Override
	protected final void setMoves(List moves) {
		super.setMoves(moves);
	}
	@Override
	protected final void finish() {
		super.finish();
	}
	
}
