package net.selvobex.sachy;

/**
 * enqueueDialog does not blank the status line for this type.
 */
public final class TextMessage implements GameEvent {
    private String message;

    public TextMessage(String message) {

        super();
        this.message = message;
    }

    public String getMessage() {

        return this.message;
    }
}
