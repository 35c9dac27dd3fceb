package net.selvobex.sachy;

/**
 * parsePlayerType checks only LOCAL_MACHINE_PREFIX; any other tag reads as the user.
 */
public final class PlayerSources
{
    /** Prefix of the tag of a player played by an engine. */
    public static final String LOCAL_MACHINE_PREFIX = StringTable.decode("p{n+Pksp@");
    /** Tag of a player played by the user. */
    public static final String LOCAL_USER = StringTable.decode("nEnUu1Jop");
}
