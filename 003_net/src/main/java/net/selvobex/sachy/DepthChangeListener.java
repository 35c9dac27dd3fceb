package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;

final class DepthChangeListener
implements ActionListener {

  private JSpinner spinner;

  private ColorChoiceDialog dialog;

  DepthChangeListener(
    ColorChoiceDialog dialog,
    JSpinner spinner
  ) {

    this.dialog = dialog;
    this.spinner = spinner;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    final int oldDepth =
      dialog.controller.getGame().getDepth();

    int newDepth =
      ( ( Integer )spinner.getValue() ).intValue();

    final Colour color =
      dialog.getSelectedColor();

    // Inverts the dialog's depth/2+1: level 3 gives depth 4 for black, 5 for white.
    newDepth =
      ( newDepth - 1 ) * 2
        + ( color == Colour.white ? 1 : 0 );

    // setLevel is called only when the depth changes.
    if ( newDepth != oldDepth ) {

      dialog.controller.setLevel( newDepth );

    }

    // The dialog closes whether or not the depth changed.
    DialogObserver.replaceWindow(
      dialog,
      null
    );

  }

}
