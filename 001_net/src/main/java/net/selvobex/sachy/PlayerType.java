package net.selvobex.sachy;

/**
 * Who plays a side: the local user or the local machine.
 */
public enum PlayerType {
    LocalUser, LocalMachine;

    public static PlayerType lookup(String name) {
        // Looks a player type up by name, as read from the WhiteType and BlackType tags.
        return (PlayerType) Utils.findByString(name, values());
    }
}
