package net.selvobex.sachy;

/**
 * A payload without data.
 */
public final class PlayState implements Payload {
    
    /**
     * Carries no data; receivers react to the type only.
     */
    public PlayState() {
    }
}
