package net.selvobex.sachy;

/**
 * count starts at 1 for the first sighting; the move number argument is not stored.
 */
final class MoveCount
{
  int count = 1;
  
  MoveCount(int moveNumber) {}
}
