package skins;

/**
 * Abstract, so never instantiated; the static main still runs as entry point.
 */
public abstract class Skins {

    public static void main(String[] args) {
    }

}
