package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** View options, skins, languages, help and about, the licence screens and quitting. */
class OptionsTest {

	@AfterEach
	void stopControllers() throws Exception {
		TestSupport.stopControllers();
	}

	private static MainFrame frameOf(ChessController c) {
		MainFrame frame = new MainFrame();
		frame.controller = c;
		return frame;
	}

	@Test
	void viewOptionsAreKeptAcrossARestart() throws Exception {
		ChessController c = TestSupport.controller(false);
		List<SettingKind> screens = TestSupport.screens(c);
		TestSupport.edt(() -> {
			MainFrame frame = frameOf(c);
			// Items and keys pair by index, so both arrays must keep the same order.
			JCheckBoxMenuItem[] items = {frame.getShowFullScreenItem(), frame.getShowStatusItem(), frame.getShowToolbarItem(),
				frame.getShowMovesItem(), frame.getShowCoordinatesItem(), frame.getShowBoardItem(), frame.getShowLabelsItem()};
			String[] keys = {ChessStrings.ANIMATE_MOVES, ChessStrings.SHOW_LAST_MOVE, ChessStrings.SHOW_HIGHLIGHTS,
				ChessStrings.SHOW_LEGAL_HINTS, ChessStrings.SHOW_PREVIEW, ChessStrings.KEY_FLAT_STYLE, ChessStrings.KEY_SHOW_MOVES};
			// Syncs the check states from the preferences, so the states can be compared before
			// each click.
			new CheckBoxMenuSyncListener(frame).menuSelected(null);
			for (int i = 0; i < items.length; i++) {
				boolean before = c.preferences.getBoolean(keys[i]);
				assertEquals(before, items[i].getState(), keys[i]);
				items[i].doClick();
				assertEquals(!before, c.preferences.getBoolean(keys[i]), keys[i]);
			}
			frame.getShowHistoryItem().doClick();
			assertEquals(2, c.preferences.getInt(ChessStrings.KEY_EXPANDED_VIEW));
			assertFalse(frame.getShowNotesItem().isEnabled(), "moderate pace is for the full version");
			// Without the full version the request is refused: the preference stays false and the
			// implicit upgrade text is shown.
			c.setShowThreats(true);
			assertFalse(c.preferences.getBoolean(ChessStrings.MOVE_DELAY_KEY));
			assertEquals("label_upgrade_implicit", ((TextEvent) screens.get(screens.size() - 1)).getText());
			new BlackSideActionListener(frame).actionPerformed(null);
			// A fresh settings object must read back every toggled value, the expanded view and
			// the side.
			Settings reread = new SafeEngineSlots();
			for (String key : keys) {
				assertEquals(c.preferences.getBoolean(key), reread.getBoolean(key), key);
			}
			assertEquals(2, reread.getInt(ChessStrings.KEY_EXPANDED_VIEW));
			assertEquals(PieceColor.black, reread.getSide());
		});
	}

	@Test
	void everySkinLoadsAndIsSelected() throws Exception {
		ChessController c = TestSupport.controller(false);
		TestSupport.edt(() -> {
			MainFrame frame = frameOf(c);
			frame.show(c);
			for (String set : frame.pieceSetItems.keySet()) {
				assertEquals(12, SkinLoader.loadSkinImages(SkinLoader.THEME_ROOT, set, "50", null, false).size(), set);
				assertEquals(8, SkinLoader.loadSkinImages(SkinLoader.THEME_ROOT, set, "400", null, false).size(), set);
			}
			for (String theme : frame.boardThemeItems.keySet()) {
				assertEquals(7, SkinLoader.loadSkinImages(SkinLoader.PIECE_ROOT, theme, "140", null, false).size(), theme);
			}
			assertEquals(16, SkinLoader.loadSkinImages(SkinLoader.SKIN_ROOT, ResourceKeyA.KEY, SkinLoader.SKIN_C, null, false).size());
			frame.pieceSetItems.get("coins").doClick();
			frame.boardThemeItems.get("yellow").doClick();
		});
		// The clicks take effect later, so the check polls from the test thread for up to 5 s.
		assertTrue(TestSupport.waitFor(() -> "coins".equals(c.preferences.getString(ChessStrings.PIECE_SET)), 5000));
		assertTrue(TestSupport.waitFor(() -> "yellow".equals(c.preferences.getString(ChessStrings.BOARD_THEME)), 5000));
		TestSupport.edt(() -> {
			// Disposes every frame, so windows from this test do not outlive it.
			for (java.awt.Frame f : java.awt.Frame.getFrames()) {
				f.dispose();
			}
		});
	}

