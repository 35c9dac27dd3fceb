package net.selvobex.sachy;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Observable;
import java.util.Observer;

import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * Observes the file holder for title changes and the settings for fullscreen and colour changes.
 */
final class MainFrame extends JFrame implements Observer {
   private final ObjectValueObservable fileHolder;
   private final TimedGame gameModel;

   private MainFrame(ChessApp app) {
      this.gameModel = app.getGame();
      this.fileHolder = app.getUi().getFileHolder();
   }

   static MainFrame create(ChessApp app) {
      MainFrame frame;
      (frame = new MainFrame(app)).fileHolder.addObserver(frame);
      // The title is set once here; later changes arrive through update.
      frame.updateTitle();
      app.getSettings().addObserver(frame);
      frame.addComponentListener(new MainFrameListener(frame, app));
      frame.addWindowFocusListener(new WindowFocusHandler(app));
      // Map 2 is WHEN_IN_FOCUSED_WINDOW, so the shortcuts fire whichever child has focus.
      InputMap inputMap = frame.rootPane.getInputMap(2);
      PreviousMoveAction previousAction = new PreviousMoveAction(app);
      // Ctrl+Z steps back and Ctrl+Y steps forward; each input-map key must equal its action-map
      // key to reach the action.
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), PropertyStore.decodeText("3YiZ3|x3iKsw{"));
      frame.rootPane.getActionMap().put(PropertyStore.decodeText("iYiZ3|x3iKsw{"), previousAction);
      NextMoveAction nextAction = new NextMoveAction(app);
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK), PropertyStore.decodeText("3YiZ3|x3iKsw}"));
      frame.rootPane.getActionMap().put(PropertyStore.decodeText("ZYiZ3|x3iKsw}"), nextAction);
      return frame;
   }

   @Override
   public final void update(Observable observable, Object argument) {
      // A file-holder change retitles the window; for settings, the argument names the changed
      // key.
      if(observable == this.fileHolder) {
         this.updateTitle();
      } else if(SettingKeys.fullscreenKey.equals(argument)) {
         this.refreshSize();
      } else {
         if(SettingKeys.colorKey.equals(argument)) {
            MainPanel panel;
            if((panel = this.findBoardPanel()) == null) {
               return;
            }

            panel.layoutWhiteIcons();
            panel.layoutBlackIcons();
         }

      }
   }

   private MainPanel findBoardPanel() {
      return this.getContentPane().getComponent(0) instanceof MainPanel?(MainPanel)this.getContentPane().getComponent(0):null;
   }

   final void refreshSize() {
      // the decorations and the menu bar, not the sizes of a frame that the window manager may still be changing
      Insets insets = this.getInsets();
      int extraWidth = insets.left + insets.right;
      int extraHeight = insets.top + insets.bottom + this.getJMenuBar().getPreferredSize().height;
      MainPanel panel;
      if((panel = this.findBoardPanel()) == null) {
         return;
      } else {
         Dimension boardSize = panel.computeBoardSize();
         Dimension baseSize = panel.getBaseSize();
         int frameHeight = boardSize.height + extraHeight;
         int frameWidth = boardSize.width + extraWidth;
         int minHeight = baseSize.height + extraHeight;
         int minWidth = baseSize.width + extraWidth;
         // Bits 2 and 4 are MAXIMIZED_HORIZ and MAXIMIZED_VERT; both set means fully maximized.
         boolean maximized = (this.getExtendedState() & 6) == 6;
         boolean grow = !maximized && (frameHeight > this.getHeight() || frameWidth > this.getWidth());
         // While maximized, the minimum is only set if the current size already meets it, so the
         // window is not forced to resize.
         if(!maximized || minHeight <= this.getHeight() && minWidth <= this.getWidth()) {
            this.setMinimumSize(new Dimension(minWidth, minHeight));
         }

         // The frame only grows to fit the board here and is never shrunk.
         if(grow) {
            this.setSize(new Dimension(frameWidth, frameHeight));
         }

         // Unless the content exactly matches the scaled full size with the compact base size
         // (fullSize width 800 at 3/2 gives 1200), lay out in place instead of snapping the frame.
         if(maximized || this.getContentPane().getHeight() != MainPanel.fullSize.height * MainPanel.getScaleNum() / MainPanel.getScaleDen() || this.getContentPane().getWidth() != MainPanel.fullSize.width * MainPanel.getScaleNum() / MainPanel.getScaleDen() || !MainPanel.compactSize.equals(baseSize)) {
            if(!grow) {
               panel.layoutComponents();
               this.getContentPane().repaint();
            }
         } else {
            this.setSize(frameWidth, frameHeight);
         }
      }
   }

   private void updateTitle() {
      File file;
      if((file = (File)this.fileHolder.getValue()) == null) {
         GameRecord state;
         // With no file open, the player names are added once moves exist.
         if(!(state = this.gameModel.getState()).getMoves().isEmpty()) {
            this.setTitle(Constants.TEXT_A + PropertyStore.decodeText("DDV<w") + PgnWriter.formatPlayers(state));
         } else {
            this.setTitle(Constants.TEXT_A);
         }
      } else {
         this.setTitle(Constants.TEXT_A + PropertyStore.decodeText("ADV<w") + file.getName());
      }
   }
}
