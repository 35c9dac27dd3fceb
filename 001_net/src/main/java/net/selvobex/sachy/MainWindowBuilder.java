package net.selvobex.sachy;

import icon.Icon;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/** Builds the main window of the program and its menus. */
public final class MainWindowBuilder {
    /**
     * Null until getFrame builds it. getFrame then always returns the same frame.
     */
    private JFrame frame = null;
    /** The chessboard (and whatever else is inside the window). */
    private BoardPanel boardPanel = null;
    /** The menu bar. */
    private JMenuBar menuBar = null;
    /* Menus: */
    JMenu startMenu = null;
    private JMenu fileMenu = null;
    JMenu editMenu = null;
    JMenu gameMenu = null;
    JMenu positionMenu = null;
    JMenu helpMenu = null;
    /* Menu items: */
    JMenuItem quitItem = null;
    JMenuItem rulesItem = null;
    JMenuItem helpProgramItem = null;
    JMenuItem upgradeItem = null;
    JCheckBoxMenuItem disableProItem = null;
    JMenuItem aboutItem = null;
    JCheckBoxMenuItem editItem = null;
    private JMenuItem editFromNewItem = null;
    private JMenuItem editFromEmptyItem = null;
    private JMenuItem editPlysItem = null;
    JRadioButtonMenuItem whiteLocalUserItem = null;
    JRadioButtonMenuItem whiteLocalMachineItem = null;
    JRadioButtonMenuItem blackLocalUserItem = null;
    JRadioButtonMenuItem blackLocalMachineItem = null;
    JMenuItem switchSidesItem = null;
    JCheckBoxMenuItem overrideItem = null;
    private JMenuItem saveItem = null;
    private JMenuItem saveAsItem = null;
    private JMenuItem openItem = null;
    JMenuItem beginningItem = null;
    JMenuItem lastMoveItem = null;
    private JMenuItem trimHistoryItem = null;
    JMenuItem numMovesItem = null;
    JMenuItem adviceItem = null;
    private JRadioButtonMenuItem whiteViewItem = null;
    private JRadioButtonMenuItem blackViewItem = null;
    JCheckBoxMenuItem animateItem = null;
    JCheckBoxMenuItem highlightLastItem = null;
    JCheckBoxMenuItem highlightComputedItem = null;
    JCheckBoxMenuItem highlightPossibleItem = null;
    JCheckBoxMenuItem transparentItem = null;
    JCheckBoxMenuItem mainVariationItem;
    JCheckBoxMenuItem showTakenItem;
    JCheckBoxMenuItem quickReactionItem;
    /** Level radio items, indexed by side and then by level (nine levels per side). */
    JRadioButtonMenuItem[][] levelItems = new JRadioButtonMenuItem[3][9];
    JCheckBoxMenuItem commonDifficultyItem;
    JMenu levelBlackMenu = null;
    JMenu levelWhiteMenu = null;
    JMenu difficultyMenu = null;
    private JMenu viewMenu = null;
    JMenuItem newTrainingItem = null;
    JMenuItem rematchItem = null;
    JMenuItem newTimedItem = null;
    JMenuItem newCustomItem = null;

    /** The program state. */
    Game game; // pouzito v dalsi tride

