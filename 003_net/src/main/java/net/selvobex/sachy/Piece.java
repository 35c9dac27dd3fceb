package net.selvobex.sachy;

/**
 * Immutable piece on a square. Instances are created only during class initialization, one per
 * layer, type, side and square.
 */
final class Piece {
   private final PieceValue type;
   private final Side side;
   private final boolean occupied;
   private final boolean isBlackSide;
   private final EngineSquare square;
   private final int typeIndex;
   private final int sideIndex;
   private final int[] attackDirections;
   private final long hashValue;
   private static final Piece[][][][] PIECE_CACHE = new Piece[2][][][];
   /**
    * Must stay above the static block, which stores it in the cache.
    */
   public static final Piece EMPTY_PIECE = new Piece(false, 1, -1, -1, null);
   private static final int[] NO_DIRECTIONS = new int[0];
   public static final Piece[] PIECES_BY_INDEX;

   /**
    * Always returns the layer-1 instance, whose isBlackSide is true, whatever layer this piece
    * came from.
    */
   public final Piece atSquare(EngineSquare square) {
      return PIECE_CACHE[1][this.typeIndex][this.sideIndex][square.index()];
   }

   /**
    * Ignores this piece's type: the result is the king of the same side on the move's last square.
    */
   public final Piece kingAtSquare(Move move) {
      return PIECE_CACHE[1][PieceValue.king.ordinal()][this.sideIndex][move.last().index()];
   }

   private Piece(boolean occupied, int blackFlag, int typeIdx, int sideIdx, EngineSquare square) {
      this.occupied = occupied;
      this.isBlackSide = blackFlag != 0;
      this.typeIndex = typeIdx;
      if (typeIdx != -1) {
         this.type = PieceValue.getAll()[typeIdx];
      } else {
         this.type = null;
      }

      this.sideIndex = sideIdx;
      if (sideIdx != -1) {
         this.side = Side.all()[sideIdx];
      } else {
         this.side = null;
      }

      this.square = square;
      if (this.type == PieceValue.king) {
         this.attackDirections = EngineBoard.ALL_DIRECTIONS;
      } else if (this.side == Side.black) {
         this.attackDirections = EngineBoard.ORTHOGONAL_LOW;
      } else if (this.side == Side.white) {
         this.attackDirections = EngineBoard.ORTHOGONAL_HIGH;
      } else {
         this.attackDirections = NO_DIRECTIONS;
      }

      // Object.hashCode is not overridden, so this value is identity-based and differs between
      // runs. The product is computed in int and can wrap before widening to long.
      this.hashValue = this.hashCode() * this.hashCode();
   }

   public final PieceValue getType() {
      return this.type;
   }

   public final Side getSide() {
      return this.side;
   }

   public final boolean isOccupied() {
      return this.occupied;
   }

   public final EngineSquare getSquare() {
      return this.square;
   }

   final int[] getAttackDirections() {
      return this.attackDirections;
   }

   public final long getHashValue() {
      return this.hashValue;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      if (this.occupied) {
         sb.append(this.type.toString());
         sb.append(PropertyStore.decodeText("DD31="));
         sb.append(this.square.fileName());
         sb.append(PropertyStore.decodeText("XXF=="));
         sb.append(this.square.row());
         sb.append(PropertyStore.decodeText("YYs2="));
      }

      sb.append(PropertyStore.decodeText("HZiUrH37tL}=="));
      sb.append(this.isBlackSide);
      sb.append(PropertyStore.decodeText("3Lb31KY&wMUh="));
      sb.append(this.occupied);
      return sb.toString();
   }

   static {
      for(int ci = 0; ci < 2; ++ci) {
         PIECE_CACHE[ci] = new Piece[PieceValue.getAll().length][][];

         for(int ti = 0; ti < PieceValue.getAll().length; ++ti) {
            PIECE_CACHE[ci][ti] = new Piece[Side.all().length][];

            for(int si = 0; si < Side.all().length; ++si) {
               PIECE_CACHE[ci][ti][si] = new Piece[64];

               for(int r = 0; r < 8; ++r) {
                  for(int f = 0; f < 8; ++f) {
                     EngineSquare sq = EngineSquare.of(r, f);
                     // Only squares with r + f odd get real pieces; the others share EMPTY_PIECE,
                     // so the cache holds no nulls.
                     if ((r + f) % 2 == 1) {
                        PIECE_CACHE[ci][ti][si][sq.index()] = new Piece(true, ci, ti, si, sq);
                     } else {
                        PIECE_CACHE[ci][ti][si][sq.index()] = EMPTY_PIECE;
                     }
                  }
               }
            }
         }
      }

      // Each side covers 8 files × 3 rows, half of them dark, giving 12 pawns. Two sides make 24
      // pawns, plus slot 0 for EMPTY_PIECE, so the array needs 25 slots.
      PIECES_BY_INDEX = new Piece[25];
      PIECES_BY_INDEX[0] = EMPTY_PIECE;
      int idx = 1;

      // Starting pawns, in side order, filling the three home rows of each side.
      for(Side side : Side.all()) {
         for(int x = 0; x < 8; ++x) {
            for(int n = 0; n < 3; ++n) {
               int y = side.getPawnRow() - n * side.getDirection();
               if (ChessEngine.isDark(x, y)) {
                  // Uses layer 0, while atSquare returns layer-1 instances.
                  PIECES_BY_INDEX[idx++] = PIECE_CACHE[0][PieceValue.pawn.ordinal()][side.ordinal()][EngineSquare.of(x, y).index()];
               }
            }
         }
      }

   }
}
