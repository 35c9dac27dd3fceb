package net.selvobex.sachy;

/**
 * A payload without data: shows the about dialog.
 */
public final class OpenFileEvent implements Payload {

    /**
     * Carries no data; the type alone selects the dialog that is shown.
     */
    public OpenFileEvent() {
    }
}
