package net.selvobex.sachy;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads characters while tracking line and column, and collects finished tokens from its own
 * GameHistory.
 */
final class PgnTokenizer
{
    private final Reader reader;
    /** Output data. */
    final List tokens = new ArrayList();
    private int nextChar;
    private char currentChar;
    /** currentChar corresponds to a symbol from this line and column. */
    private int line = 1;
    private int column = 0;
    int pendingLength = 0;
    /** Collected token and text contents. */
    StringBuilder tokenBuilder = new StringBuilder();
    StringBuilder textBuilder = new StringBuilder();
    StringBuilder nameBuilder;
    BoardMove lastMove;
    final GameHistory game;
    final Settings board;

    PgnTokenizer(Reader aIn, Settings aBoard)
    {
        reader = aIn;
        game = GameHistory.create(aBoard, null);
        board = aBoard;
    }

    /**
     * finalize runs only if the object is collected, so the history stays open until then.
     */
    @Override
    protected final void finalize()
    {
        game.close();
    }

    /** Reads the next character and updates the line and column. */
    final void readChar()
            throws IOException
    {
        // A read of -1 means end of input. A newline stands in so that the end acts as a line
        // break without advancing the line count.
        nextChar = reader.read();
        if (nextChar != -1)
        {
            currentChar = (char) nextChar;
            if (currentChar == '\n')
            {
                line++;
                column = 0;
            }
            else
                column++;
        }
        else
            currentChar = '\n';
    }

    final void finishToken(boolean aEmpty)
    {
        flushPending();
        // && binds before ||. A token is added whenever the depth is above 0, or when the model is
        // complete and aEmpty is false.
        if (game.getModel().isComplete() && !aEmpty || game.getDepth() > 0)
        {
            ensureStarted();
            tokens.add(game.getModel().getToken());
            resetGame(false);
        }
    }

    final void resetGame(boolean aStart)
    {
        game.reset(aStart);
        pendingLength = 0;
    }

    final int getNextChar()
    {
        return nextChar;
    }

    final char getCurrentChar()
    {
        return currentChar;
    }

    final int getLine()
    {
        return line;
    }

    final int getColumn()
    {
        return column;
    }

    /**
     * Calls setPending only when pendingLength differs from the history size.
     */
    final void flushPending()
    {
        if (pendingLength != game.getSize())
            game.setPending(pendingLength);
    }

    final void ensureStarted()
    {
        if (game.getDepth() == 0)
            game.start();
    }

}
