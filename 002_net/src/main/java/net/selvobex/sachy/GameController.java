package net.selvobex.sachy;

import java.util.List;
import java.util.Properties;

/**
 * Game operations used by the UI. getPiece takes file before rank. The board size comes from
 * getBoardWidth and getBoardHeight.
 */
public interface GameController {
 BoardPiece getPiece(int file, int rank);
 GameStatus getSettings();
 PieceColor getTurnColor();
 boolean isGameOver();
 int getMoveCount();
 List getMoveHistory();
 BoardMove getPlayerConfig();
 BoardPiece getSelectedPiece();
 CastlingRights getGame();
 int getBoardWidth();
 int getBoardHeight();
 List loadEntries(Properties properties);
 BoardState loadRecord(Properties properties);
 List getLegalMoves();

 void saveGame();
 MoveResult startPlayer(BoardMove config);
 void stopGame();
 void resetGame();
 MoveResult createPlayer(BoardMove config);
 void setMode(int mode);
 void setGame(CastlingRights game);
 void movePiece(int from, int to);
 void setLevel(int level);
 void showHint();
}
