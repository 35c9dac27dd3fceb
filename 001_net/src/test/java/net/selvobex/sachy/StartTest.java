package net.selvobex.sachy;

import static net.selvobex.sachy.TestGames.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The program started as the launcher starts it, and the jobs that need its window. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {
    /**
     * These are shared by the ordered tests. Each test starts from the window, settings and game
     * the earlier ones left.
     */
    private static Game game;
    private static JFrame frame;

    @BeforeAll
    static void start() throws Exception {
        // the serial's activation request goes to this machine, where nothing answers
        for (String scheme : new String[] { "http", "https" }) {
            // Set before the launcher runs, so every HTTP and HTTPS request this JVM makes goes to
            // that port.
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        // Removes leftover settings first, so the pro flag, view and clock start from their
        // defaults.
        TestGames.clean();
        SwingUtilities.invokeAndWait(new AppLauncher());
        // The main window may show only after invokeAndWait returns, so this waits up to the 10 s
        // limit.
        await(() -> find(MainWindow.class) != null);
        frame = onEdt(() -> find(MainWindow.class));
        game = AbstractBoardPanel.getGame();
    }

    @AfterAll
    static void stop() throws Exception {
        TestGames.stop(game);
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
        TestGames.clean();
    }

    /**
     * A failing query is wrapped in IllegalStateException, which invokeAndWait reports as
     * InvocationTargetException.
     */
    private static <T> T onEdt(Callable<T> query) throws Exception {
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = query.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return (T) result[0];
    }

    /**
     * Polls the condition on the event thread every 50 ms. It fails the test once 10 s have
     * passed.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!onEdt(condition)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(50);
        }
    }

    private static <T extends Window> T showing(Class<T> type) throws Exception {
        await(() -> find(type) != null);
        return onEdt(() -> find(type));
    }

    /**
     * Window.getWindows also lists disposed and hidden windows, so only showing ones count.
     * Returns null if none shows.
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
     * Depth-first search through nested containers. Returns the first button with exactly that
     * text, or null.
     */
    private static AbstractButton button(Container root, String label) {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && label.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton found = button((Container) c, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @Order(1)
    void startShowsTheBoardTheMenusAndTheWelcome() throws Exception {
        assertEquals("Chess 2012", frame.getTitle());
        JMenuBar menus = frame.getJMenuBar();
        String[] keys = { "menu_start", "menu_file", "menu_game", "menu_position", "menu_difficulty", "menu_view",
                "menu_edit", "menu_help" };
        assertEquals(keys.length, menus.getMenuCount());
        for (int i = 0; i < keys.length; i++) {
            assertEquals(text(keys[i]), menus.getMenu(i).getText());
            assertTrue(menus.getMenu(i).getItemCount() > 0, keys[i]);
        }
        assertTrue(frame.getContentPane() instanceof BoardPanel);
        assertTrue(((Container) frame.getContentPane()).getComponent(0) instanceof GamePanel);
        // (4, 7) is e1 and (3, 0) is d8 of the starting position.
        assertEquals("king-white", game.getBoard().getSquare(4, 7).getKey());
        assertEquals("queen-black", game.getBoard().getSquare(3, 0).getKey());
        WelcomePanel welcome = showing(WelcomePanel.class);
        // Closing the welcome panel here leaves later tests with only the main window and their
        // own dialogs.
        SwingUtilities.invokeAndWait(() -> button(welcome.getContentPane(), text("button_new_game")).doClick());
        await(() -> find(WelcomePanel.class) == null);
    }

    @Test
    @Order(2)
    void customGameDialogSetsClockAndPlayers() throws Exception {
        // The flag stays on for tests 2 and 3. Test 4 clears it and test 5 sets it again.
        game.getSettings().put("pro", Boolean.TRUE);
        SwingUtilities.invokeAndWait(() -> item("menu_start", "item_new_custom").doClick());
        NewGameDialog dialog = showing(NewGameDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            button(dialog.getContentPane(), text("label_two_players")).doClick();
            if (!dialog.clockCheckBox.isSelected()) {
                dialog.clockCheckBox.doClick();
            }
            // 3 minutes become 180 seconds on the white clock. The seconds spinner sets 2 seconds
            // per move.
            dialog.minutesSpinner.setValue(Integer.valueOf(3));
            dialog.secondsSpinner.setValue(Integer.valueOf(2));
            dialog.defaultButton.doClick();
        });
        await(() -> find(NewGameDialog.class) == null);
        GameSettings settings = game.getState().getGameSettings();
        assertEquals(180, settings.getWhiteClock());
        assertEquals(2, settings.getSecsPerMove());
        assertEquals(PlayerType.LocalUser, settings.getBlackSide());
        assertEquals(PlayerType.LocalUser, settings.getWhiteSide());
        // The clock is also written to the settings. Test 5 starts its timed game from it.
        assertEquals(180, game.getSettings().getInt("timed_white"), "kept for the next game");
    }

    @Test
    @Order(3)
    void viewItemsChangeTheWindowAndFollowTheirSettings() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            item("menu_view", "item_show_taken").doClick();
            item("menu_view", "item_black_view").doClick();
        });
        assertTrue(game.getSettings().getBoolean("show_taken"));
        assertEquals(PieceColor.black, game.getSettings().getView("view"));
        SwingUtilities.invokeAndWait(() -> {
            item("menu_view", "item_animate").setSelected(false);
            // Menu 5 is menu_view, in the order checked by the first test. Calling its listener as
            // opening the menu would sets the check marks back from the settings.
            JMenu view = frame.getJMenuBar().getMenu(5);
            view.getMenuListeners()[0].menuSelected(null);
        });
        assertTrue(item("menu_view", "item_animate").isSelected(), "the check mark follows the setting");
        assertTrue(item("menu_view", "item_show_taken").isSelected());
        assertTrue(item("menu_view", "item_black_view").isSelected());
        assertNotNull(onEdt(() -> frame().getContentPane().getComponent(0).getPreferredSize()));
        assertEquals(GamePanel.fullSize.height, onEdt(() -> ((GamePanel) frame().getContentPane()
                .getComponent(0)).computeMinimumSize().height));
    }

    @Test
    @Order(4)
    void serialDialogTakesOnlyAWellFormedSerialAndStaysFreeWithoutServer() throws Exception {
        game.getSettings().put("pro", Boolean.FALSE);
        SwingUtilities.invokeAndWait(() -> game.startSerial());
        SerialKeyDialog dialog = showing(SerialKeyDialog.class);
        // Two groups are refused. Four groups of letters or digits enable the button.
        SwingUtilities.invokeAndWait(() -> dialog.serialField.setText("ABC-1234"));
        assertTrue(!onEdt(() -> dialog.confirmButton.isEnabled()), "a malformed serial is refused");
        SwingUtilities.invokeAndWait(() -> dialog.serialField.setText("ABC-1234-5678-9012"));
        assertTrue(onEdt(() -> dialog.confirmButton.isEnabled()));
        SwingUtilities.invokeAndWait(() -> dialog.confirmButton.doClick());
        ErrorDialog problem = showing(ErrorDialog.class);
        // The proxy set in start makes the request fail, so pro stays false and no serial is
        // stored.
        assertEquals(text("title_register_problem"), problem.game.getTitle(), "no server: the registration fails");
        assertTrue(!game.getSettings().getBoolean("pro"));
        assertEquals("", game.getSettings().getString("serial"));
        SwingUtilities.invokeAndWait(() -> problem.defaultButton.doClick());
        await(() -> find(ErrorDialog.class) == null);
    }

    @Test
    @Order(5)
    void timedGameRematchAndSwitchSidesFromTheMenus() throws Exception {
        game.getSettings().put("pro", Boolean.TRUE);
        SwingUtilities.invokeAndWait(() -> item("menu_start", "item_new_timed").doClick());
        // The timed game takes the 180 seconds stored by test 2, shown as "0:03:00".
        assertEquals("0:03:00", game.getState().getClockText(PieceColor.black.ordinal()).getLabel());
        SwingUtilities.invokeAndWait(() -> {
            game.setPlayers(new Sides(PlayerType.LocalUser, PlayerType.LocalUser));
            game.submitMove(TestGames.move("e2e4"));
            item("menu_start", "item_rematch").doClick();
        });
        assertEquals(0, game.getState().undo(), "a rematch starts again");
        assertEquals("0:03:00", game.getState().getClockText(PieceColor.white.ordinal()).getLabel());
        SwingUtilities.invokeAndWait(() -> {
            game.setPlayers(new Sides(PlayerType.LocalUser, PlayerType.LocalMachine));
            game.setViewSide(PieceColor.white);
            // Switching sides hands white to the machine. The view turns to black, where the user
            // now plays.
            item("menu_game", "item_switch_sides").doClick();
        });
        assertEquals(PlayerType.LocalMachine, game.getState().getSides().getWhiteType());
        assertEquals(PlayerType.LocalUser, game.getState().getSides().getBlackType());
        assertEquals(PieceColor.black, game.getSettings().getView("view"), "the board turns to the user");
    }

    @Test
    @Order(6)
    void menuAcceleratorsDoTheirJobs() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            game.startGame(new GameSettings(GameType.Classical, -1, -1, 0, PlayerType.LocalUser,
                    PlayerType.LocalUser), PieceColor.white);
            game.submitMove(TestGames.move("e2e4"));
            game.submitMove(TestGames.move("e7e5"));
            // Menu 2 is menu_game. Its listener runs as opening the menu would, before the
            // accelerated items are clicked.
            frame.getJMenuBar().getMenu(2).getMenuListeners()[0].menuSelected(null);
            accelerated(KeyEvent.VK_B).doClick();
        });
        assertEquals(0, game.getState().getPly(), "Ctrl+B: first move");
        SwingUtilities.invokeAndWait(() -> accelerated(KeyEvent.VK_L).doClick());
        assertEquals(2, game.getState().getPly(), "Ctrl+L: last move");
        SwingUtilities.invokeAndWait(() -> accelerated(KeyEvent.VK_M).doClick());
        // Two plies were played, so the message must mention 2.
        assertTrue(((String) game.panel.getMessageHolder().getValue()).contains("2"), "Ctrl+M: number of moves");
        SwingUtilities.invokeAndWait(() -> accelerated(KeyEvent.VK_E).doClick());
        assertTrue(game.getTheme().isEditMode(), "Ctrl+E: edit the position");
    }

    /** The menu item that the menu bar runs for Ctrl and the key. */
    private static JMenuItem accelerated(int key) {
        // Matches the key code only, not the modifiers. Throws if no item of any menu has that
        // key.
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (Component c : bar.getMenu(i).getMenuComponents()) {
                if (c instanceof JMenuItem && ((JMenuItem) c).getAccelerator() != null
                        && ((JMenuItem) c).getAccelerator().getKeyCode() == key) {
                    return (JMenuItem) c;
                }
            }
        }
        throw new AssertionError(KeyEvent.getKeyText(key));
    }

    private static JFrame frame() {
        return frame;
    }

    /** A menu item found by the texts of its menu and its own. */
    private static JMenuItem item(String menuKey, String itemKey) {
        // Compares the texts from the message bundle, so it follows whatever language the bundle
        // gives.
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if (bar.getMenu(i).getText().equals(text(menuKey))) {
                for (Component c : bar.getMenu(i).getMenuComponents()) {
                    if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(text(itemKey))) {
                        return (JMenuItem) c;
                    }
                }
            }
        }
        throw new AssertionError(itemKey);
    }
}
