package net.selvobex.sachy;

public final class EngineFactory implements GameFactory {
    /**
     * The name is stored encoded and decoded when the class loads.
     */
    public static String name = PropertyStore.decodeText("2d3J8dJ2n");
    public static String[] aliases = {ChessSearch.cachePath};

    @Override
    public final Game createEngine() {
        return new ChessEngine();
    }
}
