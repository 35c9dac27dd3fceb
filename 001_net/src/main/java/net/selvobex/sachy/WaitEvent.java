package net.selvobex.sachy;

/**
 * A task shown with a "please wait" dialog: the callback runs once the dialog
 * is shown, and the dialog closes after it.
 */
public final class WaitEvent implements Payload {
    private final String title;
    private final Runnable callback;

    /**
     * Title and callback are kept as given; neither is checked for null here.
     */
    public WaitEvent(String title, Runnable callback) {
        this.title = title;
        this.callback = callback;
    }

    public final String getTitle() {
        return title;
    }

    public final Runnable getCallback() {
        return callback;
    }
}
