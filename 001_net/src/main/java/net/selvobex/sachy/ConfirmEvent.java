package net.selvobex.sachy;

/**
 * A payload without data: shows the result of a finished game.
 */
public final class ConfirmEvent implements Payload {

    /**
     * Carries no data; its arrival alone asks for the result to be shown.
     */
    public ConfirmEvent() {
    }
}
