package net.selvobex.sachy;

/**
 * Objects that supply a {@link Board} implement this interface.
 * 
 */
public interface BoardProvider
{
    /**
     * Returns the board.
     *
     * @return the board
     */
    GameController getBoard();
}
