package net.selvobex.sachy;

/**
 * Reports progress as the source's depth.
 */
final class MoveCounter extends TaskProgressBar {

 final int currentState(){
  return source.getDepth();
 }
}
