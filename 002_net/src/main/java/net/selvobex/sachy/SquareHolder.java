package net.selvobex.sachy;

/**
 * A menu item carrying a Defaults value that is fixed at construction.
 */
@SuppressWarnings("serial")
final class SquareHolder extends AntialiasedRadioMenuItem {

 private final Defaults square;

 public SquareHolder(Defaults square){
  super();
  this.square = square;
 }

 final Defaults getSquare(){
  return square;
 }

}
