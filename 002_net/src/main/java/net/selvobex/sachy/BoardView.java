package net.selvobex.sachy;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Panel and logic to display a chess board as a bitmap.
 * Supports mouse clicks and moves that come from the game.
 */
public abstract class BoardView extends JPanel implements Observer {

	/**
	 * One label per scale, plus two larger ones for the theme images only.
	 */
	private static final String[] sizeLabels = new String[BoardPanel.SCALE_LEVELS + 2];

	static Map<String, BufferedImage> cursorImages;

	static final Map<String, BufferedImage>[] imageCaches;

	private static final Map<String, BufferedImage>[] rawImageCaches;

	/**
	 * Static and shared by every board view. bind sets it, and all other code reads it.
	 */
	static ChessController game;

	// current column (0-7) with selected mouse button or -1 otherwise
	static int selectedX;

	// target column (0-7) with selected mouse button or -1 otherwise
	static int targetX;

	// current row (0-7) with selected mouse button or -1 otherwise
	static int selectedY;

	// target row (0-7) with selected mouse button or -1 otherwise
	static int targetY;

	// current piece with selected mouse button or null
	static BoardPiece selectedPiece;

	private static String currentTheme;

	private static String currentPieceSet;

	final Container container;

	BoardMove hoverSquare = BoardMove.NONE;

	List<Integer> legalMoveHints = Collections.emptyList();

	private BoardMove autoSquare = BoardMove.NONE;

	private BoardMove pendingSquare;

	private final AnimationTimer animator =
		new AnimationTimer(this);

	BoardMove moveSquare = BoardMove.NONE;

	protected int animStep = -1;

	int animLength;

	static {
		for (int i = 0; i < BoardPanel.SCALE_LEVELS; i++) {
			// Square size in pixels for each scale, truncated. For example, a scale of 3/2 gives
			// 50*3/2 = 75.
			sizeLabels[i] =
				new Integer(50
					* BoardPanel.SCALE_NUMERATORS[i]
					/ BoardPanel.SCALE_DENOMINATORS[i]).toString();
		}
		for (int i = 0; i < 2; i++) {
			// The two extra labels use 100 pixels with the two largest scales.
			int index = BoardPanel.SCALE_LEVELS - 2 + i;
			sizeLabels[BoardPanel.SCALE_LEVELS + i] =
				new Integer(100
					* BoardPanel.SCALE_NUMERATORS[index]
					/ BoardPanel.SCALE_DENOMINATORS[index]).toString();
		}

		imageCaches =
			new HashMap[BoardPanel.SCALE_LEVELS + 2];
		rawImageCaches = new HashMap[BoardPanel.SCALE_LEVELS];

		// Without this the selection would start at column 0, row 0 instead of -1.
		BoardView.resetSelection();
	}

	protected abstract int[] visibleColumns();

	protected abstract int[] visibleRows();

	protected int rowOffset() {
		return 0;
	}

	/**
	 * Returns the history move at the cursor. It returns NONE with no game, a cursor out of range,
	 * or an entry that is not a move.
	 */
	private static BoardMove currentMoveSquare() {
		AbstractGame abstractChessGame = game.getGame();
		if (null != abstractChessGame) {
			final int cursor = abstractChessGame.getCursor();
			if (cursor < abstractChessGame.getCount() && cursor >= 0) {
				HistoryEntry k =
					(HistoryEntry) abstractChessGame.getMoveList().get(cursor);
				if (k.getType() == HistoryType.MOVE) {
					return (BoardMove) k.getMove();
				}
			}
		}
		return BoardMove.NONE;
	}

