package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * A game file format: reading yields a list of games; writing stores one.
 */
public interface GameExporter
{
    List readGames(File aFile, Settings aBoard)
            throws IOException, ParseException;

    void writeGame(File aFile, Settings aBoard, GameModel aGame, int aMoveIndex)
            throws IOException;

    String getName();

    boolean canRead(File aFile);
}
