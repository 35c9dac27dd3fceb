package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Board of the engine with moves kept up to date piece by piece. Piece slots are 1 to 24; a value
 * of 0 in pieceIndexAt means the square is empty.
 */
final class EngineBoard implements Cloneable {
   static final int[] ORTHOGONAL_LOW = new int[]{0, 1};
   static final int[] ORTHOGONAL_HIGH = new int[]{2, 3};
   static final int[] ALL_DIRECTIONS = new int[]{0, 1, 2, 3};
   /**
    * Maps 0 to 2 and 1 to 3 and back, matching the directions of EngineSquare.
    */
   private static int[] OPPOSITE_DIRECTION = new int[]{2, 3, 0, 1};
   static final int[] DIRECTION_BIT = new int[]{1, 2, 4, 8};
   static final int[] DIRECTION_BIT_HIGH = new int[]{16, 32, 64, 128};
   /**
    * Each entry is the 8-bit complement of the bit in the same place, e.g. 0xFE is ~1 and 0xEF is
    * ~16.
    */
   static final int[] DIRECTION_CLEAR_LOW = new int[]{0xFE, 0xFD, 0xFB, 0xF7};
   static final int[] DIRECTION_CLEAR_HIGH = new int[]{0xEF, 0xDF, 0xBF, 0x7F};
   Side sideToMove;
   int fullMoves;
   private final BoardKey hashKey = new BoardKey(0, 0L);
   /**
    * The hash key multiplied by (repetitionCount + 1), so a repeated position gets another key:
    * hash 100 seen for the second time gives 200.
    */
   final BoardKey repetitionKey = new BoardKey(0, 0L);
   int repetitionCount;
   int irreversibleStart;
   int material;
   private boolean gameOver;
   boolean stopRequested;
   private int pendingCount;
   final Piece[] pieces = new Piece[25];
   final int[] pieceIndexAt = new int[64];
   final int[] attackMask = new int[64];
   final HashSet[] pseudoMoves = new HashSet[25];
   final boolean[] specialMoveFlags = new boolean[25];
   final boolean[][] attackedSquares = new boolean[25][64];
   final boolean[][] reachableSquares = new boolean[25][64];
   final List history = new ArrayList();
   private MoveListener[] listeners = new MoveListener[0];
   int plyCount;

   /**
    * Slot 0 gets no move set, so only indexes 1 to 24 may be passed to generateMoves.
    */
   static EngineBoard create() {
      EngineBoard board = new EngineBoard();

      for(int i = 1; i < 25; ++i) {
         board.pseudoMoves[i] = new HashSet();
      }

      return board;
   }

   private EngineBoard() {
   }

   /**
    * Both keys start equal, which matches a multiplier of 1, meaning no repetition.
    */
   final void setHashKey(int hash, long signature) {
      this.hashKey.hash = hash;
      this.hashKey.signature = signature;
      this.repetitionKey.hash = hash;
      this.repetitionKey.signature = signature;
   }

   final void makeMove(Move move) {
      int fromIndex = this.pieceIndexAt[move.first().index()];
      Piece piece = this.pieces[fromIndex];
      EngineSquare last = move.last();
      // Saved before anything changes, so undoMove can restore the keys, counts and material
      // exactly.
      UndoEntry entry = new UndoEntry(move, piece, this.hashKey.hash, this.hashKey.signature, this.repetitionKey.hash, this.repetitionKey.signature, this.repetitionCount, this.irreversibleStart, this.material);
      this.history.add(entry);

      for(MoveListener listener : this.listeners) {
         listener.onMoveMade(move);
      }

      // Each captured piece is saved for undo, its hash share removed and its slot emptied; moving
      // irreversibleStart keeps the repetition search and move limit from looking back past a
      // capture.
      List<EngineSquare> captures = move.getCaptured();
      for(EngineSquare sq : captures) {
         int target = this.pieceIndexAt[sq.index()];
         entry.addChange(target, this.pieces[target]);
         this.unregisterPiece(target);
         this.clearAttacksOf(target);
         this.unregisterPiece(target);
         Piece captured = this.pieces[target];

         for(MoveListener listener : this.listeners) {
            listener.onPieceRemoved(captured);
         }

         this.hashKey.hash -= captured.hashCode();
         this.hashKey.signature -= captured.getHashValue();
         this.pieces[target] = Piece.EMPTY_PIECE;
         this.irreversibleStart = this.history.size();
      }

      this.unregisterPiece(fromIndex);
      this.clearAttacksOf(fromIndex);
      piece = this.pieces[fromIndex];
      // A pawn reaching row 0 or 7 is replaced by a king, and listeners are told of the swap.
      if (piece.getType() == PieceValue.pawn && (last.row() == 0 || last.row() == 7)) {
         this.pieces[fromIndex] = piece.kingAtSquare(move);

         for(MoveListener listener : this.listeners) {
            listener.onPieceReplaced(piece, this.pieces[fromIndex]);
         }
      } else {
         this.pieces[fromIndex] = piece.atSquare(last);
      }

      // Incremental update: the old piece's share comes out and the new one's goes in.
      this.hashKey.hash += -piece.hashCode() + this.pieces[fromIndex].hashCode();
      this.hashKey.signature += -piece.getHashValue() + this.pieces[fromIndex].getHashValue();
      // The piece must be registered at its new square before moves are generated, since
      // generation reads pieceIndexAt.
      this.registerPiece(fromIndex);
      this.generateMoves(fromIndex);
      this.updateAttacksOf(fromIndex);
      this.sideToMove = Side.opposite(this.sideToMove);
      if (piece.getType() == PieceValue.pawn || !captures.isEmpty()) {
         this.irreversibleStart = this.history.size();
      }

      this.repetitionCount = 0;

      // Look back for the same position with the same side to move.
      for(int i = this.history.size() - 2; i >= this.irreversibleStart; i -= 2) {
         UndoEntry prev = (UndoEntry)this.history.get(i);
         if (prev.getSavedScore() == this.hashKey.hash && prev.getSavedHash() == this.hashKey.signature) {
            this.repetitionCount = prev.getRepeatCount() + 1;
            break;
         }
      }

      this.repetitionKey.hash = this.hashKey.hash * (this.repetitionCount + 1);
      this.repetitionKey.signature = this.hashKey.signature * (long)(this.repetitionCount + 1);
      ++this.fullMoves;
      ++this.plyCount;
   }

