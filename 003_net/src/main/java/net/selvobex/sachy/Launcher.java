package net.selvobex.sachy;

public final class Launcher {
	public static void main(String[] args) {
		// Builds the UI on the event dispatch thread, as Swing requires.
		javax.swing.SwingUtilities.invokeLater(new AppLauncher());
	}
}
