package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Attached to the black toggle: keeps the white toggle the inverse of black.
 */
final class WhiteToggleListener
implements ActionListener {

  private ColorChoiceDialog dialog;

  WhiteToggleListener(
    ColorChoiceDialog dialog
  ) {

    this.dialog = dialog;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    dialog.whiteButton.setSelected(
      !dialog.blackButton.isSelected()
    );

  }

}
