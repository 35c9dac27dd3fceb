package net.selvobex.sachy;

/**
 * Single-method interface for anything that can supply the current Game2 context.
 */
public interface ContextProvider
{
	Game2 getContext();
}
