package net.selvobex.sachy;

/**
 * A payload without data: shows the dialog of a new custom game.
 */
public final class HelpEvent implements Payload {

    /**
     * Carries no data; the payload's type alone tells the receiver what to do.
     */
    public HelpEvent() {
    }
}
