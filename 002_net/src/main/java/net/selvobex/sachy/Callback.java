package net.selvobex.sachy;

/**
 * A task that takes no argument and returns no result.
 */
public interface Callback {
   void run();
}
