package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LevelListener implements ActionListener {
   private MainWindowBuilder owner;

   private int index;

   private PieceColor side;

   LevelListener(MainWindowBuilder window, int i, PieceColor color) {
      this.owner = window;
      this.index = i;
      this.side = color;
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      // index is the 1-based level number, since fillLevelMenu passes i + 1.
      owner.game.setLevel(index, side);
   }
}
