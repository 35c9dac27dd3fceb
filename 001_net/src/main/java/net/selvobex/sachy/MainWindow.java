package net.selvobex.sachy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Observable;
import java.util.Observer;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Main frame. It observes both the timer state, to update the title, and the settings, to resize
 * and lay out.
 */
final class MainWindow extends JFrame implements Observer {

	private final BooleanSource game;
	private final MoveFormatter gameState;

	public MainWindow(Game game) {
		gameState = game.getGameState();
		this.game = game.getClock().getTimerState();
		this.game.addObserver(this);
		updateTitle();

		/* Set or restore maximized state */
		if (game.getSettings().getBoolean("maximized")) {
			setExtendedState(JFrame.MAXIMIZED_BOTH);
		} else {
			setLocationByPlatform(true);
		}

		/* Observers */
		game.getSettings().addObserver(this);

		/* Handlers */
		addComponentListener(new MainWindowListener(this, game));
		addWindowFocusListener(new WindowFocusHandler(this, game));

		/* Key bindings */
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);

		/* Undo */
		UndoAction undoAction = new UndoAction(this, game);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), "control Z");
		rootPane.getActionMap().put("control Z", undoAction);

		/* Redo */
		RedoAction redoAction = new RedoAction(this, game);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK), "control Y");
		rootPane.getActionMap().put("control Y", redoAction);
	}

	@Override public final void update(Observable o, Object arg) {
		// Any notification from the timer state only refreshes the title. Other sources are told
		// apart by the arg key.
		if (o == game) {
			updateTitle();
			return;
		}
		if ("show_taken".equals(arg)) {
			updateSize();
			return;
		}
		if ("view".equals(arg)) {
			GamePanel gamePanel = getBoardPanel();
			if (gamePanel == null) {
				return;
			}
			gamePanel.layoutClocks();
		}
	}

	/**
	 * Expects the content pane to hold at least one component. Returns null unless the first one
	 * is a GamePanel.
	 */
	private GamePanel getBoardPanel() {
		Component c = getContentPane().getComponent(0);
		if (c instanceof GamePanel) {
			return ((GamePanel) getContentPane().getComponent(0));
		}
		return null;
	}

	/**
	 * Updates the window dimensions.
	 */
	final void updateSize() {

		// Size of the decorations around the content pane. Example: frame 820 wide, content 800,
		// gives extra 20. A preferred width of 760 then needs a frame 780 wide.
		int extraWidth = getWidth() - getContentPane().getWidth();
		int extraHeight = getHeight() - getContentPane().getHeight();

		GamePanel gamePanel = getBoardPanel();
		if (gamePanel == null) {
			return;
		}

		/* Calculate sizes */
		Dimension preferredSize = gamePanel.computePreferredSize();
		Dimension minimumSize = gamePanel.computeMinimumSize();
		int requiredHeight = preferredSize.height + extraHeight;
		int requiredWidth = preferredSize.width + extraWidth;
		int requiredMinimumHeight = minimumSize.height + extraHeight;
		int requiredMinimumWidth = minimumSize.width + extraWidth;

		/* Decide things */
		int maximized = getExtendedState();
		// A maximized window never grows by itself.
		boolean isMaximized = maximized == JFrame.MAXIMIZED_BOTH;
		boolean needsToGrow = (!isMaximized)
				&& ((requiredHeight > getHeight())
				|| (requiredWidth  > getWidth()));

		// When maximized and the minimum would exceed the current size, the minimum size is left
		// unchanged.
		if (isMaximized
			&& ((requiredMinimumHeight > getHeight())
			|| (requiredMinimumWidth > getWidth()))) {
		}
		else {
			setMinimumSize(new Dimension(requiredMinimumWidth, requiredMinimumHeight));
		}

		if (needsToGrow) {
			setSize(new Dimension(requiredWidth, requiredHeight));
		}

		/* Content pane has the scaled full size while the minimum is the reduced size: resize to the preferred size */
		if (!isMaximized
			&& (getContentPane().getHeight() == (GamePanel.fullSize.height * GamePanel.getScaleNum() / GamePanel.getScaleDen()))
			&& (getContentPane().getWidth() == (GamePanel.fullSize.width * GamePanel.getScaleNum() / GamePanel.getScaleDen()))
			&& GamePanel.reducedSize.equals(minimumSize)) {
			setSize(requiredWidth, requiredHeight);
			return;
		}
		// The panel is relaid out here only when the frame was not resized above.
		if (!needsToGrow) {
			gamePanel.updateLayout();
			getContentPane().repaint();
		}
	}

	/**
	 * Uses the file name when a file is set. Otherwise it uses the entry's title parts, or just
	 * the bare title when they are empty.
	 */
	private void updateTitle() {
		File file = game.getFile();
		if (file == null) {
			GameEntry entry = gameState.getEntry();
			if (!(entry.getTitleParts().isEmpty())) {
				setTitle("Chess 2012 - " + PgnFile.gameTitle(entry));
			}
			else {
				setTitle("Chess 2012");
			}
		}
		else {
			setTitle("Chess 2012 - " + file.getName());
		}
	}
}
