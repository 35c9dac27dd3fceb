package net.selvobex.sachy;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NextMoveAction extends AbstractAction {
   private ChessApp controller;

   NextMoveAction(ChessApp controller) {
      this.controller = controller;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      int index;
      // Only moves forward while a later move exists; the last index is getMoveCount() - 1.
      if((index = this.controller.getGame().getCurrentIndex()) < this.controller.getGame().getMoveCount() - 1) {
         this.controller.selectIndex(index + 1);
      }

   }
}
