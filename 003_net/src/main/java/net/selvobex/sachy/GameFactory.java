package net.selvobex.sachy;

/**
 * An engine maker of this program.
 */
public interface GameFactory extends Engine {
}
