package net.selvobex.sachy;

/**
 * Immutable dialog contents. exitAction and footer may be null, and ChessApp passes null for
 * footer everywhere.
 */
public final class Dialog implements GameEvent {
    private final String title;
    private final String body;
    private final boolean dismissable;
    private final String footer;
    private final ExitCallback exitAction;

    public Dialog(ExitCallback exitAction, String title, String body, String footer, boolean dismissable) {

        super();
        this.exitAction = exitAction;
        this.title = title;
        this.body = body;
        this.footer = footer;
        this.dismissable = dismissable;
    }

    public ExitCallback getExitAction() {

        return this.exitAction;
    }

    public String getTitle() {

        return this.title;
    }

    public String getBody() {

        return this.body;
    }

    public String getFooter() {

        return this.footer;
    }

    public boolean isDismissable() {

        return this.dismissable;
    }
}
