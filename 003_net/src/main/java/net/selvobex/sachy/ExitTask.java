package net.selvobex.sachy;

/**
 * Ends the JVM with status 0. The constructor argument is not kept.
 */
final class ExitTask implements Runnable {

    ExitTask(final ChessApp game) {
    }

    @Override
    public final void run() {
        System.exit(0);
    }
}
