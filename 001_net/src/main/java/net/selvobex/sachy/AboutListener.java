package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that publishes an OpenFileEvent to the owner's game when triggered.
 */
final class AboutListener implements ActionListener {
   private MainWindowBuilder owner;
   AboutListener(MainWindowBuilder window) {
      this.owner = window;
   }
   @Override
   public final void actionPerformed(ActionEvent e) {
      Game.publish(owner.game, new OpenFileEvent());
   }
}
