package net.selvobex.sachy;

import java.util.List;
import java.util.Properties;

/**
 * An engine: a position played by the rules, its search and the answers about it.
 */
public
interface Game {

   /** Piece on a square of the board or of the tray, or null. */
   abstract BoardPiece
   getBoard(
     int file,
     int rank
   );

   /** State of the position. */
   abstract GameEndReason
   getHistory( );

   abstract Colour
   getTurn( );

   /** Starts a search with the given options. */
   abstract RunningSearch
   loadGame(
     Properties properties
   );

   /** Main variation of the last search, as paths. */
   abstract List
   getMoves( );

   /** Start position. */
   abstract void
   startNewGame( );

   /** Empty board, black to move. */
   abstract void
   save( );

   /**
    * Applies a path under the rules, unlike setPiece which edits without them; the outcome comes
    * back as a MoveError.
    */
   abstract MoveError
   makeMove(
     Path path
   );

   /** Edit action without the rules. */
   abstract MoveError
   setPiece(
     Path path
   );

   abstract void
   undoMove( );

   abstract int
   getFullMoves( );

   abstract void
   setFullMoves(
     int fullMoves
   );

   /** Legal moves as paths. */
   abstract List
   getLegalMoves( );

   /** The whole jump the path stands for, if there is only one. */
   abstract Path
   completeMove(
     Path path
   );

   abstract void
   finish( );

   /** The pieces taken by the last move on their way to the tray. */
   abstract List
   getPieces( );

   /** The piece moved by the last move, or null. */
   abstract BoardPiece
   getBoard( );

   abstract int
   getMaterial(
     Colour side
   );

}
