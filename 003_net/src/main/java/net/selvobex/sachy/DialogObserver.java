package net.selvobex.sachy;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.net.URI;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

final class DialogObserver implements Observer {

	private JFrame frame;
	private ChessApp game;
	private static DialogObserver instance;
	/**
	 * Null when windows can be translucent, FALSE otherwise; replaceWindow fades on null or TRUE
	 * and disposes at once on FALSE.
	 */
	static Boolean autoDismiss = canFade() ? null : Boolean.FALSE;
	private static Window currentWindow;
	static FadeOutTimer pendingRunner;

	/**
	 * Only the first call creates and registers the observer; arguments on later calls are
	 * ignored.
	 */
	static DialogObserver getInstance(ChessApp game, JFrame frame) {
		if (instance == null) {
			instance = new DialogObserver(game, frame);
			game.getUi().getNotifier().addObserver(instance);
		}
		return instance;
	}

	private DialogObserver(ChessApp game, JFrame frame) {
		this.game = game;
		this.frame = frame;
	}

	public final void update(Observable o, Object arg) {
		JDialog d = null;
		Runnable action = null;
		if (arg instanceof ShowEndGame) {
			d = ResultDialog.create(this.game, this.frame);
		} else if (arg instanceof Dialog) {
			d = ConfirmDialog.create(this.game, (Dialog) arg, this.frame);
		} else if (arg instanceof RunnableGameEvent) {
			RunnableGameEvent side;
			d = SideChoiceDialog.show(side = (RunnableGameEvent) arg, this.frame);
			action = side.getAction();
		} else if (arg instanceof ItemList) {
			d = ListDialog.create(this.game, (ItemList) arg, this.frame);
		} else if (arg instanceof EmptyGameEvent) {
			d = ColorChoiceDialog.create(this.game, this.frame);
		} else if (arg instanceof ShowOpening) {
			d = WelcomeDialog.create(this.game, this.frame);
		} else if (arg instanceof StatusMessage) {
			d = UpgradeDialog.create(this.game, (StatusMessage) arg, this.frame);
		} else if (arg instanceof ShowSettings) {
			d = NewGameDialog.create(this.game, this.frame);
		} else if (arg instanceof NullGameEvent) {
			d = AboutPanel.create(this.game, this.frame);
		} else if (arg instanceof ShowAbout) {
			d = TextInputDialog.create(this.game, this.frame);
		} else if (arg instanceof TextMessage) {
			String text = ((TextMessage) arg).getMessage();
			// If the link cannot be opened for any reason, such as no desktop support, it is shown
			// in a dialog instead.
			try {
				Desktop.getDesktop().browse(new URI(text));
			} catch (Exception e) {
				String title;
				Dialog dialog1 = new Dialog(null,
						(title = Localization.getString(PropertyStore.decodeText("8|3o8K3pSK3o1K}=="))),
						FileUtils.formatLink(text, text), AppConstants.appName,
						false);
				game.showDialogObject(dialog1);
			}
			// Waits three seconds on the notifying thread after the browser attempt, then finishes
			// the task.
			try {
				Thread.sleep(3000);
			} catch (InterruptedException ignore) {
			}
			game.finishTask(true);
		} else if (arg instanceof ShowNewGame) {
			JFileChooser dialog;
			(dialog = new JFileChooser(game.getSettings().getPath(SettingKeys.playerNameKey)))
					.setDialogTitle(Localization.getString(PropertyStore.decodeText("c|3o8K3pSZYZdZc==")));
			dialog.setFileFilter(new FileNameExtensionFilter(
					PropertyStore.decodeText("4Rl<pIsFwGlQdfl7gMRPuIl>dRV<rDR61Xk55xFctIlcmDlcvxf6pDQckPl6/xF18IsFrGR<mxTj3yV+vXevd&e1hDl51"),
					PgnWriter.formatName, MoveListFormat.EXTENSION));
			dialog.addChoosableFileFilter(createPrimaryFilter());
			dialog.addChoosableFileFilter(createSecondaryFilter());
			boolean retval = dialog.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION;
			// True is passed when the chooser was cancelled; the file is loaded only after
			// approval.
			instance.game.finishTask(!retval);
			if (retval) {
				game.loadFromFile(dialog.getSelectedFile());
			}
		} else if (arg instanceof ShowLoad) {
			JFileChooser dialog;
			(dialog = new JFileChooser(game.getSettings().getPath(SettingKeys.playerNameKey)))
					.setDialogTitle(Localization.getString(PropertyStore.decodeText("3|3o8K3pS|Sw+YF==")));
			// Saving defaults to the primary filter only when the game holds nothing but moves.
			if (PgnWriter.containsOnlyMoves(game.getGame().getGameState()))
				dialog.setFileFilter(createPrimaryFilter());
			else
				dialog.setFileFilter(createSecondaryFilter());
			boolean retval = dialog.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION;
			instance.game.finishTask(!retval);
			if (retval) {
				game.saveToFile(dialog.getSelectedFile());
			}
		}
		if (d != null) {
			// Dialogs open at the frame's content corner: a frame at (100,50) with insets left 8
			// and top 31 gives (108,81).
			Point p = frame.getLocation();
			Insets i = frame.getInsets();
			p.translate(i.left, i.top);
			d.setLocation(p);
			WindowShowTask runner = new WindowShowTask(d, action);
			// While a fade is pending with no callback yet, the new dialog waits for it to end;
			// otherwise it shows now.
			if (pendingRunner != null && !pendingRunner.hasCallback()) {
				pendingRunner.setCallback(runner);
			} else {
				runner.run();
			}
		}
	}

	static void replaceWindow(Window window, Runnable action) {
		// Replacing with the same window again does nothing, so there is no second fade and no
		// second finishTask.
		if (currentWindow == window) {
			return;
		}

		if (autoDismiss == null || autoDismiss) {
			pendingRunner = new FadeOutTimer(window, action);
		} else {
			window.dispose();
			if (action != null) {
				action.run();
			}
		}
		// The task is finished with true only when no action follows the window.
		instance.game.finishTask(action == null);
		currentWindow = window;
	}

	/**
	 * Dialogs fade where the windows can be translucent; elsewhere they show at once, as on a slow machine.
	 */
	static boolean canFade() {
		try {
			return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
					.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
		} catch (HeadlessException e) {
			return false;
		}
	}

	/**
	 * Stores the given runner as pending; null lets the next dialog show at once.
	 */
	static void clearCurrentWindow(FadeOutTimer runner) {
		pendingRunner = runner;
	}

	private static FileFilter createPrimaryFilter() {
		return new FileNameExtensionFilter(
				PropertyStore.decodeText("PI1J}WuocV1jTP3cfW7SLW3DTICJVjJGDqWtTNhhMq1GMNF=="),
				PgnWriter.formatName);
	}

	private static FileFilter createSecondaryFilter() {
		return new FileNameExtensionFilter(
				PropertyStore.decodeText("RPJZV}7sR}7ITP3cfW7SLW3DTICJVjJGDqWtTNhhM}7GMNF=="),
				MoveListFormat.EXTENSION);
	}

	// shows a wait cursor on the window and runs the action later on the event thread
	static void showWithWaitCursor(Window window, Runnable action) {
		window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		SwingUtilities.invokeLater(new RunThenCloseTask(action, window));
	}
}
