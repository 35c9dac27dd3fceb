package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Chooses a piece skin.
 */
final class WhiteSkinListener implements ActionListener {
  private String skin;
  private MainWindow owner;

  WhiteSkinListener(MainWindow owner, String skin) {
    this.owner = owner;
    this.skin = skin;
  }

  @Override
  final public void actionPerformed(ActionEvent event) {
    // Only the skin name is handed on; this listener keeps no state.
    owner.controller.sendChat(skin);
  }
}
