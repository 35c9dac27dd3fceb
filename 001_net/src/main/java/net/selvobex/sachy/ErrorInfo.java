package net.selvobex.sachy;

/**
 * A message for the error dialog.
 */
public final class ErrorInfo implements Payload {
    private final ActionHandler action;
    private final String title;
    private final String message;
    /** Content type of the message, {@code null} for plain text. */
    private final String detail;
    private final boolean large;

    /**
     * All fields are final and set only here; getDetail tells how the message is to be read.
     */
    public ErrorInfo(ActionHandler action, String title, String message, String detail, boolean large) {
        this.action = action;
        this.title = title;
        this.message = message;
        this.detail = detail;
        this.large = large;
    }

    public final ActionHandler getAction() {
        return action;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }

    public final String getDetail() {
        return detail;
    }

    public final boolean isLarge() {
        return large;
    }
}
