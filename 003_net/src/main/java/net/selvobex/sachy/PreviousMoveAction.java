package net.selvobex.sachy;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class PreviousMoveAction extends AbstractAction {
   private ChessApp controller;

   PreviousMoveAction(ChessApp controller) {
      this.controller = controller;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      int index;
      // At index zero the action does nothing.
      if((index = this.controller.getGame().getCurrentIndex()) > 0) {
         this.controller.selectIndex(index - 1);
      }

   }
}
