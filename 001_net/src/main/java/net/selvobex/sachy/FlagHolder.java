package net.selvobex.sachy;

/**
 * Contains a flag.
 */
public final class FlagHolder implements Payload {

    /**
     * Payload carrying one boolean, set only at construction.
     */
    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    /**
     * Gets the value of flag.
     */
    public final boolean getFlag() {
        return flag;
    }
}
