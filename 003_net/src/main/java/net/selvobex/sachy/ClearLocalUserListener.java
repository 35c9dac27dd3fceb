package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Clears the partner toggle when this one is clicked; the dialog argument is not kept.
 */
final class ClearLocalUserListener
implements ActionListener {

  private JToggleButton button;

  ClearLocalUserListener(
    NewGameDialog dialog,
    JToggleButton button
  ) {

    this.button = button;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    button.setSelected( false );

  } 

}
