package net.selvobex.sachy;

public final class GameFactory implements BoardProvider {
    public static String engineName = StringTable.b("=uws+u|P+CK@@");
    public static String defaultStrategyName = BuiltInEngine.name;

    @Override
    public final GameController getBoard() {
        // Every call builds a fresh game with its own board.
        return new ChessGame();
    }
}