	/**
	 * Paints the squares first, then the pieces.
	 * 
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	@Override
	public void paintComponent(Graphics g) {	
		BoardMove currentMoveSqr = BoardMove.NONE;
		// Reset on every paint. It holds a value only when the preview condition below holds now.
		autoSquare = BoardMove.NONE;

		AbstractGame game = BoardView.game.getGame();
		final boolean lastMove =
			BoardView.game.getPreferences().getBoolean(ChessStrings.SHOW_LAST_MOVE);
		final boolean highlighted =
			BoardView.game
				.getPreferences()
				.getBoolean(ChessStrings.SHOW_HIGHLIGHTS);

		if (lastMove) {
			currentMoveSqr = BoardView.currentMoveSquare();
		}

		hoverSquare = BoardMove.NONE;
		// Hints are worked out only with the preference on and while the session is not active.
		boolean calculate =
			BoardView.game
				.getPreferences()
				.getBoolean(ChessStrings.SHOW_LEGAL_HINTS)
				&& !BoardView.game.getSession().isActive();

		// determine if the current piece has any moves or not
		legalMoveHints = Collections.emptyList();
		boolean mayCalculate = true;
		// selectedY below 8 keeps tray rows out.
		if (calculate
			&& selectedX != -1
			&& selectedY < 8
			&& selectedY >= 0) {
			int fromX = selectedX;
			int fromY = selectedY;
			BoardPiece fromPiece = game.getPieceAt(fromX, fromY);

			// restrict to turn
			if (fromPiece != null
				&& fromPiece.getColor() == game.getSideToMove()) {
				// Selecting a piece of the side to move turns off the preview square for this
				// paint.
				mayCalculate = false;

				List<BoardMove> moves = game.getMoves();

				legalMoveHints = new ArrayList<>();
				Iterator<BoardMove> i = moves.iterator();
				while (i.hasNext()) {
					BoardMove test = i.next();
					if (fromX == test.fromFile && fromY == test.fromRank) {
						// Target squares are packed as file * 8 + rank, as in
						// BoardUtils.squareIndex. For example, e4 (4, 4) gives 36.
						legalMoveHints.add(
							Integer.valueOf(
								(test.toFile << 3) + test.toRank));
					}
				}
			}
		}

		// preview square: pending search move or the search's evaluation
		if (mayCalculate) {
			SearchStatus s =
				BoardView.game.getSession().getSearch();
			if (BoardView
				.game
				.getPreferences()
				.getBoolean(ChessStrings.SHOW_PREVIEW)) {
				if (game.getCursor() == s.getThinkTimeLimit()) {
					autoSquare = s.getEvaluation();
				}
			}
			// A pending analysis move takes precedence over the automatic preview.
			if (pendingSquare != null) {
				hoverSquare = pendingSquare;
			} else {
				hoverSquare = autoSquare;
			}
		}
		// The preview is dropped when its origin square is empty.
		if (!BoardMove.NONE.equals(hoverSquare)
			&& null
				== game.getPieceAt(
					hoverSquare.fromFile,
					hoverSquare.fromRank)) {
			hoverSquare = BoardMove.NONE;
		}

		BoardMove lastMoveSqr = game.getLastMove();

		// paint squares first
		for (int c : visibleColumns()) {
			final int col = mapColumn(c);
			for (int r : visibleRows()) {
				final int row = mapRow(r);
				BufferedImage i;
				if (currentMoveSqr.fromFile == col
					&& currentMoveSqr.fromRank == row) {
					i =
						BoardView.imageFor(
							AbstractGame
								.squareColor(c, r)
								.toString()
								+ StringDecoder.lookup("jjwmUwJm1ew3hUBJwveBMkK@@"));
				} else if (
					isHighlighted(
						col,
						row,
						currentMoveSqr,
						hoverSquare,
						lastMoveSqr,
						lastMove,
						highlighted)
						&& pieceImage(
							game.getPieceAt(col, row),
							true)
							== null) {
					i =
						BoardView.imageFor(
							AbstractGame
								.squareColor(c, r)
								.toString()
								+ StringDecoder.lookup("zzJ05vw0|vJJikA@@"));
				} else {
					i =
						BoardView.imageFor(
							AbstractGame.squareColor(c, r).toString());
				}
				// Drawn at screen position c, r. rowOffset shifts views that start below row 0.
				g.drawImage(
					i,
					c * BoardView.squareSize(),
					(r - rowOffset()) * BoardView.squareSize(),
					this);
			}
		}

		// paint images after
		for (int c : visibleColumns()) {
			final int col = mapColumn(c);
			for (int r : visibleRows()) {
				final int row = mapRow(r);
				BoardPiece piece = game.getPieceAt(col, row);
				// While animating, the piece on the move's target is not drawn there.
				boolean replaceImage = false;
				if (animStep != -1
					&& moveSquare.toFile == col
					&& moveSquare.toRank == row) {
					replaceImage = true;
				}
				if (piece == null || replaceImage) {
					// during animation the moving piece stays on its origin square
					if (lastMoveSqr.fromFile != col
						|| lastMoveSqr.fromRank != row
						|| animStep == -1) {
						continue;
					}
					BoardPiece target =
						game.getPieceAt(
							lastMoveSqr.toFile,
							lastMoveSqr.toRank);
					// The kind comes from the move and the colour from the piece now on the target
					// square.
					piece =
						new BoardPiece(
							lastMoveSqr.piece,
							target.getColor());
				}
				if (lastMoveSqr.toFile == col
					&& lastMoveSqr.toRank == row
					&& animStep != -1) {
					// during animation: do not paint moving piece on its target square
				} else {
					BufferedImage i = null;
					if (isHighlighted(
						col,
						row,
						currentMoveSqr,
						hoverSquare,
						lastMoveSqr,
						lastMove,
						highlighted)) {
						i = BoardView.pieceImage(piece, true);
					}
					// Falls back to the plain image when the highlighted one is missing.
					if (i == null) {
						i = BoardView.pieceImage(piece, false);
					}
					g.drawImage(
						i,
						c * BoardView.squareSize(),
						(r - rowOffset()) * BoardView.squareSize(),
						this);
				}
			}
		}
	}

	private boolean isHighlighted(
		int col,
		int row,
		final BoardMove currentMoveSqr,
		final BoardMove hoverSquare,
		final BoardMove lastMoveSqr,
		final boolean lastMove,
		final boolean highlighted) {

		// The last-move target is lit only when not animating. The selected square is lit only
		// before a target is chosen and with highlights on.
		return (currentMoveSqr.toFile == col && currentMoveSqr.toRank == row) || // current move
			(hoverSquare.fromFile == col && hoverSquare.fromRank == row) || // preview
			((lastMoveSqr.toFile == col && lastMoveSqr.toRank == row)
				&& lastMove
				&& animStep == -1) || // last move
			(col == BoardView.selectedX && row == BoardView.selectedY && BoardView.targetX == -1 && highlighted); // selected piece
	}

	static BufferedImage pieceImage(
		BoardPiece piece,
		boolean highlighted) {
		String key = piece.toString();

		if (highlighted) {
			key += StringDecoder.lookup("5zJ05vw0|vJJikA@@");
		}

		// Both lookups use the cache of the scale current at paint time.
		final int scaleIndex = BoardPanel.getScaleIndex();
		return BoardView.imageCaches[scaleIndex].get(key);
	}

	static BufferedImage imageFor(String key) {
		final int scaleIndex = BoardPanel.getScaleIndex();
		return BoardView.rawImageCaches[scaleIndex].get(key);
	}

	/**
	 * Determine how many pixels per square.
	 * 
	 * @return the square size in pixels
	 */
	public static int squareSize() {
		// Integer division, so a scale of 3/2 gives 75 pixels.
		return 50 * BoardPanel.getScaleNumerator() / BoardPanel.getScaleDenominator();
	}

