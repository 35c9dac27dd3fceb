package net.selvobex.sachy;

import static net.selvobex.sachy.TestGames.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JRadioButtonMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** View options, language, licence screens, help and about. */
class OptionsTest {
    /**
     * Collects every published payload; the tests read the latest one from the end.
     */
    private final List<Object> payloads = TestGames.payloads();

    @AfterEach
    void clean() {
        TestGames.clean();
    }

    /**
     * Reads a bundle from the classpath as UTF-8; a missing resource makes the reader throw.
     */
    private static Properties bundle(String name) throws Exception {
        Properties properties = new Properties();
        try (InputStream in = OptionsTest.class.getResourceAsStream("/" + name)) {
            properties.load(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8));
        }
        return properties;
    }

    @Test
    void viewOptionsAreKeptAcrossARestart() {
        Game game = TestGames.pro(payloads);
        game.setViewSide(PieceColor.black);
        game.setAnimate(false);
        game.setHighlightPossible(true);
        game.setShowTaken(true);
        game.setTransparent(false);
        game.setMainVariation(true);
        // A fresh Settings reads the stored values, which stands in for a restart.
        Settings restarted = new Settings();
        assertEquals(PieceColor.black, restarted.getView("view"));
        assertFalse(restarted.getBoolean("animate"));
        assertTrue(restarted.getBoolean("highlight_possible"));
        assertTrue(restarted.getBoolean("show_taken"));
        assertFalse(restarted.getBoolean("transparent_background"));
        assertTrue(restarted.getBoolean("show_main_variation"));
    }

    @Test
    void eachLanguageHasAllItsTexts() throws Exception {
        Properties english = bundle("StringBundle.properties");
        Properties czech = bundle("StringBundle_cs.properties");
        // Czech must hold every English key; extra keys are allowed.
        assertTrue(czech.keySet().containsAll(english.keySet()));
        assertEquals(czech.getProperty("menu_game"),
                Resources.loadBundle("StringBundle", Locale.forLanguageTag("cs")).getString("menu_game"));
        // Checks that at least this key is actually translated.
        assertNotEquals(english.getProperty("menu_game"), czech.getProperty("menu_game"));
    }

    @Test
    void fullVersionJobsLeadToTheUpgradeScreenUntilPro() {
        Game game = TestGames.create(payloads);
        // Without pro, level 9 publishes a FlagHolder and the level stays at 4.
        game.setLevel(9, null);
        assertTrue(payloads.get(payloads.size() - 1) instanceof FlagHolder);
        assertEquals(4, game.getLevel(PieceColor.white));
        game.open();
        game.startGame(game.getSettings().getTimedGame(), null);
        assertTrue(payloads.get(payloads.size() - 1) instanceof FlagHolder);
        assertFalse(payloads.stream().anyMatch(p -> p instanceof OpenGameEvent), "no open dialog");
        // -1 clock seconds means an untimed game.
        assertEquals(-1, game.getState().getGameSettings().getClockSeconds(), "no timed game");
        JRadioButtonMenuItem item = new JRadioButtonMenuItem("Level 9");
        ProFeature.markRestricted(item, game.getSettings(), game.getLicense());
        assertTrue(item.getText().endsWith("(" + text("item_full_only") + ")"));
        // Setting "pro" lifts the restrictions on the level, the open dialog and the menu marks.
        game.getSettings().put("pro", Boolean.TRUE);
        game.setLevel(9, PieceColor.black);
        assertEquals(9, game.getLevel(PieceColor.black));
        game.open();
        assertTrue(payloads.get(payloads.size() - 1) instanceof OpenGameEvent);
        ProFeature.markRestricted(item, game.getSettings(), game.getLicense());
        assertEquals("Level 9", item.getText());
    }

    @Test
    void malformedSerialIsRefusedAndTheEditionStaysFree() {
        Game game = TestGames.create(payloads);
        // The code fails the format check before any validation task runs.
        assertFalse(LicenseChecker.isValidCode("ABC-1234"));
        new KeyValidationTask(game, "ABC-1234", text("text_incorrect"), true).run();
        assertEquals(text("title_incorrect"), game.title);
        assertFalse(game.getSettings().getBoolean("pro"));
        assertEquals("edition_free", game.getState().getEditionKey());
    }

    @Test
    void helpLinksAboutAndLicenceText() {
        Game game = TestGames.create(payloads);
        new HelpLinkTask(game).run();
        // Each link task publishes a LabelHolder whose label is the link text.
        assertEquals(text("link_help"), ((LabelHolder) payloads.get(payloads.size() - 1)).getLabel());
        new RulesLinkTask(game).run();
        assertEquals(text("link_rules"), ((LabelHolder) payloads.get(payloads.size() - 1)).getLabel());
        game.showShop();
        assertEquals(text("link_buy"), ((LabelHolder) payloads.get(payloads.size() - 1)).getLabel());
        game.showEula();
        ErrorInfo licence = (ErrorInfo) payloads.get(payloads.size() - 1);
        assertTrue(licence.isLarge());
        assertTrue(licence.getMessage().contains("2012"));
    }
}
