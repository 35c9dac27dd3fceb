package net.selvobex.sachy;

public final class BuildInfo
{
    /**
     * Holds the version string, decoded when the class is first loaded.
     */
    public static final String VERSION = StringTable.decode("UkJsrklU5kxZb");

    /* Decoded once when the class loads; the result is not kept. */
    static
    {
        StringTable.decode("FuWJ<uV3NuW2@");
    }
}
