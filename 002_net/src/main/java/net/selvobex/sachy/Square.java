package net.selvobex.sachy;

final class Square
  implements Cloneable
{
  private final int file;
  private final int rank;
  private final int index;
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
  
  public static Square at(int file, int rank) {
    return BOARD[file][rank];
  }
  
  final int getControl() {
    return control;
  }
  
  static {
    BOARD = new Square['\b'][];
    for (int __f = 0; __f < 8; __f++) {
      BOARD[__f] = new Square['\b'];
    }
    for (int __f = 0; __f < 8; __f++) {
      for (int __r = 0; __r < 8; __r++) {
        Square sq = new Square(__f, __r);
        BOARD[__f][__r] = sq;
      }
    }
    

    for (int __f = 0; __f < 8; __f++) {
      for (int __r = 0; __r < 8; __r++) {
        for (int d : Board.allDirections) {
          int f = __f;
          int r = __r;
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
            BOARD[__f][__r].neighbors[d] = null;
          } else {
            BOARD[__f][__r].neighbors[d] = BOARD[f][r];
          }
          f = __f;
          r = __r;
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
            BOARD[__f][__r].knightMoves[d] = null;
          } else {
            BOARD[__f][__r].knightMoves[d] = BOARD[f][r];
          }
        }
      }
    }
  }
  
  private Square(int file, int rank) {
    this.file = file;
    this.rank = rank;
    int r = rank;
    int f = file;
    index = (f + (r << 3));
    int __control = 0;
    if (rank == 0) {
      __control += 2;
      if ((file == 2) || (file == 5)) __control++;
      if ((file == 1) || (file == 6)) __control++;
    }
    if (file == 0) {
      __control += 2;
      if ((rank == 0) || (rank == 7)) __control++;
      if ((rank == 2) || (rank == 5)) __control++;
      if ((rank == 1) || (rank == 6)) __control++;
    }
    if (rank == 7) {
      __control += 2;
      if ((file == 2) || (file == 5)) __control++;
      if ((file == 1) || (file == 6)) __control++;
    }
    if (file == 7) {
      __control += 2;
      if ((rank == 0) || (rank == 7)) __control++;
      if ((rank == 2) || (rank == 5)) __control++;
      if ((rank == 1) || (rank == 6)) __control++;
    }
    if (rank == 1) {
      __control++;
      if ((file == 2) || (file == 5)) __control++;
    }
    if (file == 1) {
      __control++;
      if ((rank == 2) || (rank == 5)) __control++;
      if ((rank == 1) || (rank == 6)) __control++;
    }
    if (rank == 6) {
      __control++;
      if ((file == 2) || (file == 5)) __control++;
    }
    if (file == 6) {
      __control++;
      if ((rank == 2) || (rank == 5)) __control++;
      if ((rank == 1) || (rank == 6)) __control++;
    }
    if ((rank == 2) || (rank == 5)) {
      if ((file == 2) || (file == 5)) __control++;
    }
    control = __control;
  }
}
