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
 * Main desktop frame. Keeps the title and size in sync
 * with the game and preferences.
 */
final class MainWindow extends JFrame implements Observer {

  private final ObservableValue currentFile;
  
  private final ClockedGame gameModel;

  /**
   * Instances come only from create(), which adds the observers and listeners.
   */
  private MainWindow(ChessController controller) {
    super();
    gameModel = controller.getGame();
    currentFile = controller.getSession().getCurrentFile();
  }
  
  static MainWindow create(ChessController controller) {
    MainWindow mainWindow = new MainWindow(controller);

    // for setting the title
    mainWindow.currentFile.addObserver(mainWindow);
    // addObserver does not notify, so the initial title is set directly.
    mainWindow.updateTitle();

    controller.getPreferences().addObserver(mainWindow);
    
    mainWindow.addComponentListener(
        new WindowStateListener(mainWindow, controller));

    mainWindow.addWindowFocusListener(
        new WindowFocusHandler(controller));

    // undo
    InputMap inputMap =
      mainWindow.rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    PreviousPageAction undoAction = new PreviousPageAction(controller);
    // Bound in the focused-window map, so Ctrl+Z works whichever child has focus. The input-map
    // name and the action-map name must match, or the keystroke finds no action.
    inputMap.put(
      KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK),
      StringDecoder.lookup("ZenUOkxOnhs3Z"));
    mainWindow.rootPane.getActionMap().put(StringDecoder.lookup("kenUOkxOnhs3Z"), undoAction);

    // redo
    NextPageAction redoAction = new NextPageAction(controller);
    inputMap.put(
      KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK),
      StringDecoder.lookup("UenUOkxOnhs3K"));
    mainWindow.rootPane.getActionMap().put(StringDecoder.lookup("3enUOkxOnhs3K"), redoAction);

    return mainWindow;
  }

  /**
   * Updates the title, the size or the board labels.
   * 
   * @see java.util.Observer#update(java.util.Observable,
   *      java.lang.Object)
   */
  @Override
  public final void update(Observable source, Object data) {
    // Only the file observable is matched by identity. Preference notifications are told apart by
    // their data value.
    if (source == currentFile) {
      updateTitle();
    } else if(ChessStrings.RESIZE_REQUESTED.equals(data)) {
      resizeToFit();
    } else if (ChessStrings.COORDINATES_CHANGED.equals(data)) {
      BoardPanel boardPanel = getBoardPanel();
      if(boardPanel == null) {
        return;
      }
      boardPanel.layoutColorLabels();
    }
  }
  
  private BoardPanel getBoardPanel() {
    final Component c = getContentPane().getComponent(0);
    if (c instanceof BoardPanel) {
      return (BoardPanel) getContentPane().getComponent(0);
    }
    return null;
  }

  final void resizeToFit() {
    // frame dims (external) are different from
    // frame content pane dims (internal)
    final int widthDiff = getWidth() - getContentPane().getWidth();
    final int heightDiff = getHeight() - getContentPane().getHeight();

    BoardPanel boardPanel = getBoardPanel();
    if(boardPanel == null) {
      return;
    }
    Dimension prefSize = boardPanel.computePreferredSize();
    Dimension minSize = boardPanel.computeMinimumSize();
    final int prefHeight = prefSize.height + heightDiff;
    final int prefWidth = prefSize.width + widthDiff;
    final int minHeight = minSize.height + heightDiff;
    final int minWidth = minSize.width + widthDiff;

    // Both bits must be set. A frame maximized in one direction only counts as not maximized.
    final boolean maximized = (getExtendedState()
        & JFrame.MAXIMIZED_BOTH)
        == (JFrame.MAXIMIZED_BOTH);
    final boolean grow = !maximized &&
        (prefHeight > getHeight() || prefWidth > getWidth());
    // A maximized frame only gets a minimum that its current size already meets.
    if(!maximized || minHeight <= getHeight() && minWidth <= getWidth()) {
      setMinimumSize(new Dimension(minWidth, minHeight));
    }
    if(grow) {
      setSize(new Dimension(prefWidth, prefHeight));
    }

    // True when the panel's minimum equals REDUCED_SIZE.
    final boolean fullSize =
       BoardPanel.REDUCED_SIZE.equals(minSize);
    // Content exactly at the scaled FULL_SIZE uses integer division, e.g. 800 * 3 / 4 = 600. In
    // that case, with the reduced minimum, the frame snaps to the preferred size.
    if (!maximized && getContentPane().getHeight()
        == BoardPanel.FULL_SIZE.height * BoardPanel.getScaleNumerator()
          / BoardPanel.getScaleDenominator()
        && getContentPane().getWidth()
        == BoardPanel.FULL_SIZE.width * BoardPanel.getScaleNumerator()
          / BoardPanel.getScaleDenominator()
        && fullSize) {
      setSize(prefWidth, prefHeight);
    } else if(!grow) {
      boardPanel.layoutComponents();
      getContentPane().repaint();
    }
  }
  
  /**
   * Sets the title from the current file or the game.
   */
  private void updateTitle() {
    File file = (File) currentFile.getFile();
    // Without a file, the game title is added only once a move exists.
    if (file == null) {
      GameModel g = gameModel.getModel();
      if (!g.getMoves().isEmpty()) {
        setTitle(ProductInfo.NAME + StringDecoder.lookup("PjEP3")
            + PgnExporter.formatGameTitle(g));
      } else {
        setTitle(ProductInfo.NAME);
      }
    } else {
      setTitle(ProductInfo.NAME + StringDecoder.lookup("EjEP3") + file.getName());
    }
  }

}
