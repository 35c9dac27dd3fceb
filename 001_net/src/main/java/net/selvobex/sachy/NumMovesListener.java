package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NumMovesListener implements ActionListener {
   private MainWindowBuilder owner;
   NumMovesListener(MainWindowBuilder window) {
      this.owner = window;
   }
   @Override
   public final void actionPerformed(ActionEvent e) {
      // Does nothing in the full-only state; otherwise the value of getState().undo() fills the
      // msg_num_moves text.
      if (!owner.game.isFullOnly()) {
         Game.setStatus(owner.game, String.format(MessageBundle.getBundle().getString("msg_num_moves"),
               Integer.valueOf(owner.game.getState().undo())));
      }
   }
}
