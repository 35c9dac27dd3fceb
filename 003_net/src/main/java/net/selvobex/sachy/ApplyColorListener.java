package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Restarts the game with the settings' format, passing null for the colour.
 */
final class ApplyColorListener
implements ActionListener {

  private MainWindow owner;

  ApplyColorListener(
    MainWindow owner
  ) {

    this.owner = owner;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    owner.controller.startGame(
      owner.controller.getSettings().getFormat(),
      null
    );

  }

}
