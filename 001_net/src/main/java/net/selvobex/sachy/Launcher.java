package net.selvobex.sachy;

import javax.swing.SwingUtilities;

public final class Launcher {
    public static void main(String[] args) {
        // Builds the UI on the Swing event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(new AppLauncher());
    }
}