	protected abstract int mapColumn(int c);

	protected abstract int mapRow(int r);

	BoardView(Container container) {
		this.container = container;
	}

	void bind(ChessController c) {
		// Stored first, because the two loaders read their settings through this field.
		game = c;

		BoardView.loadPieceSet(BoardView.readPieceSetSetting());
		BoardView.loadTheme(BoardView.readThemeSetting());

		// set up game observations
		c.getGame().addObserver(this);
		c.getPreferences().addObserver(this);
		c.getSession().getSearch().addObserver(this);

		addMouseListener(new BoardMouseListener(this));
	}

	private static void loadPieceSet(final String pieceSet) {
		// Loads only on a change. The field starts null, so the first call always loads. pieceSet
		// must not be null.
		if (!pieceSet.equals(BoardView.currentPieceSet)) {
			for (int i = 0; i < BoardPanel.SCALE_LEVELS; i++) {
				BoardView.rawImageCaches[i] =
					SkinLoader.loadSkinImages(
						SkinLoader.PIECE_ROOT,
						pieceSet,
						BoardView.sizeLabels[i],
						null,
						true);
			}
			BoardView.currentPieceSet = pieceSet;
		}
	}

	private static void loadTheme(final String theme) {
		// Loads only on a change. The field starts null, so the first call always loads. theme
		// must not be null.
		if (!theme.equals(BoardView.currentTheme)) {
			// theme needs to change
			BoardView.cursorImages =
				SkinLoader.loadSkinImages(
					SkinLoader.THEME_ROOT,
					theme,
					StringDecoder.lookup("9Unw5US+ukSM+C&@@"),
					null,
					true);
			for (int i = 0; i < BoardPanel.SCALE_LEVELS; i++) {
				BoardView.imageCaches[i] =
					SkinLoader.loadSkinImages(
						SkinLoader.THEME_ROOT,
						theme,
						BoardView.sizeLabels[i],
						null,
						true);
			}
			// Only theme images get the two extra sizes.
			for (int i = 0; i < 2; i++) {
				BoardView.imageCaches[BoardPanel.SCALE_LEVELS + i] =
					SkinLoader.loadSkinImages(
						SkinLoader.THEME_ROOT,
						theme,
						BoardView.sizeLabels[BoardPanel.SCALE_LEVELS + i],
						null,
						true);
			}
			BoardView.currentTheme = theme;
		}
	}

