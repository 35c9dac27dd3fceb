package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for evaluation terms; every hook does nothing unless overridden.
 */
public abstract class Term {
   void evaluate() {
   }

   void onMove(Move m) {
   }

   void onCapture(Piece capturedPiece) {
   }

   void onCaptureMove(Piece capturedPiece, Piece movedPiece) {
   }

   void evaluateAt(int beta) {
   }

   /**
    * Always lists Threats first, then KingSafety if either side passes hasThreat, else
    * KingSafetyEvaluator.
    */
   static ArrayList buildTermNames(Board board) {
      ArrayList names = new ArrayList();
      names.add(Threats.class.getSimpleName());
      boolean found = false;
      Side[] sides;
      int count = (sides = Side.copyValues()).length;

      for(int i = 0; i < count; ++i) {
         if (hasThreat(board, sides[i])) {
            found = true;
            break;
         }
      }

      if (found) {
         names.add(KingSafety.class.getSimpleName());
      } else {
         names.add(KingSafetyEvaluator.class.getSimpleName());
      }

      return names;
   }

   /**
    * True when the side's non-pawn pieces in slots 1 to 15 total at most twice a rook's value.
    * Slot 16, the king, is excluded.
    */
   static boolean hasThreat(Board board, Side side) {
      int offset = side.getOffset();
      int total = 0;

      for(int i = 1; i < Math.min(16, 16); ++i) {
         Piece piece;
         if ((piece = board.pieces[i + offset]).isAlive() && piece.getType() != PieceType.pawn) {
            total += piece.getType().getValue();
         }
      }

      if (total <= PieceType.rook.getValue() << 1) {
         return true;
      } else {
         return false;
      }
   }

   static void createTerms(Board board, List terms, int level) {
      // Weight is (level - 1) / 2 doubled: level 5 gives 4, level 6 gives 4, level 1 gives 0.
      int weight = (level - 1) / 2 << 1;
      Term[] created = new Term[terms.size()];

      // An unknown name leaves a null slot in the array passed to setListeners.
      for(int i = 0; i < terms.size(); ++i) {
         String name = (String)terms.get(i);
         if (Material.class.getSimpleName().equals(name)) {
            created[i] = new Material(board);
         } else if (Threats.class.getSimpleName().equals(name)) {
            created[i] = new Threats(board);
         } else if (KingSafetyEvaluator.class.getSimpleName().equals(name)) {
            created[i] = new KingSafetyEvaluator(board, weight);
         } else if (KingSafety.class.getSimpleName().equals(name)) {
            created[i] = new KingSafety(board, weight);
         }
      }

      board.setListeners(created);
   }

   /**
    * Adds each history entry's material and key from irreversibleMark on. Working on a copy leaves
    * lookupKey unchanged.
    */
   static Score sumTerms(Board board) {
      Score score = board.lookupKey.copy();

      for(int i = board.irreversibleMark; i < board.history.size(); ++i) {
         HistoryEntry entry;
         score.material += (entry = (HistoryEntry)board.history.get(i)).getMaterial();
         score.key += entry.getKey();
      }

      return score;
   }

   private static PieceType toPieceType(PieceKind eKind) {
      // A null kind maps to a queen.
      if (eKind == null) {
         return PieceType.queen;
      } else {
         switch(eKind) {
         case king:
            return PieceType.king;
         case pawn:
            return PieceType.pawn;
         case queen:
            return PieceType.queen;
         case rook:
            return PieceType.rook;
         case knight:
            return PieceType.knight;
         case bishop:
            return PieceType.bishop;
         default:
            return null;
         }
      }
   }

   /**
    * A piece without a side yields null.
    */
   static ImageKey toPieceKey(Piece piece) {
      return piece.getSide() == null ? null : new ImageKey(toPieceKind(piece.getType()), toColor(piece.getSide()));
   }

   static PieceColor toColor(Side side) {
      if (side == null) {
         return null;
      } else {
         switch(side) {
         case white:
            return PieceColor.white;
         case black:
            return PieceColor.black;
         default:
            return null;
         }
      }
   }

   private static PieceKind toPieceKind(PieceType type) {
      switch(type) {
      case king:
         return PieceKind.king;
      case pawn:
         return PieceKind.pawn;
      case queen:
         return PieceKind.queen;
      case rook:
         return PieceKind.rook;
      case knight:
         return PieceKind.knight;
      case bishop:
         return PieceKind.bishop;
      default:
         return null;
      }
   }

   // A rank of 8 or more on one end makes both ends the other square.
   static Move toMove(BoardMove m) {
      // Negative coordinates, or both ranks at 8 or more, give null.
      return m.fromFile >= 0 && m.toFile >= 0 && m.fromRank >= 0 && m.toRank >= 0 && (m.toRank < 8 || m.fromRank < 8) ? (m.toRank >= 8 ? Move.lookup(toPieceType(m.piece), Square.at(m.fromFile, m.fromRank), Square.at(m.fromFile, m.fromRank)) : (m.fromRank >= 8 ? Move.lookup(toPieceType(m.piece), Square.at(m.toFile, m.toRank), Square.at(m.toFile, m.toRank)) : Move.lookup(toPieceType(m.piece), Square.at(m.fromFile, m.fromRank), Square.at(m.toFile, m.toRank)))) : null;
   }

   /**
    * A null move gives BoardMove.NONE; otherwise the value is stored negated.
    */
   static BoardMove toMoveRecord(Move move, int value) {
      return move == null ? BoardMove.NONE : new BoardMove(move.getFrom().file(), move.getFrom().rank(), move.getTo().file(), move.getTo().rank(), toPieceKind(move.getPiece()), -value);
   }
}
