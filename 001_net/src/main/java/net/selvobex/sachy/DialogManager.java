package net.selvobex.sachy;

import java.awt.Desktop;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.net.URI;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Observes game events and shows the matching dialogs, fading windows in and
 * out where supported.
 */
final class DialogManager implements Observer {

    /** The root game window passed as reference. */
    private JFrame frame;

    /** The root game passed as reference. */
    private Game app;

    /** Singleton. */
    private static DialogManager instance = null;

    /** Set to true/false once the first fade-in has finished or timed out. */
    static Boolean fadeSupported = isTranslucencySupported() ? null : Boolean.FALSE;

    /** The last window that was closed. */
    private static Window lastWindow = null;

    /**
     * Fade-out of the last closed window, if one is running.
     */
    static FadeOutTimer fadeOutTask = null;

    /**
     * Get the instance.
     * @param game the root game
     * @param frame the root game window
     * @return the instance of the dialog manager
     */
    public static DialogManager getInstance(Game game, JFrame frame) {
        // The first call fixes game and frame; later arguments are ignored.
        if (instance == null) {
            instance = new DialogManager(game, frame);
        }
        return instance;
    }

    /**
     * Private for singleton.
     * @param game the root game
     * @param frame the root game window
     */
    private DialogManager(Game game, JFrame frame) {
        this.app = game;
        this.frame = frame;
        // From here on, every event the controller publishes passes through update().
        game.getController().getEvents().addObserver(this);
    }

    /**
     * Decide what dialog to display to the user.
     */
    public final void update(Observable o, Object arg) {
        // d stays null for links, file choosers and unknown events, and then nothing is shown.
        JDialog d = null;
        Runnable callback = null;
        if (arg instanceof ConfirmEvent) {
            d = new ConfirmDialog(app, frame);
        } else if (arg instanceof ErrorInfo) {
            d = new ErrorDialog((ErrorInfo)arg, frame);
        } else if (arg instanceof WaitEvent) {
            WaitEvent ae = (WaitEvent)arg;
            d = new BlitzDialog(ae, frame);
            // Only the wait dialog carries a callback. It runs once the fade-in ends, and the
            // window closes afterwards.
            callback = ae.getCallback();
        } else if (arg instanceof ListHolder) {
            d = new GameListDialog(app, (ListHolder)arg, frame);
        } else if (arg instanceof NewGameEvent) {
            d = new EditBoardDialog(app, frame);
        } else if (arg instanceof ResetState) {
            d = new WelcomePanel(app, frame);
        } else if (arg instanceof FlagHolder) {
            d = new UpgradeDialog(app, (FlagHolder)arg, frame);
        } else if (arg instanceof ExitEvent) {
            d = new FeaturesDialog(app, frame);
        } else if (arg instanceof HelpEvent) {
            d = new NewGameDialog(app, frame);
        } else if (arg instanceof ModelHolder) {
            d = new PromotionDialog(app, (ModelHolder)arg, frame);
        } else if (arg instanceof OpenFileEvent) {
            d = new AboutDialog(app, frame);
        } else if (arg instanceof PlayState) {
            d = new SerialKeyDialog(app, frame);
        } else if (arg instanceof LabelHolder) {
            String url = ((LabelHolder)arg).getLabel();
            // If the browser cannot be opened or the URL is malformed, the link is shown in a
            // message instead.
            try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (Exception e) {
                app.showMessage(new ErrorInfo(null, MessageBundle.getBundle().getString("title_link"), Utils.htmlLink(url, url), HtmlStyles.DEFAULT, false));
            }
        } else if (arg instanceof OpenGameEvent) {
            JFileChooser fc = new JFileChooser();
            fc.setDialogTitle(MessageBundle.getBundle().getString("title_open"));
            // The combined filter is set first so it is the initial choice; the single-format
            // filters are offered as alternatives.
            fc.setFileFilter(new FileNameExtensionFilter("Portable Game Notation, Extended Game Notation (*.pgn, *.egn)", "pgn", "egn"));
            fc.addChoosableFileFilter(pgnFilter());
            fc.addChoosableFileFilter(egnFilter());
            int returnVal = fc.showOpenDialog(frame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                app.openGame(fc.getSelectedFile());
                // Input stays disabled after an approved open and is enabled again on cancel;
                // saving follows the same rule.
                app.setInputEnabled(false);
            } else {
                app.setInputEnabled(true);
            }
        } else if (arg instanceof IdleState) {
            JFileChooser fc = new JFileChooser();
            fc.setDialogTitle(MessageBundle.getBundle().getString("title_save"));
            // The save filter follows the format of the current entry.
            if (PgnFile.isPgn(app.getState().getCurrentEntry())) {
                fc.setFileFilter(pgnFilter());
            } else {
                fc.setFileFilter(egnFilter());
            }
            int returnVal = fc.showSaveDialog(frame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                app.saveGame(fc.getSelectedFile());
                app.setInputEnabled(false);
            } else {
                app.setInputEnabled(true);
            }
        }

        if (d != null) {

            // The dialog is packed before placing, then put at the frame's content origin. A frame
            // at (100,50) with insets left 8 and top 31 gives (108,81).
            d.pack();
            Point frameLocation = frame.getLocation();
            Insets border = frame.getInsets();
            frameLocation.translate(border.left, border.top);
            d.setLocation(frameLocation);

            Runnable showTask = new WindowShowTask(d, callback);
            // A fade-out with no queued callback holds the new dialog until the old window is
            // gone. If a callback is already queued, the new dialog shows at once.
            if (fadeOutTask != null && !fadeOutTask.isBusy()) {
                fadeOutTask.setCallback(showTask);
            } else {
                showTask.run();
            }
        }
    }

    /**
     * Closes w, fading it out when fading works or is still untested, else disposing it at once
     * and running onAppear. A second call for the same window does nothing.
     */
    static void showWindow(Window w, Runnable onAppear) {
        if (lastWindow == w) {
            return;
        }
        if (fadeSupported == null || fadeSupported) {
            fadeOutTask = new FadeOutTimer(w, onAppear);
        } else {
            w.dispose();
            if (onAppear != null) {
                onAppear.run();
            }
        }
        // Needs getInstance to have run. Input is enabled only when nothing is queued to run after
        // the close.
        instance.app.setInputEnabled(onAppear == null);
        lastWindow = w;
    }

    private static FileFilter pgnFilter() {
        return new FileNameExtensionFilter("Portable Game Notation (*.pgn)", "pgn");
    }

    private static FileFilter egnFilter() {
        return new FileNameExtensionFilter("Extended Game Notation (*.egn)", "egn");
    }

    /** Can windows fade at all here? Without translucency they are shown and closed at once. */
    private static boolean isTranslucencySupported() {
        // A headless environment counts as unsupported, so fadeSupported starts as FALSE and
        // windows open without fading.
        try {
            return java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
                    .isWindowTranslucencySupported(java.awt.GraphicsDevice.WindowTranslucency.TRANSLUCENT);
        } catch (java.awt.HeadlessException e) {
            return false;
        }
    }
}
