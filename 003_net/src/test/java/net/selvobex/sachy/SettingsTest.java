package net.selvobex.sachy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import skins.ColorSkins;
import skins.PieceSkins;
import skins.SurfaceSkins;

/**
 * Languages, skins and the licence screens.
 */
class SettingsTest extends CheckersTestSupport {

	@BeforeAll
	static void loopbackProxy() {
		// the program's requests go to this machine, where nothing answers
		for (String scheme : new String[] { "http", "https" }) {
			// Set before any test, so every HTTP and HTTPS request of the program goes there.
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", "9");
		}
	}

	@Test
	void everyLanguageHasEveryText() {
		ResourceBundle english = PropertyStore.loadBundle("StringBundle", Locale.ENGLISH);
		for (String language : new String[] { "cs", "de", "fr" }) {
			ResourceBundle bundle = PropertyStore.loadBundle("StringBundle", Locale.forLanguageTag(language));
			assertEquals(language, bundle.getLocale().getLanguage());
			// A key missing or extra in any language fails here.
			assertEquals(english.keySet(), bundle.keySet(), language);
			assertFalse(english.getString("menu_start").equals(bundle.getString("menu_edit")));
			// The format must accept two numbers and a text and show the second number.
			assertTrue(String.format(bundle.getString("exception_parsing"), 3, 4, "x").contains("4"));
			assertNotNull(ChessApp.class.getResourceAsStream("/license_" + language + ".txt"));
		}
		// a language without texts gets the English ones
		assertEquals("en", PropertyStore.loadBundle("StringBundle", Locale.JAPANESE).getLocale().getLanguage());
	}

	@Test
	void everySkinHasItsImages() {
		// Piece skins come in four sizes and colour skins in three.
		String[][] sizes = { { "32", "50", "70", "100" }, { "50", "70", "100" } };
		for (Object skin : PieceSkins.getAllSkins()) {
			for (String size : sizes[0]) {
				// Each size holds 8 piece images. Colour skins hold 7, surfaces 2, and the dialog
				// 4; none may be null.
				assertImages(SkinLoader.loadSkins((String) skin, SkinLoader.pieceSkin, size, false), 8);
			}
			assertImages(SkinLoader.loadSkins((String) skin, SkinLoader.alternateSkin, null, false), 2);
		}
		for (Object skin : ColorSkins.getAllSkins()) {
			for (String size : sizes[1]) {
				assertImages(SkinLoader.loadSkins((String) skin, SkinLoader.defaultSkin, size, false), 7);
			}
		}
		for (Object skin : SurfaceSkins.getAllSkins()) {
			assertImages(SkinLoader.loadSkins((String) skin, SkinLoader.CHESS_SKIN_KEY, "0", false), 2);
			assertImages(SkinLoader.loadSkins((String) skin, SkinLoader.DIALOG_SKIN_KEY, null, false), 4);
		}
	}

	private static void assertImages(Map images, int count) {
		assertEquals(count, images.size());
		assertFalse(images.containsValue(null));
	}

	@Test
	void aMalformedSerialIsRefusedAndAWellFormedOneFindsNoServer() {
		ChessApp app = newApp(false);
		// A malformed serial is refused before any request.
		new ActivationTask(app, false, "ABC-DEF").run();
		assertEquals(Localization.getString("title_incorrect"), app.dialogTitle);
		app.speedFactor = 0;
		// A well-formed serial reaches no server through the proxy, so registration fails and the
		// free edition stays.
		new ActivationTask(app, true, "ABC-DEFG-HJKL-MNPQ").run();
		assertEquals(Localization.getString("title_register_problem"), app.dialogTitle);
		assertFalse(app.getSettings().getBoolean(SettingKeys.useCzechKey));
		assertTrue(app.isSettingsMissing());
		dispose(app);
	}

	@Test
	void theShopReportsThatItCannotBeReached() {
		ChessApp app = newApp(false);
		List events = events(app);
		// The check runs on the test thread; its last event is the offline dialog.
		new StartupCheckTask(app).run();
		Dialog dialog = (Dialog) events.get(events.size() - 1);
		assertEquals(Localization.getString("text_offline"), dialog.getBody());
		dispose(app);
	}
}
