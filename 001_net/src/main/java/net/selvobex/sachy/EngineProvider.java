package net.selvobex.sachy;

/**
 * Creates engines.
 */
public interface EngineProvider {
    Engine create();
}
