package net.selvobex.sachy;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class Engine3
{
  
  final int depth;
  
  final int score;
  
  final Move move;
  
  final ArrayList children;
  
  /**
   * The second argument is kept in the score field.
   */
  Engine3(int depth, int index, Move move, ArrayList children)
  {
    this.depth = depth;
    this.score = index;
    this.move = move;
    this.children = children;
  }
  
  /**
   * Returns two evaluator simple class names chosen by game phase. The names must match the checks
   * in assignStrategies, or the slot stays null. If either side is weak, the pair depends on
   * isEndgame. Otherwise low material picks a third pair, and the default is heuristic plus knight
   * threat.
   */
  static ArrayList chooseStrategies(Board board)
  {
    ArrayList   strategySet = new ArrayList();
    boolean sideWasWeak = false;
    for (Side side : Side.getAll()) {
      if (isSideWeak(board, side)) {
        sideWasWeak = true;
        break;
      }
    }
    if (sideWasWeak) {
      boolean endgame = isEndgame(board);
      if (endgame) {
        strategySet.add(PieceSquareEvaluator.class.getSimpleName());
        strategySet.add(KingThreatEvaluator.class.getSimpleName());
      } else {
        strategySet.add(PassedPawnEvaluator.class.getSimpleName());
        strategySet.add(RookThreatEvaluator.class.getSimpleName());
      }
    } else if (isMaterialLow(board)) {
      strategySet.add(KingSafetyEvaluator.class.getSimpleName());
      strategySet.add(BishopThreatEvaluator.class.getSimpleName());
    } else {
      strategySet.add(HeuristicEvaluator.class.getSimpleName());
      strategySet.add(KnightThreatEvaluator.class.getSimpleName());
    }
    return strategySet;
  }
  
  /**
   * True as soon as one side's pieces at row indices 9 to 15 sum below four rook midgame values.
   * For example, with a rook worth 500 the limit is 2000.
   */
  private static boolean isMaterialLow(Board board) {
    for (Side side : Side.getAll()) {
      int   offset = side.getRowOffset();
      int   position = 0;
      
      for (int index = 9; index <= 15; index++) {
        Piece piece = board.pieces[index + offset];
        if (piece.isOnBoard()) {
          position += piece.getType().getMidgameValue();
        }
      }
      if (position < PieceType.rook.getMidgameValue() << 2) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Counts only non-pawn pieces at row indices 1 to 15. The side is weak below two rook values,
   * for example 1000 with a rook worth 500.
   */
  private static boolean isSideWeak(Board board, Side side) {
    int   offset = side.getRowOffset();
    int   position = 0;
    for (int index = 1; index < 16; index++) {
      Piece piece = board.pieces[index + offset];
      if ((piece.isOnBoard()) && (piece.getType() != PieceType.pawn)) {
        position += piece.getType().getMidgameValue();
      }
    }
    if (position < PieceType.rook.getMidgameValue() << 1) {
      return true;
    }
    return false;
  }
  
  /**
   * True only when neither side has any non-pawn piece on board among indices 1 to 15.
   */
  static boolean isEndgame(Board b) {
    for (Side side : Side.getAll()) {
      int   offset = side.getRowOffset();
      
      for (int index = 1; index < 16; index++) {
        Piece piece = b.pieces[index + offset];
        if ((piece.isOnBoard()) && (piece.getType() != PieceType.pawn)) {
          return false;
        }
      }
    }
    return true;
  }
  
  /**
   * The listener array keeps the order of the names. A name that matches no evaluator leaves a
   * null entry in it.
   */
  static void assignStrategies(Board board, List strategies, int index)
  {
    Listener[]   evals = new Listener[strategies.size()];
    for (int i = 0; i < strategies.size(); i++) {
      String name = (String)strategies.get(i);
      if (KnightThreatEvaluator.class.getSimpleName().equals(name))
        evals[i] = new KnightThreatEvaluator(board, index);
      else if (BishopThreatEvaluator.class.getSimpleName().equals(name))
        evals[i] = new BishopThreatEvaluator(board, index);
      else if (RookThreatEvaluator.class.getSimpleName().equals(name))
        evals[i] = new RookThreatEvaluator(board, index);
      else if (KingThreatEvaluator.class.getSimpleName().equals(name))
        evals[i] = new KingThreatEvaluator(board, index);
      else if (HeuristicEvaluator.class.getSimpleName().equals(name))
        evals[i] = new HeuristicEvaluator(board);
      else if (KingSafetyEvaluator.class.getSimpleName().equals(name))
        evals[i] = new KingSafetyEvaluator(board);
      else if (PieceSquareEvaluator.class.getSimpleName().equals(name))
        evals[i] = new PieceSquareEvaluator(board);
      else if (PassedPawnEvaluator.class.getSimpleName().equals(name))
        evals[i] = new PassedPawnEvaluator(board);
    }
    board.setListeners(evals);
  }
  
  /**
   * Walks one line of play on a copy, so b is not changed. It multiplies the legal move count of
   * each ply and stops after four plies, or when no king-safe move is found. Up to that point,
   * path needs an entry for every ply visited.
   */
  static double estimateBranching(Board b, int depth, Move[] path)
  {
    Board   copy = b.copy();
    MoveGenerator   generator = new MoveGenerator(copy);
    long       lDepth = 1L;
    double   dDepth = 0.0D;
    Move   firstMove = null;
    for (int ply = 0; ply < depth; ply++) {
      // The move picked on the previous ply is played only now, after its ply has been counted.
      if (firstMove != null) {
        copy.makeMove(firstMove);
      }
      firstMove = null;
      List<Move>   moves = generator.generateLegalMoves(path[ply], null);
      for (Move move : moves) {
        copy.makeMove(move);
        boolean kingSafe = copy.isKingSafe();
        copy.undoMove();
        // King safety is tested by making and undoing the move, so the occupant check sees the
        // board before the move. The first king-safe move is taken, and a later king-safe move to
        // an empty square replaces it.
        if ((kingSafe) && ((copy.squareOccupant[move.getTo().getIndex()] == 0) || (firstMove == null))) {
          firstMove = move;
          if (copy.pieces[copy.squareOccupant[move.getFrom().getIndex()]].getType() == PieceType.pawn)
          {
            // A pawn reaching its promotion rank ends the scan, keeping that move.
            if (move.getTo().getRank() == copy.sideToMove.getPromotionRank())
              break; }
        }
      }
      // A ply with no moves makes the product 0, so the result is 0. For example, counts of 20, 30
      // and 25 give 15000, and its cube root is about 24.7.
      lDepth *= moves.size();
      dDepth += 1.0D;
      if ((firstMove == null) || (dDepth == 4.0D)) {
        break;
      }
    }
    
    // geometric mean of the move counts per ply
    double   result = Math.pow(lDepth, 1.0D / dDepth);
    if (result == 1.0D) {
      result = 1.1D;
    }
    return result;
  }
  

  /**
   * Starts from a copy, so the board's own adjustedHash is not changed. It adds nodes searched and
   * pawn hash keys for history entries from historyStart on.
   */
  static Tally countScores(Board board)
  {
    Tally   total = board.adjustedHash.copy();
    for (int i = board.historyStart; i < board.history.size(); i++) {
      SearchNode node = board.history.get(i);
      total.total += node.getNodesSearched();
      total.turns += node.getPawnHashKey();
    }
    return total;
  }
  

  /**
   * Replays the book on a copy of source, and the stream is closed even if reading fails.
   * openingTable holds one map per ply, at index moveNumber minus 1. Each map goes from the
   * position tally after the move to how often it was reached.
   */
  public static void loadBook(InputStream bookStream, Board source, List openingTable)
    throws IOException
  {
    InputStream   mInputStream = bookStream;
    Board   b = source.copy();
    try {
      int firstByte;
      // each record is five bytes; a first byte decoding to 8 resets the board
      while ((firstByte = mInputStream.read()) != -1) {
        // Each byte decodes as (b - 4) % 9. For example, byte 4 gives 0 and byte 12 gives 8.
        int mToFile = (firstByte - 4) % 9;
        if (mToFile == 8) {
          while (b.moveNumber > 0) {
            b.undoMove();
          }
        }
        else
        {
          int mKind = (mInputStream.read() - 4) % 9;
          int mFromFile = (mInputStream.read() - 4) % 9;
          int mFromRank = (mInputStream.read() - 4) % 9;
          int mToRank = (mInputStream.read() - 4) % 9;
          
          // A kind of 8 means no kind, which toPieceType turns into a queen.
          PieceKind kind = mKind == 8 ? null : PieceKind.values()[mKind];
          BoardMove move = new BoardMove(mFromFile, mFromRank, mToFile, mToRank, kind);
          
          b.makeMove(toMove(move));
          Tally key = b.adjustedHash.copy();
          
          int moveIndex = b.moveNumber - 1;
          HashMap moves = null;
          if (openingTable.size() > moveIndex)
            moves = (HashMap)openingTable.get(moveIndex);
          if (moves == null) {
            moves = new HashMap();
            openingTable.add(moveIndex, moves);
          }
          // The first sighting creates a count of 1, and each repeat of an equal tally adds one.
          MoveCount count = (MoveCount)moves.get(key);
          if (count == null) {
            count = new MoveCount(b.moveNumber);
          } else {
            count.count++;
          }
          
          moves.put(key, count);
        }
      }
    } finally {
      ChessUtils.closeQuietly((Closeable)mInputStream);
    }
  }
  
  /**
   * A null kind maps to queen.
   */
  private static PieceType toPieceType(PieceKind kind) {
    if (kind == null) {
      return PieceType.queen;
    }
    switch (kind)
    {
    case pawn:  return PieceType.pawn;
    case knight:  return PieceType.knight;
    case bishop:  return PieceType.bishop;
    case rook:  return PieceType.rook;
    case queen:  return PieceType.queen;
    case king:  return PieceType.king;
    }
    return null;
  }
  
  /**
   * A piece without a side yields null.
   */
  static BoardPiece toPiecePair(Piece piece)
  {
    if (piece.getSide() == null) {
      return null;
    }
    return new BoardPiece(toPieceKind(piece.getType()), toColor(piece.getSide()));
  }
  

  /**
   * A null move becomes BoardMove.NONE, and lastCapture is stored negated.
   */
  static BoardMove toMoveCode(Move move, int lastCapture)
  {
    if (move == null) {
      return BoardMove.NONE;
    }
    return new BoardMove(move.getFrom().getFile(), move.getFrom().getRank(), move.getTo().getFile(), move.getTo().getRank(), toPieceKind(move.getPieceType()), -lastCapture);
  }
  

  /**
   * Returns null when any coordinate is negative or both ranks are 8 or more. If only one rank is
   * 8 or more, the move goes from the other end's square to itself. For example, from (2,8) to
   * (4,3) gives a move from (4,3) to (4,3).
   */
  static Move toMove(BoardMove mCode)
  {
    if ((mCode.fromFile < 0) || (mCode.toFile < 0) || (mCode.fromRank < 0) || (mCode.toRank < 0) || ((mCode.toRank >= 8) && (mCode.fromRank >= 8)))
    {
      return null;
    }
    if (mCode.toRank >= 8) {
      return Move.typedMove(toPieceType(mCode.pieceKind), Square.at(mCode.fromFile, mCode.fromRank), Square.at(mCode.fromFile, mCode.fromRank));
    }
    
    if (mCode.fromRank >= 8) {
      return Move.typedMove(toPieceType(mCode.pieceKind), Square.at(mCode.toFile, mCode.toRank), Square.at(mCode.toFile, mCode.toRank));
    }
    
    return Move.typedMove(toPieceType(mCode.pieceKind), Square.at(mCode.fromFile, mCode.fromRank), Square.at(mCode.toFile, mCode.toRank));
  }
  
  static PieceColor toColor(Side side)
  {
    if (side == null) {
      return null;
    }
    switch (side)
    {
    case black:  return PieceColor.black;
    case white:  return PieceColor.white;
    }
    return null;
  }
  
  /**
   * Uses white's row offset only when file equals white's colour index, and black's otherwise. For
   * example, rank 0 gives 1 plus that offset.
   */
  static int offsetForSide(int rank, int file)
  {
    int offset = Side.black.getRowOffset();
    if (PieceColor.white.getIndex() == file) {
      offset = Side.white.getRowOffset();
    }
    return rank + 1 + offset;
  }
  
  private static PieceKind toPieceKind(PieceType type) {
    switch (type)
    {
    case pawn:  return PieceKind.pawn;
    case knight:  return PieceKind.knight;
    case bishop:  return PieceKind.bishop;
    case rook:  return PieceKind.rook;
    case queen:  return PieceKind.queen;
    case king:  return PieceKind.king;
    }
    return null;
  }
}
