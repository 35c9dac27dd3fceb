package net.selvobex.sachy;

/**
 * One of 64 shared squares, built once in the static block and fetched with at(file, rank).
 */
final class Square implements Cloneable {
   private final int file;
   private final int rank;
   private final int index;
   /**
    * Indexed directly by direction value, so the array is sized one past the direction count.
    */
   private final Square[] moveLinks = new Square[Board.allDirections.length + 1];
   private final Square[] jumpLinks = new Square[Board.allDirections.length + 1];
   private final int weight;

   public final int index() {
      return this.index;
   }

   public final int file() {
      return this.file;
   }

   public final int rank() {
      return this.rank;
   }

   public final Square[] moveLinks() {
      return this.moveLinks;
   }

   public final Square[] jumpLinks() {
      return this.jumpLinks;
   }

   /**
    * There is no range check; a file or rank outside 0 to 7 throws.
    */
   public static Square at(int file, int rank) {
      return squares[file][rank];
   }

   final int weight() {
      return this.weight;
   }

   private Square(int file, int rank) {
      this.file = file;
      this.rank = rank;
      // Index is file + rank * 8, so file 2, rank 3 gives 26.
      this.index = file + (rank << 3);
      // An edge file or rank adds 2 each, a corner 1 more, and a second file or rank 1 each. A
      // corner gets 5, file 1 rank 1 gets 2, and the centre gets 0.
      int weight = 0;
      if (file == 0 || file == 7) {
         weight += 2;
      }

      if (rank == 0 || rank == 7) {
         weight += 2;
      }

      if ((file == 0 || file == 7) && (rank == 0 || rank == 7)) {
         ++weight;
      }

      if (rank == 1 || rank == 6) {
         ++weight;
      }

      if (file == 1 || file == 6) {
         ++weight;
      }

      this.weight = weight;
   }

   private static final Square[][] squares = new Square[8][];

   static {
      int i;
      for(i = 0; i < 8; ++i) {
         squares[i] = new Square[8];
      }

      for(i = 0; i < 8; ++i) {
         for(int rank = 0; rank < 8; ++rank) {
            Square square = new Square(i, rank);
            squares[i][rank] = square;
         }
      }

      int[] directions;
      int count = (directions = Board.allDirections).length;

      // Links are filled only after all 64 squares exist, since each one refers to another square.
      for(i = 0; i < count; ++i) {
         int direction = directions[i];

         for(int file = 0; file < 8; ++file) {
            for(int rank = 0; rank < 8; ++rank) {
               // neighbour one step away in this direction
               int stepFile = file;
               int stepRank = rank;
               switch(direction) {
               // Direction 1 is file +1, rank -1. The rest go round in order, with 4 being rank +1
               // and 8 rank -1.
               case 1:
                  ++stepFile;
                  --stepRank;
                  break;
               case 2:
                  ++stepFile;
                  break;
               case 3:
                  ++stepFile;
                  ++stepRank;
                  break;
               case 4:
                  ++stepRank;
                  break;
               case 5:
                  --stepFile;
                  ++stepRank;
                  break;
               case 6:
                  --stepFile;
                  break;
               case 7:
                  --stepFile;
                  --stepRank;
                  break;
               case 8:
                  --stepRank;
                  break;
               // Any other direction leaves the offset zero, linking the square to itself.
               default:
                  break;
               }

               Square square = squares[file][rank];
               // Off-board targets are stored as null, so callers must check.
               if (stepFile < 8 && stepFile >= 0 && stepRank < 8 && stepRank >= 0) {
                  square.moveLinks[direction] = squares[stepFile][stepRank];
               } else {
                  square.moveLinks[direction] = null;
               }

               // knight jump assigned to this direction
               int jumpFile = file;
               int jumpRank = rank;
               switch(direction) {
               case 1:
                  ++jumpFile;
                  jumpRank -= 2;
                  break;
               case 2:
                  jumpFile += 2;
                  --jumpRank;
                  break;
               case 3:
                  jumpFile += 2;
                  ++jumpRank;
                  break;
               case 4:
                  ++jumpFile;
                  jumpRank += 2;
                  break;
               case 5:
                  --jumpFile;
                  jumpRank += 2;
                  break;
               case 6:
                  jumpFile -= 2;
                  ++jumpRank;
                  break;
               case 7:
                  jumpFile -= 2;
                  --jumpRank;
                  break;
               case 8:
                  --jumpFile;
                  jumpRank -= 2;
                  break;
               default:
                  break;
               }

               if (jumpFile < 8 && jumpFile >= 0 && jumpRank < 8 && jumpRank >= 0) {
                  square.jumpLinks[direction] = squares[jumpFile][jumpRank];
               } else {
                  square.jumpLinks[direction] = null;
               }
            }
         }
      }

   }
}
