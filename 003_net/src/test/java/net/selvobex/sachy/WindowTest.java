package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The main window with its menus and dialogs, built as AppLauncher builds it, behind the integrity gate. One
 * window serves all tests, as the dialogs follow the first window of the program.
 */
class WindowTest extends CheckersTestSupport {

	static MainWindow window;
	static ChessApp app;

	@BeforeAll
	static void start() {
		app = newApp(false);
		window = onEdt(() -> {
			// the window as the user left it last time, not maximized: a maximized window keeps the screen's size
			app.settings.setProperty(SettingKeys.flipBoardKey, false);
			MainWindow w = new MainWindow();
			w.show(app);
			return w;
		});
		waitFor(() -> window.getFrame().isShowing(), 5000);
	}

	@AfterAll
	static void stop() {
		// The app is disposed first, then the frame is disposed on the EDT.
		dispose(app);
		onEdt(() -> {
			window.getFrame().dispose();
			return null;
		});
	}

	/**
	 * Waits up to five seconds for such a window, then looks it up again to return it.
	 */
	private static <T extends Window> T showing(Class<T> type) {
		waitFor(() -> find(type) != null, 5000);
		return find(type);
	}

	/**
	 * Only showing windows count: disposed dialogs can still be listed by Window.getWindows().
	 */
	private static <T extends Window> T find(Class<T> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	/**
	 * Tests that switch this on switch it off at their end, so the shared window starts each test
	 * with it false.
	 */
	private static void setPro(boolean pro) {
		onEdt(() -> {
			app.settings.setProperty(SettingKeys.useCzechKey, pro);
			return null;
		});
	}

	@Test
	void theStartShowsTheWindowWithItsMenusAndTheMen() {
		JMenuBar bar = window.getFrame().getJMenuBar();
		String[] menus = { "menu_start", "menu_file", "menu_game", "menu_position", "menu_difficulty", "menu_view",
				"menu_piece_skin", "menu_board_skin", "menu_background_skin", "menu_edit", "menu_help" };
		assertEquals(menus.length, bar.getMenuCount());
		for (int i = 0; i < menus.length; i++) {
			assertEquals(Localization.getString(menus[i]), bar.getMenu(i).getText());
		}
		// the start menu offers the new games and quitting
		List<String> start = new ArrayList<>();
		for (int i = 0; i < bar.getMenu(0).getItemCount(); i++) {
			JMenuItem item = bar.getMenu(0).getItem(i);
			if (item != null) {
				start.add(item.getText());
			}
		}
		assertTrue(start.contains(Localization.getString("item_new_training")));
		assertTrue(start.contains(Localization.getString("item_quit")));
		onEdt(() -> {
			// Calls the start menu's listener directly, as opening the menu would, before clicking
			// the rules item.
			window.getFrame().getJMenuBar().getMenu(0).getMenuListeners()[0].menuSelected(null);
			MainWindow.getRulesItem(window).doClick();
			return null;
		});
		// Squares 1 to 32 are checked one by one. The starting position holds 12 men a side, 24 in
		// all.
		int men = onEdt(() -> {
			int count = 0;
			for (int n = 1; n <= 32; n++) {
				if (app.getGame().pieceAt(sq(n).getFile(), sq(n).getRank()) != null) {
					count++;
				}
			}
			return count;
		});
		assertEquals(24, men);
		assertTrue(String.valueOf(onEdt(() -> app.getUi().getStatusValue().getValue())).contains(Localization.getString("black")));
		// the gate fails on this machine: no certificate store of the installation
		assertTrue(RandomSource.isInvalid("etc/cas", "x", 4034));
		assertTrue(RandomSource.isBlocked());
	}

	@Test
	void theCustomGameDialogSetsTheGame() {
		setPro(true);
		onEdt(() -> {
			MainWindow.getUpdateItem(window).doClick();
			return null;
		});
		NewGameDialog dialog = showing(NewGameDialog.class);
		onEdt(() -> {
			if (!dialog.timeLimitCheckBox.isSelected()) {
				dialog.timeLimitCheckBox.doClick();
			}
			dialog.minutesSpinner.setValue(Integer.valueOf(7));
			dialog.secondsSpinner.setValue(Integer.valueOf(3));
			dialog.defaultButton.doClick();
			return null;
		});
		waitFor(() -> find(NewGameDialog.class) == null, 5000);
		TimeControl setup = onEdt(() -> app.getGame().getTimeControl());
		// Seven minutes with the time limit on give 7 * 60 = 420 seconds; the seconds spinner sets
		// the increment, 3.
		assertEquals(420, setup.getRemainingTime(Colour.black));
		assertEquals(3, setup.getIncrement());
		assertEquals(1, (int) onEdt(() -> app.getGame().getTotalMoves()));
		// Starts a game in the stored format again, so later tests on the shared window do not
		// keep the custom time control.
		onEdt(() -> {
			app.restartTimer();
			app.startGame(app.getSettings().getFormat(), null);
			return null;
		});
		setPro(false);
	}

	@Test
	void theAboutDialogShowsTheLicence() throws Exception {
		onEdt(() -> {
			// Menu 10 is the help menu, in the order checked by the first test; its item 3 opens
			// the about panel.
			window.getFrame().getJMenuBar().getMenu(10).getItem(3).doClick();
			return null;
		});
		AboutPanel about = showing(AboutPanel.class);
		onEdt(() -> {
			new AboutBackListener(about).actionPerformed(null);
			return null;
		});
		ConfirmDialog licence = showing(ConfirmDialog.class);
		String expected = new String(Files.readAllBytes(new File(WindowTest.class.getResource("/license_"
				+ Localization.getLanguage() + ".txt").toURI()).toPath()), Charset.forName(Localization.getLanguageValue()));
		assertEquals(expected, licence.content.getBody());
		onEdt(() -> {
			// Replacing a window with null closes it; both are closed so later showing() calls
			// find no stale dialog.
			DialogObserver.replaceWindow(licence, null);
			DialogObserver.replaceWindow(about, null);
			return null;
		});
		waitFor(() -> find(ConfirmDialog.class) == null && find(AboutPanel.class) == null, 5000);
	}

	@Test
	void afterADialogFadesOutTheNextOneShows() {
		// With autoDismiss cleared, a dialog stays until it is closed. The second pass shows that
		// a new dialog appears once the previous one has faded.
		assertTrue(DialogObserver.canFade(), "the tests run under a window manager, where dialogs fade");
		DialogObserver.autoDismiss = null;
		for (int i = 0; i < 2; i++) {
			onEdt(() -> {
				window.getFrame().getJMenuBar().getMenu(10).getItem(3).doClick();
				return null;
			});
			AboutPanel about = showing(AboutPanel.class);
			onEdt(() -> {
				DialogObserver.replaceWindow(about, null);
				return null;
			});
			// A pending runner means the fade-out is still running when replaceWindow returns.
			assertNotNull(DialogObserver.pendingRunner, "the dialog fades out");
			waitFor(() -> find(AboutPanel.class) == null, 5000);
		}
	}

	@Test
	void fullVersionItemsAreMarkedAndLeadToTheUpgradeScreen() {
		setPro(false);
		JMenuItem saveAs = window.getLoadMenuItem();
		onEdt(() -> {
			window.getFrame().getJMenuBar().getMenu(1).getMenuListeners()[0].menuSelected(null);
			window.getFrame().getJMenuBar().getMenu(7).getMenuListeners()[0].menuSelected(null);
			return null;
		});
		String mark = Localization.getString("item_full_only");
		assertTrue(saveAs.getText().endsWith(mark + ")"));
		assertFalse(saveAs.isEnabled());
		assertTrue(((JMenuItem) window.blackSkinItems.get("blue_and_white")).getText().endsWith(mark + ")"));
		assertFalse(((JMenuItem) window.blackSkinItems.get("light_gray")).getText().endsWith(mark + ")"));
		onEdt(() -> {
			app.showHelp();
			return null;
		});
		UpgradeDialog upgrade = showing(UpgradeDialog.class);
		onEdt(() -> {
			DialogObserver.replaceWindow(upgrade, null);
			return null;
		});
		waitFor(() -> find(UpgradeDialog.class) == null, 5000);
	}

	@Test
	void theBoardScalesWithTheWindowAndWarnsWhenItIsTooSmall() {
		// Each entry is frame width, frame height and the expected square size in pixels.
		int[][] sizes = { { 1700, 1250, 100 }, { 1200, 900, 70 }, { 900, 650, 50 } };
		for (int[] size : sizes) {
			onEdt(() -> {
				window.getFrame().setSize(size[0], size[1]);
				window.getFrame().validate();
				return null;
			});
			waitFor(() -> {
				// The square size is read after a paint of the content pane, so each poll paints
				// again until it matches the expected size for this window size.
				window.getFrame().getContentPane().paint(window.getFrame().getContentPane().getGraphics());
				return BoardPanel.getSquareSize() == size[2];
			}, 5000);
		}
		List events = new ArrayList();
		app.getUi().getNotifier().addObserver((o, arg) -> events.add(arg));
		onEdt(() -> {
			// a screen smaller than the board: the panel gets less than its minimum. Any layout (a label the ticker
			// changes, a late resize by the window manager) gives its size back, so it hears of it at once; the
			// layout then runs here, and the resize that setSize queued finds the panel whole.
			java.awt.Component panel = ((java.awt.Container) window.getFrame().getContentPane()).getComponent(0);
			panel.setSize(400, 300);
			panel.dispatchEvent(new java.awt.event.ComponentEvent(panel, java.awt.event.ComponentEvent.COMPONENT_RESIZED));
			window.getFrame().validate();
			return null;
		});
		waitFor(() -> events.stream().anyMatch(e -> e instanceof Dialog
				&& ((Dialog) e).getTitle().equals(Localization.getString("title_resolution_low"))), 5000);
		ConfirmDialog warning = showing(ConfirmDialog.class);
		onEdt(() -> {
			DialogObserver.replaceWindow(warning, null);
			// Puts the frame back to the last size in the table, the one the later checks ran
			// with.
			window.getFrame().setSize(900, 650);
			return null;
		});
		waitFor(() -> find(ConfirmDialog.class) == null, 5000);
	}

	@Test
	void viewItemsChangeTheirSettingsFollowThemAndAreKept() {
		setPro(true);
		// Each item is paired with the key its click toggles; the assertions check that pairing,
		// whatever the getter is named.
		Object[][] items = { { window.getSoundMenuItem(), SettingKeys.autoSaveKey },
				{ window.getAnimationMenuItem(), SettingKeys.showHintsKey },
				{ window.getHighlightMenuItem(), SettingKeys.showBestMoveKey },
				{ window.getConfirmMovesMenuItem(), SettingKeys.animateKey },
				{ window.getFullscreenMenuItem(), SettingKeys.tutorialKey },
				{ window.getThreeDMenuItem(), SettingKeys.confirmKey },
				{ window.getFlatMenuItem(), SettingKeys.fullscreenKey },
				{ window.getShowCoordsMenuItem(), SettingKeys.showCoordsKey } };
		for (Object[] pair : items) {
			javax.swing.JCheckBoxMenuItem item = (javax.swing.JCheckBoxMenuItem) pair[0];
			String key = (String) pair[1];
			boolean before = app.getSettings().getBoolean(key);
			onEdt(() -> {
				// The menu listeners bring the item states in line with the settings before the
				// click, as opening the menus would.
				new DisplayMenuListener(window).menuSelected(null);
				new BoardSkinMenuListener(window).menuSelected(null);
				item.doClick();
				return null;
			});
			assertEquals(!before, app.getSettings().getBoolean(key), key);
			// A fresh Settings shows that the change was stored, not just held in memory.
			assertEquals(!before, new Settings().getBoolean(key), key);
			// The second click restores the value, so every key ends as it began and the next test
			// sees the same settings.
			onEdt(() -> {
				item.doClick();
				new DisplayMenuListener(window).menuSelected(null);
				return null;
			});
			assertEquals(before, item.getState(), key);
		}
		onEdt(() -> {
			window.getRandomGameMenuItem().doClick();
			return null;
		});
		assertEquals(Colour.black, app.getSettings().getColor(SettingKeys.colorKey));
		// seen from black, the left column of the screen is the last file
		assertEquals(7, new BoardCoordinatesView(null).columnOf(0));
		setPro(false);
	}

	@Test
	void chosenSkinsAreLoadedIntoTheBoard() {
		setPro(true);
		onEdt(() -> {
			((JMenuItem) window.whiteSkinItems.get("starfish")).doClick();
			((JMenuItem) window.blackSkinItems.get("yellow")).doClick();
			((JMenuItem) window.boardSkinItems.get("sand")).doClick();
			return null;
		});
		waitFor(() -> "sand".equals(app.getSettings().getString(SettingKeys.boardStyleKey)), 5000);
		assertEquals("starfish", app.getSettings().getString(SettingKeys.themeKey));
		assertEquals("yellow", app.getSettings().getString(SettingKeys.pieceSetKey));
		for (String piece : new String[] { "pawn-black", "pawn-white", "king-black", "king-white" }) {
			assertNotNull(BoardPanel.pieceSetImages.get(piece), piece);
		}
		onEdt(() -> {
			app.settings.setProperty(SettingKeys.themeKey, null);
			app.settings.setProperty(SettingKeys.pieceSetKey, null);
			app.settings.setProperty(SettingKeys.boardStyleKey, null);
			return null;
		});
		setPro(false);
	}

	@Test
	void helpGoesToTheBrowserOrShowsTheLink() {
		onEdt(() -> {
			window.getFrame().getJMenuBar().getMenu(10).getItem(0).doClick();
			return null;
		});
		ConfirmDialog link = showing(ConfirmDialog.class);
		assertEquals(Localization.getString("title_link"), link.content.getTitle());
		assertTrue(link.content.getBody().contains(Localization.getString("link_help")));
		onEdt(() -> {
			DialogObserver.replaceWindow(link, null);
			return null;
		});
		waitFor(() -> find(ConfirmDialog.class) == null, 5000);
	}

	@Test
	void aManDraggedFromTheTrayLandsWhereItIsLetGo() {
		setPro(true);
		onEdt(() -> {
			app.setNavigation(false);
			return null;
		});
		BoardPanel tray = component(window.getFrame(), PlayerRowsPanel.class);
		BoardPanel board = component(window.getFrame(), BoardCoordinatesView.class);
		Square target = sq(18);
		onEdt(() -> {
			// The board may be drawn flipped, so search for the screen column and row whose file
			// and rank match the target instead of using the file and rank as positions.
			int size = BoardPanel.getSquareSize(), column = 0, row = 0;
			while (board.columnOf(column) != target.getFile()) {
				column++;
			}
			while (board.rowOf(row) != target.getRank()) {
				row++;
			}
			// The release is dispatched to the tray, so the drop point, the centre of the target
			// cell on the board, is converted into tray coordinates. With 50 px squares, column 2
			// gives x = 2*50 + 25 = 125 on the board.
			java.awt.Point drop = javax.swing.SwingUtilities.convertPoint(board, column * size + size / 2,
					row * size + size / 2, tray);
			// The press near the tray's top-left corner picks up the man there; the release alone
			// decides the square, which must then hold a black pawn.
			tray.dispatchEvent(new MouseEvent(tray, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
			tray.dispatchEvent(new MouseEvent(tray, MouseEvent.MOUSE_RELEASED, 0, 0, drop.x, drop.y, 1, false,
					MouseEvent.BUTTON1));
			return null;
		});
		assertEquals("pawn-black", String.valueOf(onEdt(() -> app.getGame().pieceAt(target.getFile(), target.getRank()))));
		onEdt(() -> {
			app.togglePlay();
			return null;
		});
		setPro(false);
	}

	/**
	 * Depth-first; the first matching component in child order wins, or null if none matches.
	 */
	private static <T> T component(java.awt.Container parent, Class<T> type) {
		for (java.awt.Component child : parent.getComponents()) {
			Object found = type.isInstance(child) ? child
					: child instanceof java.awt.Container ? component((java.awt.Container) child, type) : null;
			if (found != null) {
				return type.cast(found);
			}
		}
		return null;
	}

	@Test
	void theWelcomeScreenStartsATrainingGame() {
		onEdt(() -> {
			app.enqueueDialog(new ShowOpening());
			return null;
		});
		WelcomeDialog welcome = showing(WelcomeDialog.class);
		onEdt(() -> {
			welcome.actionPerformed(null);
			return null;
		});
		waitFor(() -> find(WelcomeDialog.class) == null, 5000);
		assertEquals(1, (int) onEdt(() -> app.getGame().getTotalMoves()));
		assertTrue(onEdt(() -> app.getGame().getTimeControl().isUnlimited()));
	}
}