   final void undoMove() {
      // Requires at least one made move; the keys are restored from the entry, not recomputed.
      UndoEntry entry = (UndoEntry)this.history.remove(this.history.size() - 1);
      Move mv = entry.getMove();
      EngineSquare last = mv.last();
      // The moved piece now stands on the last square of the move.
      int fromIndex = this.pieceIndexAt[last.index()];
      this.repetitionCount = entry.getRepeatCount();
      this.irreversibleStart = entry.getIrreversibleStart();
      this.hashKey.hash = entry.getSavedScore();
      this.hashKey.signature = entry.getSavedHash();
      this.repetitionKey.hash = entry.getSavedBestScore();
      this.repetitionKey.signature = entry.getSavedBestHash();
      this.material = entry.getSavedMaterial();
      this.unregisterPiece(fromIndex);
      this.clearAttacksOf(fromIndex);
      // Puts back the piece as it was before the move, so a crowned pawn becomes a pawn again.
      this.pieces[fromIndex] = entry.getPiece();
      this.registerPiece(fromIndex);
      this.generateMoves(fromIndex);
      this.updateAttacksOf(fromIndex);
      List chg = entry.getChanges();
      int size = chg.size();

      // Captured pieces return to their own slots in the order they were recorded.
      for(int i = 0; i < size; ++i) {
         SquareChange change = (SquareChange)chg.get(i);
         int sq = change.getSquare();
         Piece p = change.getPiece();
         this.pieces[sq] = p;
         this.registerPiece(sq);
         this.updateAttacksOf(sq);
      }

      this.sideToMove = Side.opposite(this.sideToMove);
      --this.fullMoves;
      --this.plyCount;
   }

