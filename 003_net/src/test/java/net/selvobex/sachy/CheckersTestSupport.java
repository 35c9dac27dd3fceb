package net.selvobex.sachy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * What the tests share: the program objects built as AppLauncher builds them, behind the integrity gate, and
 * squares by their numbers.
 */
abstract class CheckersTestSupport {

	/** The controller as the program makes it; the ticker that init() starts behind the gate is started here. */
	static ChessApp newApp(boolean pro) {
		return onEdt(() -> {
			// Every program object in these tests is built on the event thread.
			ChessApp app = new ChessApp();
			app.settings.setProperty(SettingKeys.useCzechKey, pro);
			Field timer = ChessApp.class.getDeclaredField("autoPlayTimer");
			timer.setAccessible(true);
			// The private field is set by reflection because init() is not run; the field name
			// must match ChessApp.
			timer.set(app, new GameTicker(app));
			return app;
		});
	}

	/** Stops the ticker and the searches of an app that is no longer used. */
	static void dispose(ChessApp app) {
		onEdt(() -> {
			// Stopping the Swing timer inside the ticker keeps it from firing after the test. A
			// renamed field surfaces here as an AssertionError.
			Field field = ChessApp.class.getDeclaredField("autoPlayTimer");
			field.setAccessible(true);
			Field timer = GameTicker.class.getDeclaredField("timer");
			timer.setAccessible(true);
			((javax.swing.Timer) timer.get(field.get(app))).stop();
			app.getGame().prepareSave();
			return null;
		});
	}

	/** Collects the events the app hands to the dialogs. */
	static List events(ChessApp app) {
		List events = new ArrayList();
		// The observer sees only later events, so call this before the action under test.
		app.getUi().getNotifier().addObserver((o, arg) -> events.add(arg));
		return events;
	}

	static Square sq(int number) {
		return new NotationParser().indexToSquare(number);
	}

	static Path path(int... numbers) {
		List squares = new ArrayList();
		for (int n : numbers) {
			squares.add(sq(n));
		}
		return new Path(squares);
	}

	/** A square of the tray holding the piece of the given index (1..12 black, 13..24 white). */
	static Square tray(int pieceIndex) {
		// Piece 1 sits in column 0 of black's base row, piece 12 in column 11, and piece 13 in
		// column 0 of white's.
		return pieceIndex <= 12 ? new Square(pieceIndex - 1, Colour.black.getBaseRow())
				: new Square(pieceIndex - 13, Colour.white.getBaseRow());
	}

	/** Clears the board and places men from the tray, then gives the move to the side. */
	static void setUp(BoardPosition game, int[] black, int[] white, Colour toMove) {
		game.pauseClocks();
		for (int i = 0; i < black.length; i++) {
			// Black takes tray pieces from 1 and white from 13, so each side can place at most 12
			// men.
			place(game, tray(i + 1), black[i]);
		}
		for (int i = 0; i < white.length; i++) {
			place(game, tray(i + 13), white[i]);
		}
		// Black to move jumps to index 20, white to 21.
		game.jumpTo(toMove == Colour.black ? 20 : 21);
	}

	static void place(BoardPosition game, Square from, int to) {
		List squares = new ArrayList();
		squares.add(from);
		squares.add(sq(to));
		MoveError error = game.applyPath(new Path(squares));
		// A refused edit fails the test at once instead of leaving half a position.
		if (error != null) {
			throw new AssertionError("edit refused: " + error);
		}
	}

	/**
	 * Runs the task on the event thread and waits for it. Calling it from that thread makes
	 * invokeAndWait throw. Exceptions from the task come back as an AssertionError on the caller.
	 */
	static <T> T onEdt(Callable<T> task) {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(task.call());
				} catch (Exception e) {
					failure.set(e);
				}
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		return result.get();
	}

	static void waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		// The condition is read on the event thread every 50 ms. The deadline is checked only
		// after a false read, so the wait can overrun by one round.
		while (!onEdt(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
