package net.selvobex.sachy;

/**
 * A payload without data: shows the move number and side to move of the edited position.
 */
public final class NewGameEvent implements Payload {

    /**
     * Carries no data; the type alone selects the dialog that is shown.
     */
    public NewGameEvent() {
    }
}
