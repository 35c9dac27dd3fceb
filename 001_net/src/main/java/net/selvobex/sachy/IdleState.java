package net.selvobex.sachy;

/**
 * A payload without data.
 */
public final class IdleState implements Payload {
    
    /**
     * Carries no data; the payload's type alone is the message.
     */
    public IdleState() {
    }
}