	/**
	 * Provides visibility to controller.
	 * 
	 * @return the controller
	 */
	protected static ChessController getGame() {
		return BoardView.game;
	}

	/**
	 * Updates visible pieces.
	 * 
	 * @see java.util.Observer#update(java.util.Observable,
	 *      java.lang.Object)
	 */
	@Override
	public void update(Observable source, Object data) {
		if (source == BoardView.game.getGame()) {
			// Any game change drops the pending analysis move.
			pendingSquare = null;

			// The selection is kept only while the same piece stands on the selected square.
			if (selectedPiece != null)
				if (!selectedPiece.equals(
					game.getGame().getPieceAt(selectedX, selectedY))) {
					BoardView.resetSelection();
					setCursorShape(null);
				}

			// Animation runs only for a move notification with the preference on. Otherwise it
			// stops.
			if (data instanceof BoardMove
				&& BoardView
					.game
					.getPreferences()
					.getBoolean(ChessStrings.ANIMATE_MOVES)) {
				moveSquare = BoardView.currentMoveSquare();
				if (moveSquare != BoardMove.NONE) {
					animator.start();
				} else {
					animator.stop();
				}
			} else {
				animator.stop();
			}
		} else if (
			source == BoardView.game.getPreferences()) {
			// Only preferences that change the board's look cause a repaint.
			if (ChessStrings.COORDINATES_CHANGED.equals(data)
				|| ChessStrings.SHOW_LAST_MOVE.equals(data)
				|| ChessStrings.SHOW_PREVIEW.equals(data)
				|| ChessStrings.SHOW_LEGAL_HINTS.equals(data)
				|| ChessStrings.SHOW_HIGHLIGHTS.equals(data)) {
				repaint();
			}
			if (ChessStrings.THEME_KEY.equals(data)) {
				String theme = readThemeSetting();
				loadTheme(theme);
				repaint();
			}
			if (ChessStrings.PIECE_SET_KEY.equals(data)) {
				String pieceSet = readPieceSetSetting();
				loadPieceSet(pieceSet);
				repaint();
			}
		} else if (
			source == BoardView.game.getSession().getSearch()) {
			SearchStatus search =
				BoardView.game.getSession().getSearch();
			boolean repaint = false;
			if (search.isRunning()) {
				// While an analysis search runs in that mode, its current evaluation shows as the
				// pending square.
				if (search.getCurrentPlayMode() == PlayMode.Poradit
					&& search.isAnalysisEnabled()
					&& !search.isCancelled()) {
					pendingSquare = search.getEvaluation();
					repaint = true;
				} else {
					if (pendingSquare != null) {
						pendingSquare = null;
						repaint = true;
					}
				}
			}
			// Repaints when the evaluation differs from the preview last painted.
			if (BoardView.game
				.getPreferences()
				.getBoolean(ChessStrings.SHOW_PREVIEW)
				&& !autoSquare.equals(search.getEvaluation()))
				repaint = true;
			if (repaint) {
				repaint();
			}
		}
	}

	protected static void setMove(
		int fromX,
		int fromY,
		int toX,
		int toY) {
		// A move from the mouse carries no promotion.
		BoardMove move = new BoardMove(fromX, fromY, toX, toY, null);
		BoardView.game.handleMove(move);
	}

	protected final void setCursorShape(Cursor newShape) {
		container.setCursor(newShape);
	}

	/**
	 * Clears only the target. resetSelection clears both.
	 */
	private static void clearSelection() {
		BoardView.targetX = BoardView.targetY = -1;
	}

	static void resetSelection() {
		selectedX = selectedY = -1;
		selectedPiece = null;
		BoardView.clearSelection();
	}

	private static String readThemeSetting() {
		return BoardView.game
			.getPreferences()
			.getString(ChessStrings.THEME_KEY);
	}

	private static String readPieceSetSetting() {
		return BoardView.game
			.getPreferences()
			.getString(ChessStrings.PIECE_SET_KEY);
	}

	/**
	 * Forces the panel to refresh its contents from the
	 * game state.
	 */
	abstract void refreshView();

}
