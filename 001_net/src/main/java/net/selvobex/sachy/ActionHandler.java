package net.selvobex.sachy;

/**
 * Called when an error dialog is closed.
 */
interface ActionHandler {
    /**
     * Takes no argument and returns nothing; the dialog only signals acceptance.
     */
    void onAccept();
}
