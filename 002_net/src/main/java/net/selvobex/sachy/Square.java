package net.selvobex.sachy;

/**
 * All 64 squares are built once and shared through at(). The index is file plus rank times 8, so
 * file 3, rank 2 gives 19.
 */
final class Square
  implements Cloneable
{
  private final int file;
  private final int rank;
  private final int index;
  /**
   * Both arrays are one longer than the direction count, so a direction value equal to that count
   * still fits as an index.
   */
  private final Square[] neighbors = new Square[Board.allDirections.length + 1];
  private final Square[] knightMoves = new Square[Board.allDirections.length + 1];
  private final int control;
  private static final Square[][] BOARD;
  
  public final int getIndex() {
    return index;
  }
  
  public final int getFile() {
    return file;
  }
  
  public final int getRank() {
    return rank;
  }
  
  public final Square[] getNeighbors() {
    return neighbors;
  }
  
  public final Square[] getKnightMoves() {
    return knightMoves;
  }
  
  /**
   * File and rank must be 0 to 7, or the array lookup throws.
   */
  public static Square at(int file, int rank) {
    return BOARD[file][rank];
  }
  
  final int getControl() {
    return control;
  }
  
  static {
    // '\b' is the char value 8.
    BOARD = new Square['\b'][];
    for (int file = 0; file < 8; file++) {
      BOARD[file] = new Square['\b'];
    }
    for (int file = 0; file < 8; file++) {
      for (int rank = 0; rank < 8; rank++) {
        Square sq = new Square(file, rank);
        BOARD[file][rank] = sq;
      }
    }
    

    // Directions go round from file+1, rank-1 (1) to rank-1 (8). The knight jumps reuse the same
    // numbers for the eight L-shapes. A target off the board is stored as null.
    for (int file = 0; file < 8; file++) {
      for (int rank = 0; rank < 8; rank++) {
        for (int d : Board.allDirections) {
          int f = file;
          int r = rank;
          switch (d)
          {
          case 1:  f++; r--; break;
          case 2:  f++; break;
          case 3:  f++; r++; break;
          case 4:  r++; break;
          case 5:  f--; r++; break;
          case 6:  f--; break;
          case 7:  f--; r--; break;
          case 8:  r--;
          }
          
          if ((f >= 8) || (f < 0) || (r >= 8) || (r < 0)) {
            BOARD[file][rank].neighbors[d] = null;
          } else {
            BOARD[file][rank].neighbors[d] = BOARD[f][r];
          }
          f = file;
          r = rank;
          switch (d)
          {
          case 1:  f++; r -= 2; break;
          case 2:  f += 2; r--; break;
          case 3:  f += 2; r++; break;
          case 4:  f++; r += 2; break;
          case 5:  f--; r += 2; break;
          case 6:  f -= 2; r++; break;
          case 7:  f -= 2; r--; break;
          case 8:  f--; r -= 2;
          }
          
          if ((f >= 8) || (f < 0) || (r >= 8) || (r < 0)) {
            BOARD[file][rank].knightMoves[d] = null;
          } else {
            BOARD[file][rank].knightMoves[d] = BOARD[f][r];
          }
        }
      }
    }
  }
  
  /**
   * The control value grows toward the edges. Corner file 0, rank 0 gets 2 for rank 0, plus 2 and
   * 1 for file 0, so 5. File 2, rank 2 gets only 1, and file 3, rank 3 gets 0.
   */
  private Square(int file, int rank) {
    this.file = file;
    this.rank = rank;
    int r = rank;
    int f = file;
    index = (f + (r << 3));
    int controlCount = 0;
    if (rank == 0) {
      controlCount += 2;
      if ((file == 2) || (file == 5)) controlCount++;
      if ((file == 1) || (file == 6)) controlCount++;
    }
    if (file == 0) {
      controlCount += 2;
      if ((rank == 0) || (rank == 7)) controlCount++;
      if ((rank == 2) || (rank == 5)) controlCount++;
      if ((rank == 1) || (rank == 6)) controlCount++;
    }
    if (rank == 7) {
      controlCount += 2;
      if ((file == 2) || (file == 5)) controlCount++;
      if ((file == 1) || (file == 6)) controlCount++;
    }
    if (file == 7) {
      controlCount += 2;
      if ((rank == 0) || (rank == 7)) controlCount++;
      if ((rank == 2) || (rank == 5)) controlCount++;
      if ((rank == 1) || (rank == 6)) controlCount++;
    }
    if (rank == 1) {
      controlCount++;
      if ((file == 2) || (file == 5)) controlCount++;
    }
    if (file == 1) {
      controlCount++;
      if ((rank == 2) || (rank == 5)) controlCount++;
      if ((rank == 1) || (rank == 6)) controlCount++;
    }
    if (rank == 6) {
      controlCount++;
      if ((file == 2) || (file == 5)) controlCount++;
    }
    if (file == 6) {
      controlCount++;
      if ((rank == 2) || (rank == 5)) controlCount++;
      if ((rank == 1) || (rank == 6)) controlCount++;
    }
    if ((rank == 2) || (rank == 5)) {
      if ((file == 2) || (file == 5)) controlCount++;
    }
    control = controlCount;
  }
}
