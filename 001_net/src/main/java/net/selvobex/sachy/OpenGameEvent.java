package net.selvobex.sachy;

/**
 * A payload without data: shows the open file dialog.
 */
public final class OpenGameEvent implements Payload {

    /**
     * Carries no data; the type alone selects the dialog that is shown.
     */
    public OpenGameEvent() {
    }
}
