package net.selvobex.sachy;

final class Sides
{
  public static final int[]   indices = { 1, 2, 3, 4, 5, 6, 7, 8 };
  
  /**
   * Indices up to 16 belong to black and those above belong to white; the start and end offsets
   * mirror each other.
   */
  public static int getStartOffset(int index) {
    if (index <= 16) {
      return 0;
    }
    
    return 16;
  }
  
  public static int getEndOffset(int index) {
    if (index <= 16) {
      return 16;
    }
    
    return 0;
  }
  
  public static Side sideOf(int index) {
    if (index <= 16) {
      return Side.black;
    }
    
    return Side.white;
  }
}
