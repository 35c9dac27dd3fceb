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
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Singleton that turns session dialog events into dialogs. Branches are tested in order, so the
 * first instanceof match wins.
 */
final class DialogObserver implements Observer {

    private JFrame ownerFrame;
    private ChessController app;
    private static DialogObserver instance;
    /** window last passed to setCurrentWindow */
    private static Window currentWindow;
    static FadeOutAnimation activeAnimation;
    /** number of fade-in steps, adapted to how long the last fade-in took */
    static int fadeSteps = 10;

    /**
     * The first call fixes app and ownerFrame and subscribes to events; later arguments are
     * ignored. Calls passing nulls therefore depend on an earlier call with real values, and a
     * first call with a null app throws.
     */
    static DialogObserver getInstance(ChessController app, JFrame ownerFrame) {
        if(instance == null) {
            instance = new DialogObserver(app, ownerFrame);
            app.getSession().getDialogEvents().addObserver(instance);
        }
        return instance;
    }

    private DialogObserver(ChessController app, JFrame ownerFrame) {
        this.app = app;
        this.ownerFrame = ownerFrame;
    }

    @Override
    public final void update(Observable observable, Object arg1) {
        JDialog dialog = null;
        Runnable r = null;

        if(arg1 instanceof ShowWinner) {
            dialog = WinnerDialog.create(this.app, this.ownerFrame);
        }
        else if(arg1 instanceof MenuItem) {
            dialog = InfoDialog.create(this.app, (MenuItem) arg1, this.ownerFrame);
        }
        else if(arg1 instanceof ActionMessage) {
            dialog = ListDialog.create((ActionMessage) arg1, this.ownerFrame);
            // Only this branch supplies a follow-up action. It runs after the dialog's fade-in
            // completes.
            r = ((ActionMessage) arg1).getAction();
        }
        else if(arg1 instanceof ListEvent) {
            dialog = ListEventDialog.create(this.app, (ListEvent) arg1, this.ownerFrame);
        }
        else if(arg1 instanceof ShowSideSelection) {
            dialog = SideSelectionDialog.create(this.app, this.ownerFrame);
        }
        else if(arg1 instanceof ShowOptions) {
            dialog = OptionsDialog.create(this.app, this.ownerFrame);
        }
        else if(arg1 instanceof TextEvent) {
            dialog = TextEventDialog.create(this.app, (TextEvent) arg1, this.ownerFrame);
        }
        else if(arg1 instanceof ShowNewGame) {
            dialog = NewGameDialog.create(this.app, this.ownerFrame);
        }
        else if(arg1 instanceof ShowDifficulty) {
            dialog = DifficultyMenu.create(this.app, this.ownerFrame);
        }
        else if(arg1 instanceof IntEvent) {
            dialog = EngineSettingsPanel.create(this.app, (IntEvent) arg1, this.ownerFrame);
        }
        else if(arg1 instanceof MoveEvent) {
            dialog = PromotionDialog.create(this.app, (MoveEvent) arg1, this.ownerFrame);
        }
        else if(arg1 instanceof NullMessage) {
            dialog = AboutDialog.create(this.app, this.ownerFrame);
        }
        else if(arg1 instanceof PlaceholderSettingB) {
            dialog = LoadFenDialog.create(this.app, this.ownerFrame);
        }
        else if(arg1 instanceof LabelEvent) {
            String url = ((LabelEvent) arg1).getLabel();
			try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (Exception e) {
                String errorTitle = Messages.getString(StringTable.decode("wkOoNhOLwhOoMhK@@"));
                String error = ChessUtils.formatTemplate(url, url);
                MenuItem item = new MenuItem(null, errorTitle, error, BuildInfo.VERSION, false);
                this.app.showScreen(item);
            }
			try {
				// Holds this thread for three seconds before ending the action; an interrupt cuts
				// the wait short and is otherwise ignored.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				// ignore
			}
			app.endAction(true);
        }
        else if(arg1 instanceof ShowOpenFile) {
        	JFileChooser fc = new JFileChooser(this.app.getPreferences().getString(ChessStrings.KEY_LAST_DIRECTORY));
			fc.setDialogTitle(Messages.getString(StringTable.decode("=kOoNhOLwUeUuU&@@")));
			fc.setFileFilter(new FileNameExtensionFilter("Portable Game Notation, Forsyth\u2013Edwards Notation (*.pgn, *.fen)", PgnExporter.formatName, FenNotation.IDENTIFIER));
			fc.addChoosableFileFilter(pgnFileFilter());
			fc.addChoosableFileFilter(fenFileFilter());
			
		    // save is true when the chooser was not approved, for example cancelled or closed.
		    // endAction receives it before any file is opened.
		    boolean save = fc.showOpenDialog(ownerFrame) != JFileChooser.APPROVE_OPTION;
		    DialogObserver.getInstance(null, null).app.endAction(save);
		    if(!save) {
		    	app.openFile(fc.getSelectedFile());
		    }
		}
        else if(arg1 instanceof ChangeableSetting) {
        	ChangeableSetting setting = (ChangeableSetting) arg1;
        	// The setting's key serves as the chooser's starting directory.
        	JFileChooser fc = new JFileChooser(setting.getKey());
			fc.setDialogTitle(Messages.getString(StringTable.decode("vhO3hex>wUO3NvA@@")));
			fc.setFileFilter(new FileNameExtensionFilter(StringTable.decode("W{gogEOw3eKUDvML>eJ+jEW>DBA2KWRLiE<6@"), StringTable.decode("hhIw|")));
			
		    boolean save = fc.showOpenDialog(ownerFrame) != JFileChooser.APPROVE_OPTION;
		    DialogObserver.getInstance(null, null).app.endAction(save);
		    if(!save) {
		    	setting.setValue(fc.getSelectedFile().getAbsolutePath());
		    }
		}
        else if(arg1 instanceof ShowSaveFile) {
        	JFileChooser fc = new JFileChooser(this.app.getPreferences().getString(ChessStrings.KEY_LAST_DIRECTORY));
			fc.setDialogTitle(Messages.getString(StringTable.decode("wkOoNhOLwkw3pe<@@")));
			fc.setFileFilter(pgnFileFilter());
			fc.addChoosableFileFilter(fenFileFilter());
			
		    boolean save = fc.showSaveDialog(ownerFrame) != JFileChooser.APPROVE_OPTION;
		    DialogObserver.getInstance(null, null).app.endAction(save);
		    if(!save) {
		    	String format = null;
		    	if(fc.getFileFilter() instanceof FileNameExtensionFilter) {
		    		// The format is the first extension of the selected filter. The accept-all
		    		// filter is not a FileNameExtensionFilter, so format stays null in that case.
		    		format = ((FileNameExtensionFilter)fc.getFileFilter()).getExtensions()[0];
		    	}
		    	this.app.writeFile(fc.getSelectedFile(), format, true);
		    }
		}

        if(dialog == null) return;
        // Places the dialog at the frame's content origin, inside its title bar and borders.
        Point p = this.ownerFrame.getLocation();
        Insets i = this.ownerFrame.getInsets();
        p.translate(i.left, i.top);
        dialog.setLocation(p);

        r = new ShowWindowRunnable(dialog, r);
        // If a fade-out is running without a finish callback, showing this dialog is chained to
        // its end; otherwise the dialog is shown at once.
        if(activeAnimation != null && !activeAnimation.hasOnFinish()) {
        	activeAnimation.setOnFinish(r);
        } else {
        	r.run();
        }
    }

