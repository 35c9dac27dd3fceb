package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

final class StartGameListener
implements ActionListener {

  private JToggleButton userButton;

  private JToggleButton machineButton;

  private JToggleButton userViewButton;

  private JToggleButton blackViewButton;

  private NewGameDialog dialog;

  StartGameListener(
    NewGameDialog dialog,
    JToggleButton userButton,
    JToggleButton machineButton,
    JToggleButton userViewButton,
    JToggleButton blackViewButton
  ) {

    this.dialog = dialog;

    this.userButton = userButton;
    this.machineButton = machineButton;
    this.userViewButton = userViewButton;
    this.blackViewButton = blackViewButton;

  }

  @Override
  final public void actionPerformed(
    ActionEvent event
  ) {

    final boolean timeEnabled =
      dialog.timeLimitCheckBox.isSelected();

    int value;

    // Minutes to seconds, e.g. 5 gives 300; an unticked box stores -1, the value NewGameDialog
    // checks to restore it.
    if ( timeEnabled ) {

      value =
        ( ( Integer )dialog.minutesSpinner.getValue() ).intValue() * 60;

    } else {

      value = -1;

    }

    final int timeLimit =
      value;

    // The increment is read even when the time limit is off.
    value =
      ( ( Integer )dialog.secondsSpinner.getValue() ).intValue();

    final int increment =
      value;

    final LocalPlayerType playerA;
    final LocalPlayerType playerB;

    // A pressed mode toggle gives both sides the same type; otherwise the view and colour toggles
    // decide.
    if ( userButton.isSelected() ) {

      playerB =
        LocalPlayerType.LocalUser;

      playerA = playerB;

    } else if ( machineButton.isSelected() ) {

      playerB =
        LocalPlayerType.LocalMachine;

      playerA = playerB;

    } else if (
      userViewButton.isSelected()
        ^ blackViewButton.isSelected()
    ) {

      playerA =
        LocalPlayerType.LocalUser;

      playerB =
        LocalPlayerType.LocalMachine;

    } else {

      playerA =
        LocalPlayerType.LocalMachine;

      playerB =
        LocalPlayerType.LocalUser;

    }

    final TimeControl newTimeControl;

    // The same limit is passed for both sides.
    newTimeControl =
      new TimeControl(
        TimeControlType.STRAIGHT,
        timeLimit,
        timeLimit,
        increment,
        playerA,
        playerB
      );

    dialog.controller.startGame(
      newTimeControl,
      dialog.playerColor
    );

    // The dialog closes after the game starts.
    DialogObserver.replaceWindow(
      dialog,
      null
    );

  }

}
