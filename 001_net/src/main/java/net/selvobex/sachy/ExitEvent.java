package net.selvobex.sachy;

/**
 * A payload without data: shows the features of the free and the full version.
 */
public final class ExitEvent implements Payload {

    /**
     * Carries no data; the payload's type alone selects the dialog.
     */
    public ExitEvent() {
    }
}