    /**
     * Method to start the GUI - calls {@code new ProgramController(...)}
     * @param Game
     */
    public final void start(Game Game) {

        // The look and feel is set before any component is created, so every component uses it.
        // Each failure only prints a message and leaves the default look.
        try {
            UIManager.setLookAndFeel(
            UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException exc) {
            System.err.println("GUI initialization failed: " + exc.getMessage());
        } catch (InstantiationException exc) {
            System.err.println("GUI initialization failed: " + exc.getMessage());
        } catch (IllegalAccessException exc) {
            System.err.println("GUI initialization failed: " + exc.getMessage());
        } catch (UnsupportedLookAndFeelException exc) {
            System.err.println("GUI initialization failed: " + exc.getMessage());
        }

        // Caches are loaded before the frame and dialogs are built.
        ModalDialog.loadCaches();

        // Must come before getFrame: MainWindow, the board panel and the difficulty and pro items
        // all read the game while being built.
        this.game = Game;
        // Called with the game and the frame; the returned instance is not kept here.
        DialogManager.getInstance(Game, this.getFrame());

        // The controller is created for its effect and not kept here.
        new ProgramController(Game, this.getFrame());
        // Needs the menu bar, which getFrame has built by now.
        populateMenus();

        // Showing is deferred to the event thread, after all building above has finished.
        SwingUtilities.invokeLater(new ShowWindowTask(this));
    }

    final JFrame getFrame() {
        if (frame == null) {
            frame = new MainWindow(game);
            
            frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

            // If the resource is missing, the stream is null and ImageIO.read throws. The
            // catch-all then leaves the default icon.
            InputStream ins = Icon.class.getResourceAsStream("chessboard.png"); // maybe manage in Icon class!
            try {
                frame.setIconImage(ImageIO.read(ins));
            } catch (Exception e) {
                System.err.println("Could not load icon");
            }

            // The menu bar and content pane are set before pack, so the packed size includes both.
            frame.setJMenuBar(getMenuBar());
            frame.setContentPane(getBoardPanel());
            frame.pack();
        }
        return frame;
    }

    /**
     * This method initializes boardPanel
     *
     * @return net.selvobex.sachy.BoardPanel
     */
    /*package*/ final BoardPanel getBoardPanel() {
        // Built once and bound to the game. Later calls return the same panel.
        if (boardPanel == null) {
            boardPanel = new BoardPanel();
            boardPanel.setGame(game);
        }
        return boardPanel;
    }

    /**
     * This method initializes menuBar
     *
     * @return javax.swing.JMenuBar
     */
    private final JMenuBar getMenuBar() {
        if (menuBar == null) {
            menuBar = new JMenuBar();
            // Menu bar order: start, file, game, position, difficulty, view, edit, help.
            menuBar.add(getStartMenu());
            menuBar.add(getFileMenu());
            // The game and position menus get no items here; see populateMenus.
            if (gameMenu == null) {
                gameMenu = new JMenu();
                gameMenu.setText(MessageBundle.getBundle().getString("menu_game"));
                gameMenu.addMenuListener(new ViewMenuListener(this));
            }
            if (positionMenu == null) {
                positionMenu = new JMenu();
                positionMenu.setText(MessageBundle.getBundle().getString("menu_position"));
                positionMenu.addMenuListener(new ColorMenuListener(this));
            }
            
            menuBar.add(gameMenu);
            menuBar.add(positionMenu);
            menuBar.add(getDifficultyMenu());
            menuBar.add(getViewMenu());
            menuBar.add(getEditMenu());

            if (helpMenu == null) {
                helpMenu = new JMenu();
                helpMenu.setText(MessageBundle.getBundle().getString("menu_help"));
                helpMenu.addMenuListener(new HelpMenuListener(this));
            }

            menuBar.add(helpMenu);
        }
        return menuBar;
    }

    /**
     * This method initializes startMenu
     *
     * @return javax.swing.JMenu
     */
    @SuppressWarnings("all")
    private final JMenu getStartMenu() {
        if (startMenu == null) {
            startMenu = new JMenu();
            startMenu.setText(MessageBundle.getBundle().getString("menu_start"));
            startMenu.addMenuListener(new GameMenuListener(this));
        }
        return startMenu;
    }

    /**
     * This method initializes fileMenu
     *
     * @return javax.swing.JMenu
     */
    @SuppressWarnings("all")
    private final JMenu getFileMenu() {
        if (fileMenu == null) {
            fileMenu = new JMenu();
            fileMenu.setText(MessageBundle.getBundle().getString("menu_file"));
            fileMenu.add(getOpenItem());
            fileMenu.addSeparator();
            fileMenu.add(getSaveItem());
            fileMenu.add(getSaveAsItem());
            fileMenu.addMenuListener(new RefreshMenuListener(this));
        }
        return fileMenu;
    }

    /**
     * This method initializes difficultyMenu
     *
     */
    @SuppressWarnings("all")
    final JMenu getDifficultyMenu() {
        if (difficultyMenu == null) {            
            difficultyMenu = new JMenu();
            difficultyMenu.setText(MessageBundle.getBundle().getString("menu_difficulty"));

            // Quick reaction and common difficulty, then a separator.
            difficultyMenu.add(getQuickReactionItem());
            if (commonDifficultyItem == null) {
                commonDifficultyItem = new AntialiasedCheckBoxMenuItem();
                commonDifficultyItem.setText(MessageBundle.getBundle().getString("item_common_difficulty"));
                // The checkbox state is read from the "common_level" preference once, when the
                // item is created.
                boolean state = game.getPreferences().getBoolean("common_level");
                commonDifficultyItem.setState(state);
                commonDifficultyItem.addActionListener(new CheckboxListener(this));
            }
            difficultyMenu.add(commonDifficultyItem);
            difficultyMenu.addSeparator();
            difficultyMenu.addMenuListener(new DifficultyMenuListener(this));
        }
        return difficultyMenu;
    }

    /*package*/ final JCheckBoxMenuItem getQuickReactionItem() {
        if (quickReactionItem == null) {
            quickReactionItem = new AntialiasedCheckBoxMenuItem();
            quickReactionItem.setText(MessageBundle.getBundle().getString("item_quick_reaction"));

            quickReactionItem.addActionListener(new StateToggleListener(this));
        }
        return quickReactionItem;
    }

    /**
     * This method initializes viewMenu
     *
     * @return javax.swing.JMenu
     */
    
    private final JMenu getViewMenu() {
        // Board side; then animation and the three highlights; then transparency; then main
        // variation and taken pieces.
        if (viewMenu == null) {
            viewMenu = new JMenu();
            viewMenu.setText(MessageBundle.getBundle().getString("menu_view"));
            viewMenu.add(getWhiteViewItem());
            viewMenu.add(getBlackViewItem());
            viewMenu.addSeparator();
            viewMenu.add(getAnimateItem());
            viewMenu.add(getHighlightLastItem());
            viewMenu.add(getHighlightPossibleItem());
            viewMenu.add(getHighlightComputedItem());
            viewMenu.addSeparator();
            viewMenu.add(getTransparentItem());
            viewMenu.addSeparator();
            viewMenu.add(getMainVariationItem());
            viewMenu.add(getShowTakenItem());
            viewMenu.addMenuListener(new ViewOptionsMenuListener(this));
        }
        return viewMenu;
    }

    /**
     * This method initializes whiteViewItem
     *
     * @return javax.swing.JMenuItem
     */
    @SuppressWarnings("all")
    
    final JMenuItem getWhiteViewItem() {
        if (whiteViewItem == null) {
            whiteViewItem = new AntialiasedRadioMenuItem();
            whiteViewItem.setText(MessageBundle.getBundle().getString("item_white_view"));
            whiteViewItem.addActionListener(new WhiteViewAction(this));
        }
        return whiteViewItem;
    }

    /**
     * This method initializes blackViewItem
     *
     * @return javax.swing.JMenuItem
     */
    @SuppressWarnings("all")
    
    final JMenuItem getBlackViewItem() {
        if (blackViewItem == null) {
            blackViewItem = new AntialiasedRadioMenuItem();
            blackViewItem.setText(MessageBundle.getBundle().getString("item_black_view"));
            blackViewItem.addActionListener(new BlackViewAction(this));
        }
        return blackViewItem;
    }

    final JCheckBoxMenuItem getAnimateItem() {
        if (animateItem == null) {
            animateItem = new AntialiasedCheckBoxMenuItem();
            animateItem.setText(MessageBundle.getBundle().getString("item_animate"));
            animateItem.addActionListener(new AnimateAction(this));
        }
        return animateItem;
    }

    final JCheckBoxMenuItem getHighlightLastItem() {
        if (highlightLastItem == null) {
            highlightLastItem = new AntialiasedCheckBoxMenuItem();
            highlightLastItem.setText(MessageBundle.getBundle().getString("item_highlight_last"));

            highlightLastItem.addActionListener(new HighlightLastAction(this));
        }
        return highlightLastItem;
    }

    final JCheckBoxMenuItem getHighlightComputedItem() {
        if (highlightComputedItem == null) {
            highlightComputedItem = new AntialiasedCheckBoxMenuItem();
            highlightComputedItem.setText(MessageBundle.getBundle().getString("item_highlight_computed"));
            highlightComputedItem.addActionListener(new HighlightComputedAction(this));
        }
        return highlightComputedItem;
    }

    final JCheckBoxMenuItem getHighlightPossibleItem() {
        if (highlightPossibleItem == null) {
            highlightPossibleItem = new AntialiasedCheckBoxMenuItem();
            highlightPossibleItem.setText(MessageBundle.getBundle().getString("item_highlight_possible"));

            highlightPossibleItem.addActionListener(new GameOptionToggleListener(this));
        }

        return highlightPossibleItem;
    }

    final JCheckBoxMenuItem getTransparentItem() {
        if (transparentItem == null) {
            transparentItem = new AntialiasedCheckBoxMenuItem();
            transparentItem.setText(MessageBundle.getBundle().getString("item_transparent"));

            transparentItem.addActionListener(new HintToggleListener(this));
        }

        return transparentItem;
    }

    final JCheckBoxMenuItem getMainVariationItem() {
        if (mainVariationItem == null) {
            mainVariationItem = new AntialiasedCheckBoxMenuItem();
            mainVariationItem.setText(MessageBundle.getBundle().getString("item_main_variation"));

            mainVariationItem.addActionListener(new ItemToggleListener(this));
        }
        return mainVariationItem;
    }

    final JCheckBoxMenuItem getShowTakenItem() {
        if (showTakenItem == null) {
            showTakenItem = new AntialiasedCheckBoxMenuItem();
            showTakenItem.setText(MessageBundle.getBundle().getString("item_show_taken"));
            showTakenItem.addActionListener(new AssistToggleListener(this));
        }
        return showTakenItem;
    }

    final JMenuItem getEditItem() {
        if (editItem == null) {
            editItem = new AntialiasedCheckBoxMenuItem();
            editItem.setText(MessageBundle.getBundle().getString("item_edit"));
            // Setting onKeyRelease to true makes the accelerator fire when Ctrl+E is released.
            // Every accelerator in this class uses it.
            editItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_E, InputEvent.CTRL_MASK,
                    true));
            editItem.addActionListener(new EditModeListener(this));
        }
        return editItem;
    }

    @SuppressWarnings("all")
    /*package*/ static String sideLabel(PieceColor side, PlayerType type) {
        // The side's bundle text, capitalised, then ": " and the player type's bundle text. Both
        // keys are the values' toString.
        return Utils.capitalize(MessageBundle.getBundle().getString(side.toString())) + ": " + MessageBundle.getBundle().getString(type.toString());
    }

    final JMenuItem getOverrideItem() {
        if(overrideItem == null) {
            overrideItem = new AntialiasedCheckBoxMenuItem();
            overrideItem.setText(MessageBundle.getBundle().getString("item_override"));
            overrideItem.addActionListener(new OverrideListener(this));
        }
        return overrideItem;
    }

    private JMenu getEditMenu() {
        if (editMenu == null) {
            editMenu = new JMenu();
            editMenu.setText(MessageBundle.getBundle().getString("menu_edit"));
            // Edit menu order: trim history; override; edit mode, edit from empty, edit from new;
            // edit plys. Separators sit between the groups.
            if (trimHistoryItem == null) {
                trimHistoryItem = new AntialiasedMenuItem();
                trimHistoryItem.setText(MessageBundle.getBundle().getString("item_trim_history"));
                trimHistoryItem.addActionListener(new TrimHistoryListener(this));
            }
            editMenu.add(trimHistoryItem);

            editMenu.addSeparator();
            editMenu.add(getOverrideItem());
            editMenu.addSeparator();
            editMenu.add(getEditItem());
            if (editFromEmptyItem == null) {
                editFromEmptyItem = new AntialiasedMenuItem();
                editFromEmptyItem.setText(MessageBundle.getBundle().getString("item_edit_from_empty"));

                editFromEmptyItem.addActionListener(new ClearFlagListener(this));
            }
            editMenu.add(editFromEmptyItem);
            if (editFromNewItem == null) {
                editFromNewItem = new AntialiasedMenuItem();
                editFromNewItem.setText(MessageBundle.getBundle().getString("item_edit_from_new"));

                editFromNewItem.addActionListener(new ShowBoardListener(this));
            }
            editMenu.add(editFromNewItem);

            editMenu.addSeparator();
            if (editPlysItem == null) {
                editPlysItem = new AntialiasedMenuItem();
                editPlysItem.setText(MessageBundle.getBundle().getString("item_edit_plys"));

                editPlysItem.addActionListener(new ResetListener(this));
            }
            editMenu.add(editPlysItem);

            // MainWindowBuilder.this is the same object as this here.
            editMenu.addMenuListener(new OptionsMenuListener(MainWindowBuilder.this));
        }

        return editMenu;
    }

    /**
     * This method initializes saveItem
     *
     * @return javax.swing.JMenuItem
     */
    
    
    final JMenuItem getSaveItem() {
        if (saveItem == null) {
            saveItem = new AntialiasedMenuItem();
            saveItem.setText(MessageBundle.getBundle().getString("item_save"));
            saveItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_S, InputEvent.CTRL_MASK,
                    true));
            saveItem.addActionListener(new SaveListener(this));
        }
        return saveItem;
    }

    /**
     * This method initializes saveAsItem
     *
     * @return javax.swing.JMenuItem
     */
    
    
    final JMenuItem getSaveAsItem() {
        if (saveAsItem == null) {
            saveAsItem = new AntialiasedMenuItem();
            saveAsItem.setText(MessageBundle.getBundle().getString("item_save_as"));
            saveAsItem.addActionListener(new SaveAsListener(this));
        }
        return saveAsItem;
    }

    /**
     * This method initializes openItem
     *
     * @return javax.swing.JMenuItem
     */
    
    @SuppressWarnings("all")
    final JMenuItem getOpenItem() {
        if (openItem == null) {
            openItem = new AntialiasedMenuItem();
            openItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_O, InputEvent.CTRL_MASK, true));
            openItem.setText(MessageBundle.getBundle().getString("item_open"));
            openItem.addActionListener(new OpenListener(this));
        }
        return openItem;
    }

    final JMenuItem getRematchItem() {
        if (rematchItem == null) {
            rematchItem = new AntialiasedMenuItem();
            rematchItem.setText(MessageBundle.getBundle().getString("item_rematch"));
            rematchItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_R, InputEvent.CTRL_MASK, true));
            rematchItem.addActionListener(new RematchListener(this));
        }
        return rematchItem;
    }

    final JMenuItem getNewTrainingItem() {
        if (newTrainingItem == null) {
            newTrainingItem = new AntialiasedMenuItem();
            newTrainingItem.setText(MessageBundle.getBundle().getString("item_new_training"));
            // Ctrl+N. The custom game item uses Ctrl+Shift+N and differs only by Shift.
            newTrainingItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_N, InputEvent.CTRL_MASK, true));
            newTrainingItem.addActionListener(new NewTrainingListener(this));
        }
        return newTrainingItem;
    }

    final JMenuItem getNewTimedItem() {
        if (newTimedItem == null) {
            newTimedItem = new AntialiasedMenuItem();
            newTimedItem.setText(MessageBundle.getBundle().getString("item_new_timed"));
            newTimedItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_T, InputEvent.CTRL_MASK, true));
            newTimedItem.addActionListener(new NewTimedListener(this));
        }
        return newTimedItem;
    }

    final JMenuItem getNewCustomItem() {
        if (newCustomItem == null) {
            newCustomItem = new AntialiasedMenuItem();
            newCustomItem.setText(MessageBundle.getBundle().getString("item_new_custom"));
            newCustomItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, true));
            newCustomItem.addActionListener(new NewCustomListener(this));
        }
        return newCustomItem;
    }

    final JMenuItem getQuitItem() {
        if (quitItem == null) {
            quitItem = new AntialiasedMenuItem();
            quitItem.setText(MessageBundle.getBundle().getString("item_quit"));
            quitItem.addActionListener(new QuitListener(this));
        }
        return quitItem;
    }

    final JMenuItem getWhiteLocalUserItem() {
        if (whiteLocalUserItem == null) {
            whiteLocalUserItem = new AntialiasedRadioMenuItem();
            whiteLocalUserItem.setText(sideLabel(PieceColor.white, PlayerType.LocalUser));
            whiteLocalUserItem.addActionListener(new WhiteUserListener(this));
        }
        return whiteLocalUserItem;
    }

    final JMenuItem getWhiteLocalMachineItem() {
        if (whiteLocalMachineItem == null) {
            whiteLocalMachineItem = new AntialiasedRadioMenuItem();
            whiteLocalMachineItem.setText(sideLabel(PieceColor.white, PlayerType.LocalMachine));
            whiteLocalMachineItem.addActionListener(new WhiteMachineListener(this));
        }
        return whiteLocalMachineItem;
    }

    final JMenuItem getBlackLocalUserItem() {
        if (blackLocalUserItem == null) {
            blackLocalUserItem = new AntialiasedRadioMenuItem();
            blackLocalUserItem.setText(sideLabel(PieceColor.black, PlayerType.LocalUser));
            blackLocalUserItem.addActionListener(new BlackUserListener(this));
        }
        return blackLocalUserItem;
    }

    final JMenuItem getBlackLocalMachineItem() {
        if (blackLocalMachineItem == null) {
            blackLocalMachineItem = new AntialiasedRadioMenuItem();
            blackLocalMachineItem.setText(sideLabel(PieceColor.black, PlayerType.LocalMachine));
            blackLocalMachineItem.addActionListener(new BlackMachineListener(this));
        }
        return blackLocalMachineItem;
    }

    final JMenuItem getSwitchSidesItem() {
        if (switchSidesItem == null) {
            switchSidesItem = new AntialiasedMenuItem();
            switchSidesItem.setText(MessageBundle.getBundle().getString("item_switch_sides"));
            switchSidesItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_W, InputEvent.CTRL_MASK, true));
            switchSidesItem.addActionListener(new SwitchSidesListener(this));
        }
        return switchSidesItem;
    }

    final JMenuItem getBeginningItem() {
        if (beginningItem == null) {
            beginningItem = new AntialiasedMenuItem();
            beginningItem.setText(MessageBundle.getBundle().getString("item_beginning"));
            beginningItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_B, InputEvent.CTRL_MASK, true));
            beginningItem.addActionListener(new BeginningListener(this));
        }
        return beginningItem;
    }

    final JMenuItem getLastMoveItem() {
        if (lastMoveItem == null) {
            lastMoveItem = new AntialiasedMenuItem();
            lastMoveItem.setText(MessageBundle.getBundle().getString("item_last_move"));
            lastMoveItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_L, InputEvent.CTRL_MASK, true));
            lastMoveItem.addActionListener(new LastMoveListener(this));
        }
        return lastMoveItem;
    }

    final JMenuItem getNumMovesItem() {
        if (numMovesItem == null) {
            numMovesItem = new AntialiasedMenuItem();
            numMovesItem.setText(MessageBundle.getBundle().getString("item_num_moves"));
            numMovesItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_M, InputEvent.CTRL_MASK, true));
            numMovesItem.addActionListener(new NumMovesListener(this));
        }
        return numMovesItem;
    }

    final JMenuItem getAdviceItem() {
        if (adviceItem == null) {
            adviceItem = new AntialiasedMenuItem();
            adviceItem.setText(MessageBundle.getBundle().getString("item_advice"));
            adviceItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_A, InputEvent.CTRL_MASK, true));
            adviceItem.addActionListener(new AdviceAction(this));
        }
        return adviceItem;
    }

    final JMenuItem getHelpProgramItem() {
        if (helpProgramItem == null) {
            helpProgramItem = new AntialiasedMenuItem();
            helpProgramItem.setText(MessageBundle.getBundle().getString("item_help_program"));
            helpProgramItem.setAccelerator(KeyStroke.getKeyStroke(
                    KeyEvent.VK_F1, 0, true));
            helpProgramItem.addActionListener(new HelpProgramListener(this));
        }
        return helpProgramItem;
    }

    final JMenuItem getRulesItem() {
        if (rulesItem == null) {
            rulesItem = new AntialiasedMenuItem();
            rulesItem.setText(MessageBundle.getBundle().getString("item_help_rules"));
            rulesItem.addActionListener(new RulesListener(this));
        }
        return rulesItem;
    }

    final JMenuItem getUpgradeItem() {
        if (upgradeItem == null) {
            upgradeItem = new AntialiasedMenuItem();
            upgradeItem.setText(MessageBundle.getBundle().getString("item_upgrade"));
            upgradeItem.addActionListener(new UpgradeListener(this));
        }
        return upgradeItem;
    }

    final JMenuItem getDisableProItem() {
        if (disableProItem == null) {
            disableProItem = new AntialiasedCheckBoxMenuItem();
            disableProItem.setText(MessageBundle.getBundle().getString("item_disable_pro"));
            // The checkbox state is read from the "disable_pro" preference once, when the item is
            // created.
            boolean state = game.getPreferences().getBoolean("disable_pro");
            disableProItem.setState(state);
            disableProItem.addActionListener(new DisableProListener(this));
        }
        return disableProItem;
    }

    final JMenuItem getAboutItem() {
        if (aboutItem == null) {
            aboutItem = new AntialiasedMenuItem();
            aboutItem.setText(MessageBundle.getBundle().getString("item_about"));
            aboutItem.addActionListener(new AboutListener(this));
        }
        return aboutItem;
    }

    /** Adds the level items of the given side to the menu, creating them on first use. */
    final void fillLevelMenu(JMenu menu, PieceColor side) {
        // Selects this side's row of levelItems.
        int sideIndex = PieceColor.index(side);
        for (int i = 0; i < levelItems[sideIndex].length; i++) {
            // Item i stands for level i + 1, and that number goes to its LevelListener.
            int level = i + 1;
            // Items are created once and reused. Later fills only add the existing items to the
            // menu again.
            if (levelItems[sideIndex][i] == null) {
                levelItems[sideIndex][i] = new AntialiasedRadioMenuItem();
                levelItems[sideIndex][i].addActionListener(new LevelListener(this, level, side));
            }
            menu.add(levelItems[sideIndex][i]);
        }
        // Texts are set on every fill, not only when the items are created.
        levelItems[sideIndex][0].setText(MessageBundle.getBundle().getString("item_level1"));
        levelItems[sideIndex][1].setText(MessageBundle.getBundle().getString("item_level2"));
        levelItems[sideIndex][2].setText(MessageBundle.getBundle().getString("item_level3"));
        levelItems[sideIndex][3].setText(MessageBundle.getBundle().getString("item_level4"));
        levelItems[sideIndex][4].setText(MessageBundle.getBundle().getString("item_level5"));
        levelItems[sideIndex][5].setText(MessageBundle.getBundle().getString("item_level6"));
        levelItems[sideIndex][6].setText(MessageBundle.getBundle().getString("item_level7"));
        levelItems[sideIndex][7].setText(MessageBundle.getBundle().getString("item_level8"));
        levelItems[sideIndex][8].setText(MessageBundle.getBundle().getString("item_level9"));
        // Marking is repeated on every fill. If freeLevels were 3, the items of levels 4 to 9
        // would be passed to markRestricted.
        for (int i = 0; i < levelItems[sideIndex].length; i++) {
            int level = i + 1;
            // Levels above Edition.freeLevels are marked as restricted
            if (level > Edition.freeLevels) {
                ProFeature.markRestricted(levelItems[sideIndex][i], game.getPreferences(), game.getLicense());
            }
        }
    }

    /** Selects the level item matching the current level of the given side. */
    final void updateLevelSelection(PieceColor side) {
        int sideIndex = PieceColor.index(side);
        // Level n selects index n - 1, e.g. level 5 selects item 4. A level outside 1 to 9 leaves
        // every item unselected.
        int level = game.getLevel(side);
        for (int i = 0; i < levelItems[sideIndex].length; i++) {
            levelItems[sideIndex][i].setSelected(i == level - 1);
        }
    }

    final JMenu getLevelWhiteMenu() {
        if (levelWhiteMenu == null) {
            levelWhiteMenu = new JMenu();
            levelWhiteMenu.setText(MessageBundle.getBundle().getString("menu_level_white"));
            levelWhiteMenu.addMenuListener(new LevelWhiteMenuListener(this));
        }
        return levelWhiteMenu;
    }

    final JMenu getLevelBlackMenu() {
        if (levelBlackMenu == null) {
            levelBlackMenu = new JMenu();
            levelBlackMenu.setText(MessageBundle.getBundle().getString("menu_level_black"));
            levelBlackMenu.addMenuListener(new LevelBlackMenuListener(this));
        }
        return levelBlackMenu;
    }

    /**
     * Fills the menus that are built when they open, so that their
     * accelerators work from the start.
     */
    private void populateMenus() {
        // Runs each top-level menu's listeners once before the window is shown. Items they build
        // then exist, so their accelerators work before the menu is first opened.
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            JMenu menu = menuBar.getMenu(i);
            for (javax.swing.event.MenuListener listener : menu.getMenuListeners()) {
                // The event is null, so every listener reached here must not use its argument.
                listener.menuSelected(null);
            }
        }
    }

    /* Start menu, rebuilt when it opens: rematch, the new games and quit (as in the start menus of this framework). */

    final JMenuItem createResumeItem() {
        // Returns the shared item built on first use, not a new one; repeated calls give the same
        // instance.
        return getRematchItem();
    }

    final JMenuItem createNewGameItem() {
        return getNewTrainingItem();
    }

    final JMenuItem getGameOpenItem() {
        return getNewTimedItem();
    }

    final JMenuItem getGameSaveItem() {
        return getNewCustomItem();
    }

    /*
     * Accessors of the game menu, by their place in it: the players of black,
     * of white, switching the sides, then the first and the last move.
     */

    static JMenuItem getNewTrainingItem(MainWindowBuilder owner) {
        return owner.getBlackLocalUserItem();
    }

    static JMenuItem getNewTimedItem(MainWindowBuilder owner) {
        return owner.getBlackLocalMachineItem();
    }

    static JMenuItem getNewCustomItem(MainWindowBuilder owner) {
        return owner.getWhiteLocalUserItem();
    }

    static JMenuItem getRematchItem(MainWindowBuilder owner) {
        return owner.getWhiteLocalMachineItem();
    }

    static JMenuItem getSwitchSidesItem(MainWindowBuilder owner) {
        return owner.getSwitchSidesItem();
    }

    static JMenuItem getUpgradeItem(MainWindowBuilder owner) {
        return owner.getBeginningItem();
    }

    static JMenuItem getOverrideItem(MainWindowBuilder owner) {
        return owner.getLastMoveItem();
    }

    /* Position menu: the number of moves, then the advice while the game waits for a move. */

    static JMenuItem getFlipItem(MainWindowBuilder owner) {
        return owner.getNumMovesItem();
    }

    static JMenuItem getFlipAltItem(MainWindowBuilder owner) {
        return owner.getAdviceItem();
    }

    static JMenu getBlackLevelItem(MainWindowBuilder owner) {
        return owner.getLevelBlackMenu();
    }

    static JMenu getWhiteLevelItem(MainWindowBuilder owner) {
        return owner.getLevelWhiteMenu();
    }

    /**
     * Static entry point for the level menu listeners; forwards to the owner.
     */
    static void addLevelItems(MainWindowBuilder owner, JMenu menu, PieceColor side) {
        owner.fillLevelMenu(menu, side);
    }

    /**
     * Static entry point for the level menu listeners; forwards to the owner.
     */
    static void updateLevelItems(MainWindowBuilder owner, PieceColor side) {
        owner.updateLevelSelection(side);
    }
}
