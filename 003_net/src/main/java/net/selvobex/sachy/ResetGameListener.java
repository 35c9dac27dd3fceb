package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each click goes straight to the controller's undoMove; nothing else is reset here.
 */
final class ResetGameListener
implements ActionListener {

  private MainWindow owner;

  ResetGameListener(
    MainWindow owner
  ) {

    this.owner = owner;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    owner.controller.undoMove();

  }

}
