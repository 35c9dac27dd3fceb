package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

/**
 * Clears the other two mode toggles and re-enables both view toggles, leaving their pressed state
 * for the user to choose.
 */
final class NoTimeListener
implements ActionListener {

  private JToggleButton button;

  private JToggleButton otherButton;

  private JToggleButton thirdButton;

  private JToggleButton fourthButton;

  NoTimeListener(
    NewGameDialog dialog,
    JToggleButton button,
    JToggleButton otherButton,
    JToggleButton thirdButton,
    JToggleButton fourthButton
  ) {

    this.button = button;
    this.otherButton = otherButton;

    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    button.setSelected( false );
    otherButton.setSelected( false );

    thirdButton.setEnabled( true );
    fourthButton.setEnabled( true );

  }

}
