package net.selvobex.sachy;

import java.util.Observable;

final class ObservingGameButton
extends ObservingButton {

  private ObjectValueObservable condition;

  @Override
  final protected void setGame( ChessApp controller ) {

    super.setGame( controller );

    // The flag's value must be a non-null Boolean, or update throws.
    condition =
      controller.getUi().getEnabledFlag();

    condition.addObserver( this );

    addActionListener(
      new NewGameActionListener(
        this,
        controller
      )
    );

  }

  /**
   * Mirrors the UI enabled flag onto this button on every change.
   */
  @Override
  final public void update(
    Observable observable,
    Object obj
  ) {

    if ( ( ( Boolean )condition.getValue() ).booleanValue() ) {

      setEnabled( true );

    } else {

      setEnabled( false );

    }

  }

}
