package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Restarts the game with the settings' default time control, passing null for the colour.
 */
final class ApplyOtherColorListener
implements ActionListener {

  private MainWindow owner;

  ApplyOtherColorListener(
    MainWindow owner
  ) {

    this.owner = owner;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    owner.controller.startGame(
      owner.controller.getSettings().getDefaultTimeControl(),
      null
    );

  }

}
