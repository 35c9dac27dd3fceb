package net.selvobex.sachy;

/**
 * A payload without data.
 */
public final class ResetState implements Payload {
    
    /**
     * Carries no data; its type alone signals the reset.
     */
    public ResetState() {
    }
}
