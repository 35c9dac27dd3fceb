package net.selvobex.sachy;

/**
 * Every callback does nothing by default, so subclasses override only the events they use.
 */
abstract class Listener
{
  void reset() {}
  
  void onMove(Move move) {}
  
  void onTurnStart(int turns) {}
  
  void onPieceAdded(int pos, Piece piece) {}
  
  void onPieceRemoved(int pos, Piece piece) {}
  
  void onTurnEnd(int turns) {}
}
