package net.selvobex.sachy;

/**
 * Action a Dialog may carry; it is null on most dialogs built here.
 */
public interface ExitCallback {
    void exit();
}
