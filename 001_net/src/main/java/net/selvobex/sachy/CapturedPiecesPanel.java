package net.selvobex.sachy;

import java.awt.Component;
import java.util.Observable;
import java.util.Observer;

/**
 * A simple panel for captured pieces
 */
final class CapturedPiecesPanel extends AbstractBoardPanel implements Observer {
   private static int[] allIndices = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };

   /**
    * Rows 8 and 9 lie past the board's eight ranks and hold the captured pieces; getRowOffset must
    * stay 8 to match the first of them.
    */
   private static int[] hiddenIndices = { 8, 9 };

   /**
    * Create a new panel.
    *
    * @param screen The parent window.
    */
   public CapturedPiecesPanel(Component screen) {
      super(screen);
   }

   /**
    * Update the component to match the specified Game.
    * 
    * @param gameArg The new Game to use.
    */
   @Override
   public final void setGame(Game gameArg) {
      super.setGame(gameArg);
      clearRelease();
   }

   /**
    * Return the column indices for this component.
    *
    * @return Always 0-15 (all of them).
    */
   @Override
   protected final int[] getFiles() {
      return allIndices;
   }

   /**
    * Return the row indices for this component.
    * 
    * @return Always 8 and 9.
    */
   @Override
   protected final int[] getRanks() {
      return hiddenIndices;
   }

   /**
    * Return the row offset for this component.
    *
    * @return Always 8.
    */
   @Override
   protected final int getRowOffset() {
      return 8;
   }

   /**
    * Transform a row index into an internal unrotated index.
    * 
    * @param rank The row index.
    * @return The internal equivalent, without rotation applied.
    */
   @Override
   protected final int toBoardIndex(int rank) {
      // Captured rows are not rotated with the board view, so the rank passes through unchanged.
      return rank;
   }

   /**
    * Update the board panel to display the game's position and other relevant
    * settings.
    *
    * @param o The observed object to react to.
    * @param arg The parameter for which changes are being reported.
    */
   @Override
   public final void update(Observable o, Object arg) {
      // The show_taken setting only changes visibility, so it is handled here and the superclass
      // refresh is skipped.
      if ("show_taken".equals(arg)) {
         clearRelease();
      } else {
         super.update(o, arg);
      }
   }

   /**
    * Called on every game change, so a newly set game's show_taken setting takes effect at once.
    */
   private void clearRelease() {
      setVisible(getGame().getSettings().getBoolean("show_taken"));
   }
}
