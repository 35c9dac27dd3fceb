package net.selvobex.sachy;

/**
 * Name and version strings of the application.
 */
public final class ProductInfo {

    /**
     * FULL_VERSION reads NAME, so NAME must stay declared above it to be set first.
     */
    public static final String NAME = StringDecoder.lookup("=cw0ukeMeCVhP>A@@");

    public static final String VERSION = "2020" + StringDecoder.lookup("DDK@@")
            + 6;

    public static final String FULL_VERSION = NAME + StringDecoder.lookup("=DK@@")
            + 6;

    public static final String ASSET_KEY = StringDecoder.lookup("UUewOjWZveO3iwOJggx&1gwJu");

}
