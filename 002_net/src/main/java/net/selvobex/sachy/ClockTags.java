package net.selvobex.sachy;

/**
 * Constant holder; formatGame writes this key into clock comments.
 */
public final class ClockTags
{
    /** Key of the clock annotation written in move comments. */
    public static final String CLOCK_TAG = StringTable.decode("wzwoPU<@@");
}
