package net.selvobex.sachy;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Builds the controller behind the integrity gate, in the test working directory. */
final class TestSupport {

	private TestSupport() {
	}

	static {
		// the shop and the activation server are reached through a proxy on this machine that is not there
		for (String protocol : new String[] {"http", "https"}) {
			System.setProperty(protocol + ".proxyHost", "127.0.0.1");
			System.setProperty(protocol + ".proxyPort", "9");
		}
	}

	/** Removes the settings and the autosave that an earlier test left. */
	static void clean() {
		// The settings files and the autosave, all relative to the working directory.
		for (String name : new String[] {".app.properties", ".tcpu100.pr1.properties", ".tcpu100.pr2.properties",
				".tcpue.properties", "autosave.egn"}) {
			new File(name).delete();
		}
	}

	/** The controllers whose tickers the tests started. */
	static final List<ChessController> started = new ArrayList<ChessController>();

	/** Stops the tickers and the engines of the controllers a test started, as the ticker does when the program ends. */
	static void stopControllers() throws Exception {
		// Private fields are read by name: renaming resetAction or timer breaks every test's
		// clean-up with NoSuchFieldException.
		Field ticker = ChessController.class.getDeclaredField("resetAction");
		ticker.setAccessible(true);
		Field timer = GameTicker.class.getDeclaredField("timer");
		timer.setAccessible(true);
		edt(() -> {
			for (ChessController c : started) {
				((Timer) timer.get(ticker.get(c))).stop();
				c.pauseGame();
				c.game.resetBoards();
			}
			started.clear();
		});
	}

	/** A controller as AppLauncher builds it; the gate has refused this machine, the test goes on behind it. */
	static ChessController controller(final boolean pro) throws Exception {
		// Each controller starts from defaults, not from what an earlier test saved.
		clean();
		final ChessController[] c = new ChessController[1];
		edt(() -> {
			c[0] = new ChessController();
			c[0].instanceBlocked = false;
			if (pro) {
				// The flag must be set before initialize, which reads the preferences.
				c[0].preferences.put(OptionKeys.engineReady, Boolean.TRUE);
			}
			c[0].initialize();
			started.add(c[0]);
		});
		return c[0];
	}

	/** A move in coordinates, e.g. "e2e4" or "e7e8q". */
	static BoardMove move(String m) {
		// The letter indexes PieceKind.values(), so the enum order must match "pnbrqk". Any other
		// letter gives index -1 and throws.
		PieceKind promotion = m.length() > 4 ? PieceKind.values()["pnbrqk".indexOf(m.charAt(4))] : null;
		// "e2e4" becomes (4, 6, 4, 4): the file from 'a', the row from '8', so row 0 is the eighth
		// rank.
		return new BoardMove(m.charAt(0) - 'a', '8' - m.charAt(1), m.charAt(2) - 'a', '8' - m.charAt(3), promotion);
	}

	/** Plays the moves as the user does on the board. */
	static void play(ChessController c, String moves) {
		// Moves must be separated by single spaces. A doubled space yields an empty move, and
		// charAt throws.
		for (String m : moves.split(" ")) {
			c.handleMove(move(m));
		}
	}

	/** Records the screens the controller asks for. */
	static List<SettingKind> screens(ChessController c) {
		final List<SettingKind> shown = new ArrayList<SettingKind>();
		// The observer runs on whichever thread notifies it.
		c.getSession().getDialogEvents().addObserver(new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				shown.add((SettingKind) arg);
			}
		});
		return shown;
	}

	/** A test step that may throw. */
	interface Step {
		void run() throws Exception;
	}

	/** Runs the step on the event thread, where the ticker of the program runs too. */
	static void edt(final Step step) throws Exception {
		// invokeAndWait throws an Error when it is called on the event thread, so the step runs
		// directly there.
		if (SwingUtilities.isEventDispatchThread()) {
			step.run();
			return;
		}
		// Checked exceptions are caught inside the event task and rethrown on the calling thread.
		final Exception[] failure = new Exception[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					step.run();
				} catch (Exception e) {
					failure[0] = e;
				}
			});
		} catch (java.lang.reflect.InvocationTargetException e) {
			// Unchecked failures arrive wrapped and are rethrown as they were.
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw (RuntimeException) e.getCause();
		}
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	/** Reads a value on the event thread. */
	static <T> T onEdt(final Callable<T> query) throws Exception {
		final Object[] result = new Object[1];
		edt(() -> result[0] = query.call());
		// The cast is unchecked; a wrong T fails only where the caller uses the result.
		return (T) result[0];
	}

	/** Waits up to the given time for the condition, checked on the event thread. */
	static boolean waitFor(final BooleanSupplier condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		final boolean[] ok = new boolean[1];
		// Checks every 50 ms, each time on the event thread. A millis of 0 or less returns false
		// without one check.
		while (System.currentTimeMillis() < end) {
			edt(() -> ok[0] = condition.getAsBoolean());
			if (ok[0]) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
