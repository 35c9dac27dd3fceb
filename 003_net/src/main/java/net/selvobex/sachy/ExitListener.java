package net.selvobex.sachy;

/**
 * The constructor ignores the app. Exit status 1 marks a failed startup check.
 */
final class ExitListener implements ExitCallback {
    ExitListener(ChessApp app) {
        super();
    }

    @Override
    public void exit() {
        System.exit(1);
    }
}
