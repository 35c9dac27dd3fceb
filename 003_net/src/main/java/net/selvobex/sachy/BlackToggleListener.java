package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Attached to the white toggle: keeps the black toggle the inverse of white.
 */
final class BlackToggleListener
implements ActionListener {

  private ColorChoiceDialog dialog;

  BlackToggleListener(
    ColorChoiceDialog dialog
  ) {

    this.dialog = dialog;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    dialog.blackButton.setSelected(
      !dialog.whiteButton.isSelected()
    );

  }

}
