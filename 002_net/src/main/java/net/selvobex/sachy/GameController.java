package net.selvobex.sachy;

import java.util.List;
import java.util.Properties;

public interface GameController {
 Piece getPiece(int file, int rank);
 GameSettings getSettings();
 PieceColor getTurnColor();
 boolean isGameOver();
 int getMoveCount();
 List getMoveHistory();
 PlayerConfig getPlayerConfig();
 Piece getSelectedPiece();
 Game getGame();
 int getBoardWidth();
 int getBoardHeight();
 List loadEntries(Properties properties);
 BoardState loadRecord(Properties properties);
 List getLegalMoves();

 void saveGame();
 Player startPlayer(PlayerConfig config);
 void stopGame();
 void resetGame();
 Player createPlayer(PlayerConfig config);
 void setMode(int mode);
 void setGame(Game game);
 void movePiece(int from, int to);
 void setLevel(int level);
 void showHint();
}