   /**
    * Must run while the piece still stands on its start square. Regenerates opponents that
    * attacked that square and any neighbour that may now step or jump into it.
    */
   private void clearAttacksOf(int pieceIndex) {
      Piece moved = this.pieces[pieceIndex];
      EngineSquare startSq = moved.getSquare();
      int startIndex = startSq.index();
      Side mover = moved.getSide();
      Side opponent = Side.opposite(mover);

      for(int index : opponent.getSquares()) {
         if (this.pieces[index].isOccupied() && this.attackedSquares[index][startIndex]) {
            this.generateMoves(index);
         }
      }

      for(int d = 0; d < ALL_DIRECTIONS.length; ++d) {
         int dir = ALL_DIRECTIONS[d];
         EngineSquare neighbor = startSq.neighbors()[dir];
         if (neighbor != null) {
            int neighborIndex = this.pieceIndexAt[neighbor.index()];
            if (neighborIndex != 0) {
               // The neighbouring piece may now step onto the vacated square.
               if (!this.specialMoveFlags[neighborIndex] && this.attacksAlongDirection(neighborIndex, d)) {
                  Move retreat = new Move(neighbor);
                  retreat.getPath().add(startSq);
                  this.pseudoMoves[neighborIndex].add(retreat);
               }

               // The vacated square is now a landing square for jumping the neighbour from the far
               // side, so the pieces that could make that jump are regenerated.
               if (this.pieces[neighborIndex].getSide() != opponent) {
                  EngineSquare far = startSq.farNeighbors()[dir];
                  if (far != null) {
                     for(int ai : opponent.getSquares()) {
                        if (this.pieces[ai].isOccupied() && this.reachableSquares[ai][far.index()] && this.attacksAlongDirection(ai, d)) {
                           this.generateMoves(ai);
                        }
                     }
                  }
               } else {
                  EngineSquare far = startSq.farNeighbors()[dir];
                  if (far != null) {
                     for(int bi : mover.getSquares()) {
                        if (this.pieces[bi].isOccupied() && this.reachableSquares[bi][far.index()] && this.attacksAlongDirection(bi, d)) {
                           this.generateMoves(bi);
                        }
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Runs after the piece is placed: regenerates every piece that reaches its new square,
    * opponents that might now jump it, and neighbours pointing at it.
    */
   private void updateAttacksOf(int pieceIndex) {
      Piece moved = this.pieces[pieceIndex];
      EngineSquare square = moved.getSquare();
      int sq = square.index();
      Side opponent = Side.opposite(moved.getSide());

      for(int index = 1; index < 25; ++index) {
         if (this.pieces[index].isOccupied() && this.reachableSquares[index][sq]) {
            this.generateMoves(index);
         }
      }

      if (!square.isEdge()) {
         for(int i = 0; i < ALL_DIRECTIONS.length; ++i) {
            int direction = ALL_DIRECTIONS[i];
            // Needs no null check: a square off the border has all four neighbours.
            int sq2 = square.neighbors()[direction].index();

            for(int ai : opponent.getSquares()) {
               if (this.pieces[ai].isOccupied() && this.reachableSquares[ai][sq2] && this.attacksAlongDirection(ai, i)) {
                  this.generateMoves(ai);
               }
            }
         }
      }

      for(int i = 0; i < ALL_DIRECTIONS.length; ++i) {
         int direction = ALL_DIRECTIONS[i];
         EngineSquare neighbor = square.neighbors()[direction];
         if (neighbor != null) {
            int neighborIndex = this.pieceIndexAt[neighbor.index()];
            if (neighborIndex != 0 && this.attacksAlongDirection(neighborIndex, i)) {
               this.generateMoves(neighborIndex);
            }
         }
      }

   }

   /**
    * True when the piece's attack directions include the reverse of direction, e.g. direction 0
    * checks for 2.
    */
   private boolean attacksAlongDirection(int pieceIndex, int direction) {
      int opposite = OPPOSITE_DIRECTION[direction];

      for(int dir : this.pieces[pieceIndex].getAttackDirections()) {
         if (dir == opposite) {
            return true;
         }
      }

      return false;
   }

   /**
    * Arrays are copied element by element, so piece and undo entry objects are shared between the
    * boards. Move sets are cloned per slot. Listeners are not copied, and plyCount starts at 0.
    */
   protected final EngineBoard copyBoard() {
      EngineBoard other = new EngineBoard();
      System.arraycopy(this.pieces, 0, other.pieces, 0, this.pieces.length);
      System.arraycopy(this.pieceIndexAt, 0, other.pieceIndexAt, 0, this.pieceIndexAt.length);
      System.arraycopy(this.attackMask, 0, other.attackMask, 0, this.attackMask.length);
      System.arraycopy(this.specialMoveFlags, 0, other.specialMoveFlags, 0, this.specialMoveFlags.length);

      int i;
      // Starts at 1 because slot 0 has no set.
      for(i = 1; i < this.pseudoMoves.length; ++i) {
         other.pseudoMoves[i] = (HashSet)this.pseudoMoves[i].clone();
      }

      for(i = 0; i < this.attackedSquares.length; ++i) {
         System.arraycopy(this.attackedSquares[i], 0, other.attackedSquares[i], 0, 64);
      }

      for(i = 0; i < this.reachableSquares.length; ++i) {
         System.arraycopy(this.reachableSquares[i], 0, other.reachableSquares[i], 0, 64);
      }

      other.history.addAll(this.history);
      other.sideToMove = this.sideToMove;
      other.fullMoves = this.fullMoves;
      other.hashKey.hash = this.hashKey.hash;
      other.hashKey.signature = this.hashKey.signature;
      other.repetitionKey.hash = this.repetitionKey.hash;
      other.repetitionKey.signature = this.repetitionKey.signature;
      other.repetitionCount = this.repetitionCount;
      other.irreversibleStart = this.irreversibleStart;
      other.material = this.material;
      other.gameOver = this.gameOver;
      other.stopRequested = this.stopRequested;
      other.pendingCount = this.pendingCount;
      return other;
   }

   final boolean isCandidateMove(Move move) {
      // A candidate is a capture, or a pawn move ending on the back row of the side to move.
      if (move.getCaptured().size() <= 0 && (this.pieces[this.pieceIndexAt[move.first().index()]].getType() != PieceValue.pawn || move.last().row() != this.sideToMove.getBackRow())) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Edge pieces cannot be jumped, so they leave attackMask unchanged. Otherwise entries of the
    * enemy's getHomeSquares table are ORed into each neighbour, indexed by the opposite direction.
    */
   final void registerPiece(int pieceIndex) {
      Piece piece = this.pieces[pieceIndex];
      Side side = piece.getSide();
      EngineSquare square = piece.getSquare();
      this.pieceIndexAt[square.index()] = pieceIndex;
      if (!square.isEdge()) {
         Side enemy = Side.opposite(side);
         int[] mask = enemy.getHomeSquares();

         for(int i = 0; i < ALL_DIRECTIONS.length; ++i) {
            EngineSquare neighbor = square.neighbors()[ALL_DIRECTIONS[i]];
            if (neighbor != null) {
               this.attackMask[neighbor.index()] |= mask[OPPOSITE_DIRECTION[i]];
            }
         }
      }

   }

   /**
    * Must run while pieces[pieceIndex] still holds the piece at its old square, since the square
    * is read from it.
    */
   private void unregisterPiece(int pieceIndex) {
      Piece piece = this.pieces[pieceIndex];
      Side side = piece.getSide();
      EngineSquare square = piece.getSquare();
      this.pieceIndexAt[square.index()] = 0;
      if (!square.isEdge()) {
         Side enemy = Side.opposite(side);
         int[] mask = enemy.getPromotionSquares();

         for(int i = 0; i < ALL_DIRECTIONS.length; ++i) {
            EngineSquare neighbor = square.neighbors()[ALL_DIRECTIONS[i]];
            if (neighbor != null) {
               this.attackMask[neighbor.index()] &= mask[OPPOSITE_DIRECTION[i]];
            }
         }
      }

   }

   /**
    * Rebuilds the piece's moves, flags and square maps from scratch; its own square always counts
    * as reachable.
    */
   final void generateMoves(int pieceIndex) {
      Piece piece = this.pieces[pieceIndex];
      HashSet moves = this.pseudoMoves[pieceIndex];
      EngineSquare square = piece.getSquare();
      Side side = piece.getSide();
      this.specialMoveFlags[pieceIndex] = false;
      Arrays.fill(this.attackedSquares[pieceIndex], false);
      Arrays.fill(this.reachableSquares[pieceIndex], false);
      moves.clear();
      int[] allowed = piece.getAttackDirections();
      this.reachableSquares[pieceIndex][square.index()] = true;
      JumpGenerator gen = new JumpGenerator(this, allowed, side.getHomeSquares(), pieceIndex);
      gen.generate(new Move(square), square);
      // Plain steps are only added when no special move was found.
      if (!this.specialMoveFlags[pieceIndex]) {
         // Plain steps go only onto empty adjacent squares in the piece's allowed directions.
         for(int dir : allowed) {
            EngineSquare adjacent = square.neighbors()[dir];
            if (adjacent != null && this.pieceIndexAt[adjacent.index()] == 0) {
               Move move = new Move(square);
               move.getPath().add(adjacent);
               moves.add(move);
            }
         }
      }

   }

   /**
    * plyCount restarts at 0, so it counts plies since the listeners were attached.
    */
   final void setListeners(MoveListener[] listeners) {
      this.listeners = listeners;

      for(MoveListener l : this.listeners) {
         l.updateAllThreats();
      }

      this.plyCount = 0;
   }

   /**
    * Every listener is reset, then the board's own material is returned.
    */
   final int evaluate(int baseline) {
      for(MoveListener l : this.listeners) {
         l.reset();
      }

      return this.material;
   }

   final boolean hasNoPieces() {
      for(int index : this.sideToMove.getSquares()) {
         if (this.pieces[index].isOccupied()) {
            return false;
         }
      }

      return true;
   }

   /**
    * Counts pseudo-moves only; no legality check is done here.
    */
   final boolean hasNoMoves() {
      for(int index : this.sideToMove.getSquares()) {
         if (this.pieces[index].isOccupied() && this.pseudoMoves[index].size() > 0) {
            return false;
         }
      }

      return true;
   }

   final boolean isRepetitionDraw() {
      // A count of 2 means the position stands for the third time.
      return this.repetitionCount >= 2;
   }

   final boolean isMoveLimitReached() {
      // 80 entries since the last capture or pawn move, e.g. irreversibleStart 10 and history size
      // 90.
      return this.history.size() - this.irreversibleStart >= 80;
   }

   final boolean hasSpecialPiece() {
      for(int index : this.sideToMove.getSquares()) {
         if (this.pieces[index].isOccupied() && this.specialMoveFlags[index]) {
            return true;
         }
      }

      return false;
   }

   @Override
   protected final Object clone() {
      // Builds the copy by hand instead of calling Object.clone.
      return this.copyBoard();
   }
}
