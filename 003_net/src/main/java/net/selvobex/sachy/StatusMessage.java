package net.selvobex.sachy;

/**
 * Built by showMessage, which also stores it as lastDialog.
 */
public final class StatusMessage implements GameEvent {
    private final String message;

    public StatusMessage(String message) {

        super();
        this.message = message;
    }

    public String getMessage() {

        return this.message;
    }
}