    /**
     * Sets the opacity of a fading window where the screen can show it;
     * without translucency (an X server without compositing) windows are
     * shown and hidden without fading.
     */
    static void setOpacity(Window window, float opacity) {
        if (window.getGraphicsConfiguration().getDevice().isWindowTranslucencySupported(
                java.awt.GraphicsDevice.WindowTranslucency.TRANSLUCENT)) {
            window.setOpacity(opacity);
        }
    }

    /** Forgets the fade-out animation that has ended. */
    static void clearActiveAnimation(FadeOutAnimation animation) {
        DialogObserver.activeAnimation = animation;
    }

    /**
     * Repeating the current window is a no-op. Otherwise a fade-out of the given window starts,
     * and endAction receives true only when there is no onFinish.
     */
    static void setCurrentWindow(Window window, Runnable onFinish) {
        if(DialogObserver.currentWindow == window) return;
    	DialogObserver.activeAnimation = new FadeOutAnimation(window, onFinish);
    	DialogObserver.getInstance(null, null).app.endAction(onFinish == null);
        DialogObserver.currentWindow = window;
    }
    
    private static FileNameExtensionFilter pgnFileFilter() {
    	return new FileNameExtensionFilter(StringTable.decode("CXOWgwMYRdM1VCgY{Z<z<gwUqwMLZg&zCqBBEEw&D"), PgnExporter.formatName);
    }
    
    private static FileNameExtensionFilter fenFileFilter() {
    	return new FileNameExtensionFilter("Forsyth\u2013Edwards Notation (*.fen)", FenNotation.IDENTIFIER);
    }
}
