package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Chooses a board skin.
 */
final class BlackSkinListener implements ActionListener {
  private String skin;
  private MainWindow owner;

  /**
   * Each skin menu item gets its own listener, which holds the skin name it sends.
   */
  BlackSkinListener(MainWindow owner, String skin) {
    this.owner = owner;
    this.skin = skin;
  }

  @Override
  final public void actionPerformed(ActionEvent event) {
    owner.controller.sendEmote(skin);
  }
}
