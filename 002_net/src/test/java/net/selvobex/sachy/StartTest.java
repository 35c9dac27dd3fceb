package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

/** The start path of AppLauncher: the controller, its integrity gate, and the window. */
class StartTest {

	@Test
	void startBuildsWindowWithMenusBehindTheGate() throws Exception {
		// Deletes the settings and the autosave, so the controller starts from its defaults.
		TestSupport.clean();
		final ChessController[] c = new ChessController[1];
		TestSupport.edt(() -> c[0] = new ChessController());
		// this machine has no etc/cas: the gate blocks the instance, which the ticker reports and exits on
		assertTrue(c[0].instanceBlocked);
		List<SettingKind> screens = TestSupport.screens(c[0]);
		// Unblocks only after the recorder is attached, so the empty screen list at the end covers
		// everything from here on.
		c[0].instanceBlocked = false;
		final MainFrame frame = new MainFrame();
		TestSupport.edt(() -> {
			frame.show(c[0]);
			JFrame window = null;
			for (Frame f : Frame.getFrames()) {
				if (f instanceof MainWindow && f.isVisible()) {
					window = (JFrame) f;
				}
			}
			JMenuBar bar = window.getJMenuBar();
			assertEquals(8, bar.getMenuCount());
			assertEquals(Messages.getString("menu_start"), bar.getMenu(0).getText());
			assertTrue(bar.getMenu(0).getItemCount() > 0);
			assertTrue(window.getContentPane() instanceof SkinBackgroundPanel);
			c[0].loadGame(c[0].preferences.getUnlimitedTimeControl(), null);
			// The white king starts on e1, which is file 4, row 7.
			assertEquals(new BoardPiece(PieceKind.king, PieceColor.white), c[0].getGame().getPieceAt(4, 7));
			assertTrue(screens.isEmpty());
			window.dispose();
		});
	}
}
