package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Re-syncs the time widgets' enabled state whenever the time-limit box toggles.
 */
final class DialogRefreshListener
implements ActionListener {

  private NewGameDialog dialog;

  DialogRefreshListener( NewGameDialog dialog ) {

    this.dialog = dialog;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    dialog.updateEnabledState();

  }

}
