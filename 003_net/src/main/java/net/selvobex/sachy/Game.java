package net.selvobex.sachy;

import java.util.List;
import java.util.Properties;

public
interface Game {

   abstract Piece
   getSelectedPiece();

   abstract Board
   getBoard();

   abstract Colour
   getTurn();

   abstract int
   getMoveCount();

   abstract List
   getHistory();

   abstract List
   getPieces();

   abstract List
   getMoves();

   abstract Piece
   pieceAt(
     int row,
     int column
   );

   abstract int
   getPieceCount(
     Colour color
   );

   abstract GameState3
   loadGame(
     Properties properties
   );

   abstract void
   startNewGame( );

   abstract MoveError
   checkMove(
     Move move
   );

   abstract MoveError
   validateMove(
     Move move
   );

   abstract void
   setDepth(
     int newDepth
   );

   abstract Move
   resolvePath(
     Move move
   );

   abstract void
   undo( );

   abstract void
   save( );

   abstract void
   finish( );

}
