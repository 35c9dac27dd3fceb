package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Chooses black in the new-game dialog and clears the partner toggle, so only one colour stays
 * pressed.
 */
final class BlackColorListener
implements ActionListener {

  private JToggleButton button;

  private NewGameDialog dialog;

  BlackColorListener(
    NewGameDialog dialog,
    JToggleButton button
  ) {

    this.dialog = dialog;

    this.button = button;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    button.setSelected( false );

    dialog.playerColor = Colour.black;

  }

}