	@Test
	void everyLanguageHasAllTexts() {
		ResourceBundle english = StringTable.loadBundle("StringBundle", Locale.ENGLISH);
		for (String lang : new String[] {"en", "cs", "de", "fr"}) {
			ResourceBundle bundle = StringTable.loadBundle("StringBundle", Locale.forLanguageTag(lang));
			assertEquals(lang, bundle.getLocale().getLanguage());
			for (String key : english.keySet()) {
				String text = bundle.getString(key);
				// The -1 limit keeps trailing empty parts, so the number of '%' signs is compared.
				// For example, "%s of %s" splits into 3 parts in every language.
				assertEquals(english.getString(key).split("%", -1).length, text.split("%", -1).length, lang + " " + key);
				// English menu texts may be empty. The other languages must fill every menu_ key.
				if (!lang.equals("en") && key.startsWith("menu_")) {
					assertNotEquals("", text);
				}
			}
		}
	}

	@Test
	void helpAboutAndLicence() throws Exception {
		ChessController c = TestSupport.controller(false);
		List<SettingKind> screens = TestSupport.screens(c);
		TestSupport.edt(() -> {
			c.showVersion();
			// Screens are recorded in call order, so indexes 0, 1 and 2 belong to the three calls
			// here.
			assertEquals(Messages.getString("link_help"), ((LabelEvent) screens.get(0)).getLabel());
			c.showNullMessage();
			assertTrue(screens.get(1) instanceof NullMessage);
			c.showDocument();
			MenuItem eula = (MenuItem) screens.get(2);
			assertEquals(Messages.getString("title_eula"), eula.getTitle());
			assertTrue(eula.getSubtitle().contains("www.filiphofer.com"));
			c.firstRun = true;
		});
		// The welcome screen does not come from firstRun directly, so the test waits for it off
		// the event thread.
		assertTrue(TestSupport.waitFor(() -> screens.get(screens.size() - 1) instanceof ShowOptions, 2000), "welcome");
		TestSupport.edt(() -> {
			GameSettings againstComputer = c.preferences.getUnlimitedTimeControl();
			c.loadGame(againstComputer, null);
			// The first game against the computer asks for a level. After the level menu has been
			// built, a second load must show nothing new.
			assertTrue(screens.get(screens.size() - 1) instanceof ShowDifficulty, "initial level");
			DifficultyMenu.create(c, new JFrame()).dispose();
			int shown = screens.size();
			c.loadGame(againstComputer, null);
			assertEquals(shown, screens.size(), "shown once");
		});
	}

	@Test
	void freeEditionScreens() throws Exception {
		ChessController c = TestSupport.controller(false);
		List<SettingKind> screens = TestSupport.screens(c);
		TestSupport.edt(() -> {
			MainFrame frame = frameOf(c);
			JMenuItem timed = MainFrame.getBackMoveItemOf(frame);
			ButtonStateUpdater.updateButton(timed, c.preferences);
			assertTrue(timed.getText().endsWith("(" + Messages.getString("item_full_only") + ")"));
			// In the free edition this item is disabled and its text ends with the full-only
			// marker in parentheses.
			assertFalse(timed.isEnabled());
			MainFrame.getExitItemOf(frame).doClick();
			assertEquals("label_upgrade_explicit", ((TextEvent) screens.get(screens.size() - 1)).getText());
			c.showNewGameScreen();
			assertEquals("label_upgrade_implicit", ((TextEvent) screens.get(screens.size() - 1)).getText());
			// With the proxy of TestSupport pointing nowhere, the startup check can only report
			// being offline.
			new StartupCheck(c).run();
			assertEquals(Messages.getString("text_offline"), ((MenuItem) screens.get(screens.size() - 1)).getSubtitle());
			c.numberSystem = 0;
			// A key of the wrong shape is refused before any connection is tried. A well-formed
			// key fails on the connection, and the program stays free.
			new ActivationTask(c, true, "ABC").run();
			assertEquals(Messages.getString("title_incorrect"), c.pendingTitle);
			new ActivationTask(c, true, "ABC-DEFG-HJKL-MNPQ").run();
			assertEquals(Messages.getString("title_register_problem"), ((MenuItem) screens.get(screens.size() - 1)).getTitle());
			assertTrue(c.isBusy(), "the program stays free");
		});
	}

	@Test
	void quitSavesSettingsAndGame() throws Exception {
		ChessController c = TestSupport.controller(false);
		TestSupport.edt(() -> {
			c.loadGame(c.preferences.getUnlimitedTimeControl(), null);
			TestSupport.play(c, "e2e4");
			// Quitting only marks the controller closed; the steps below run the remaining work by
			// hand.
			new StartActionListener(frameOf(c)).actionPerformed(null);
			assertTrue(c.closed);
			// the ticker would exit now; the shutdown hook saves
			c.closed = false;
			new BackgroundThread(c).run();
		});
		assertTrue(ChessController.saveFile.exists());
		// The saved settings carry version 6.
		assertEquals(6, new SafeEngineSlots().getInt(OptionKeys.version));
	}
}
