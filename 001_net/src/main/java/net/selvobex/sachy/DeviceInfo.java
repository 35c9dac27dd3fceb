package net.selvobex.sachy;

import java.net.InetAddress;

/**
 * Identification of this computer for the licence.
 */
final class DeviceInfo {
    private DeviceInfo() {
    }

    private static String describe() {
        String host;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            // Any failure to get the host name leaves it empty, so an identifier is still
            // produced.
            host = "";
        }
        return host + "|" + System.getProperty("user.name") + "|" + System.getProperty("os.name")
                + "|" + System.getProperty("os.arch");
    }

    /** Identifier shown to the user for a manual activation. */
    static String getDeviceId() {
        // Eight uppercase hex digits split 4-4: hash 0x1A2B3C4D gives 1A2B-3C4D, a negative hash
        // such as -1 gives FFFF-FFFF.
        String hex = String.format("%08X", describe().hashCode());
        return hex.substring(0, 4) + "-" + hex.substring(4);
    }

    /** Fingerprint of the computer, stored with the licence. */
    static int getCacheCode() {
        // Clearing the sign bit keeps the code in 0..2147483647.
        return describe().hashCode() & 0x7fffffff;
    }
}
