package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackActionListener implements ActionListener {
   private ChessApp controller;

   BackActionListener(BackButton button, ChessApp controller) {
      this.controller = controller;
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      // Steps one move back without a bounds check; BackButton only enables itself while the
      // current index is above zero.
      this.controller.selectIndex(this.controller.getGame().getCurrentIndex() - 1);
   }
}
