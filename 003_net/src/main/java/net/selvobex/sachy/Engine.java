package net.selvobex.sachy;

/**
 * Maker of the engine of a name in {@link LanguageRegistry}.
 */
public interface Engine {
	/**
	 * Gives the game object of the engine this maker stands for.
	 */
	Game createEngine();
}
