package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Pauses the controller's timer on click; the button argument is not stored.
 */
final class NewGameActionListener
implements ActionListener {

  private ChessApp controller;

  NewGameActionListener(
    ObservingGameButton button,
    ChessApp controller
  ) {

    this.controller =
      controller;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    controller.pauseTimer();

  }

}
