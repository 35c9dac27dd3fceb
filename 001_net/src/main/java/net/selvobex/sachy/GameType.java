package net.selvobex.sachy;

/**
 * Kind of game.
 */
public enum GameType {
    Classical;

    public static GameType lookup(String name) {
        // The cast narrows the general result of Utils.findByString to GameType.
        return (GameType) Utils.findByString(name, values());
    }
}
