package net.selvobex.sachy;

import common.Common;

import java.awt.image.BufferedImage;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.Closeable;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Main window of the chess UI. It builds the frame, the menu bar and the content pane lazily on
 * first use. It also observes the preferences, so a MENU_REFRESH event re-runs the registered menu
 * listeners.
 */
public final class MainFrame implements Observer {
   private JFrame frame = null;
   private SkinBackgroundPanel contentPane = null;
   private JMenuBar menuBar = null;
   JMenu fileMenu = null;
   private JMenu gameMenu = null;
   JMenu helpMenu = null;
   JMenu viewMenu = null;
   JMenu settingsMenu = null;
   private JMenu editMenu = null;
   JMenuItem newGameItem = null;
   private JMenuItem closeItem = null;
   private JMenuItem helpItem = null;
   JMenuItem exitItem = null;
   private JMenuItem resetActionItem = null;
   JCheckBoxMenuItem editItem = null;
   private JMenuItem enableAnalysisItem = null;
   private JMenuItem disableAnalysisItem = null;
   private JMenuItem undoMenuItem = null;
   JRadioButtonMenuItem localUserWhiteItem = null;
   JRadioButtonMenuItem localMachineWhiteItem = null;
   JRadioButtonMenuItem localUserBlackItem = null;
   JRadioButtonMenuItem localMachineBlackItem = null;
   JMenuItem undoItem = null;
   JCheckBoxMenuItem copyItem = null;
   private JMenuItem redoItem = null;
   private JMenuItem hintItem = null;
   private JMenuItem resetItem = null;
   private JMenuItem exportFileItem = null;
   private JMenuItem importItem = null;
   JMenuItem saveItem = null;
   JMenuItem loadItem = null;
   private JMenuItem flipItem = null;
   JMenuItem exportItem = null;
   JMenuItem flipBoardItem = null;
   private JMenu playerMenu = null;
   private JMenu languageMenu = null;
   Map languageItems = new HashMap();
   Map themeItems = new HashMap();
   /**
    * pieceSetItems and boardThemeItems are the same map instances as languageItems and themeItems,
    * not copies. createLanguageItem and createThemeItem fill them through the raw-typed names, so
    * every entry is a JRadioButtonMenuItem keyed by its value string.
    */
   Map<String, JRadioButtonMenuItem> pieceSetItems = this.languageItems;
   Map<String, JRadioButtonMenuItem> boardThemeItems = this.themeItems;
   JCheckBoxMenuItem showBoardItem = null;
   JRadioButtonMenuItem whiteSideItem = null;
   JRadioButtonMenuItem blackSideItem = null;
   JCheckBoxMenuItem showFullScreenItem = null;
   JCheckBoxMenuItem showStatusItem = null;
   JCheckBoxMenuItem showToolbarItem = null;
   JCheckBoxMenuItem showCoordinatesItem = null;
   JCheckBoxMenuItem showMovesItem = null;
   JCheckBoxMenuItem showLabelsItem;
   JCheckBoxMenuItem showHistoryItem;
   JCheckBoxMenuItem showNotesItem;
   /**
    * Holds one engine item list per side, indexed by the side number, so a side must be 0 or 1. A
    * null slot means populateEngineMenu has not yet run for that side.
    */
   List[] playerItemLists = new ArrayList[2];
   private JMenu playersMenu = null;
   JMenu computerMenu = null;
   JMenu adviceMenu = null;
   private JMenu analysisMenu = null;
   JMenuItem forwardMoveItem = null;
   JMenuItem restartItem = null;
   JMenuItem backMoveItem = null;
   JMenuItem manualItem = null;
   ChessController controller;
   /**
    * refreshMenus replays only the listeners added to this list. The listeners on the computer,
    * advice, piece-set, theme and analysis menus run only when the user opens those menus.
    */
   private List menuListeners = new ArrayList();

   /**
    * Sets the look and feel, stores the controller, builds and shows the frame, and starts
    * observing the preferences.
    */
   public final void show(ChessController controller) {
      try {
         // This runs before getFrame, so every component created there picks up the system look
         // and feel. Each failure is only printed, and startup continues with the default look and
         // feel.
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (ClassNotFoundException e) {
         System.err.println(StringTable.get("/DqP/Bg0ddOOcZOWcv}UUdOZdBgLSdOWCEZ6W") + e.getMessage());
      } catch (InstantiationException e) {
         System.err.println(StringTable.get("DDqP/Bg0ddOOcZOWcv}UUdOZdBgLSdOWCEZ6W") + e.getMessage());
      } catch (IllegalAccessException e) {
         System.err.println(StringTable.get("EDqP/Bg0ddOOcZOWcv}UUdOZdBgLSdOWCEZ6W") + e.getMessage());
      } catch (UnsupportedLookAndFeelException e) {
         System.err.println(StringTable.get("0DqP/Bg0ddOOcZOWcv}UUdOZdBgLSdOWCEZ6W") + e.getMessage());
      }

      // Runs before the frame and its menus are built.
      AbstractDialog.loadTextsWithFallback(controller.getPreferences().getString(ChessStrings.KEY_SKIN));
      // Must come before the first getFrame call, because getFrame passes this.controller to
      // MainWindow.create and SkinBackgroundPanel.bindGame.
      this.controller = controller;
      // This is the first getFrame call, so the frame, the whole menu bar and the content pane are
      // built here.
      DialogObserver.getInstance(controller, this.getFrame());
      WaitCursorObserver.getInstance(controller, this.getFrame());
      // Calls each registered listener once with a null event, so every listener's menuSelected
      // must accept null.
      this.refreshMenus();
      // Registered after the initial refresh. From here on, only MENU_REFRESH events trigger
      // another one.
      controller.getPreferences().addObserver(this);
      this.getFrame().setVisible(true);
      this.getFrame().setVisible(false);
      this.getFrame().setVisible(true);
      this.getFrame().setVisible(true);
   }

   /**
    * Builds the frame on the first call and returns the same instance afterwards. The field is
    * assigned first, so the nested getFrame call further down returns it instead of starting a
    * second build.
    */
   private JFrame getFrame() {
      if (this.frame == null) {
         this.frame = MainWindow.create(this.controller);
         // Closing the window hides the frame instead of disposing it. MainWindowCloseAdapter
         // receives the window events.
         this.frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
         this.frame.addWindowListener(new MainWindowCloseAdapter(this));
         // Six icon resources are loaded relative to the Common class.
         InputStream iconStream1 = Common.class.getResourceAsStream(StringTable.get("lvOmMhJKnClYOhJ<@"));
         InputStream iconStream2 = Common.class.getResourceAsStream(StringTable.get("hvOmMhJKICEYOhJ<@"));
         InputStream iconStream3 = Common.class.getResourceAsStream(StringTable.get("=vOmMhJKP>lYOhJ<@"));
         InputStream iconStream4 = Common.class.getResourceAsStream(StringTable.get("mvOmMhJK+DEYOhJ<@"));
         InputStream iconStream5 = Common.class.getResourceAsStream(StringTable.get("MvOmMhJKQCEYOhJ<@"));
         InputStream iconStream6 = Common.class.getResourceAsStream(StringTable.get("Ovw3bhOXnCEP|US>u"));

         try {
            // Icons are all-or-nothing. If any stream is null, ImageIO.read throws
            // IllegalArgumentException, no icon is set at all, and the failure is only printed.
            this.frame.setIconImages(Arrays.asList(new BufferedImage[]{ImageIO.read(iconStream1), ImageIO.read(iconStream2), ImageIO.read(iconStream3), ImageIO.read(iconStream4), ImageIO.read(iconStream5), ImageIO.read(iconStream6)}));
         } catch (Exception e) {
            System.err.println(StringTable.get("eXWs|ewRYeJsmqwO1dORYwOB1e<@@"));
         } finally {
            // Each stream is passed to closeQuietly whether reading succeeded or not.
            ChessUtils.closeQuietly((Closeable) iconStream1);
            ChessUtils.closeQuietly((Closeable) iconStream2);
            ChessUtils.closeQuietly((Closeable) iconStream3);
            ChessUtils.closeQuietly((Closeable) iconStream4);
            ChessUtils.closeQuietly((Closeable) iconStream5);
            ChessUtils.closeQuietly((Closeable) iconStream6);
         }

         // Each menu and item below is created only if its field is still null. The order of the
         // menuBar.add calls fixes the left-to-right order on the bar.
         if (this.menuBar == null) {
            this.menuBar = new JMenuBar();
            if (this.fileMenu == null) {
               this.fileMenu = new JMenu();
               this.fileMenu.setText(Messages.getString(StringTable.get("khJLMkJw+kO3PkA@@")));
               GameMenuRebuildListener fileMenuListener = new GameMenuRebuildListener(this);
               this.menuListeners.add(fileMenuListener);
               this.fileMenu.addMenuListener(fileMenuListener);
            }

            this.menuBar.add(this.fileMenu);
            if (this.gameMenu == null) {
               this.gameMenu = new JMenu();
               this.gameMenu.setText(Messages.getString(StringTable.get("SUWsOuWU3hSY1")));
               this.gameMenu.add(this.getUndoItem());
               this.gameMenu.add(this.getNewGameItem());
               this.gameMenu.add(this.getExitItem());
               this.gameMenu.addSeparator();
               this.gameMenu.add(this.getSaveItem());
               this.gameMenu.add(this.getLoadItem());
               MenuStateUpdater gameMenuListener = new MenuStateUpdater(this);
               this.menuListeners.add(gameMenuListener);
               this.gameMenu.addMenuListener(gameMenuListener);
            }

            this.menuBar.add(this.gameMenu);
            if (this.viewMenu == null) {
               this.viewMenu = new JMenu();
               this.viewMenu.setText(Messages.getString(StringTable.get("UUWsOuWUieSZ1")));
               MenuRebuildListener viewMenuListener = new MenuRebuildListener(this);
               this.menuListeners.add(viewMenuListener);
               this.viewMenu.addMenuListener(viewMenuListener);
            }

            this.menuBar.add(this.viewMenu);
            if (this.playersMenu == null) {
               this.playersMenu = new JMenu();
               this.playersMenu.setText(Messages.getString(StringTable.get("5vOU5UOBweO3veOZnvewN")));
               if (this.computerMenu == null) {
                  this.computerMenu = new JMenu();
                  // The label key is a fixed prefix followed by the mode's integer value. The same
                  // value is passed to the menu's listener.
                  int computerMode = PlayMode.TahPocitace.getValue();
                  this.computerMenu.setText(Messages.getString(StringTable.get("Evx>ewWoEhWZeeJsme&@@") + computerMode));
                  this.computerMenu.addMenuListener(new TopMenuRebuildListener(this, computerMode));
               }

               this.playersMenu.add(this.computerMenu);
               if (this.adviceMenu == null) {
                  this.adviceMenu = new JMenu();
                  int adviceMode = PlayMode.Poradit.getValue();
                  this.adviceMenu.setText(Messages.getString(StringTable.get("svx>ewWoEhWZeeJsme&@@") + adviceMode));
                  this.adviceMenu.addMenuListener(new SideMenuRebuildListener(this, adviceMode));
               }

               this.playersMenu.add(this.adviceMenu);
            }

            this.menuBar.add(this.playersMenu);
            if (this.settingsMenu == null) {
               this.settingsMenu = new JMenu();
               this.settingsMenu.setText(Messages.getString(StringTable.get("hhWmmkW>bhnU1UJs|hK@@")));
               RecentItemsMenuListener settingsMenuListener = new RecentItemsMenuListener(this);
               this.menuListeners.add(settingsMenuListener);
               this.settingsMenu.addMenuListener(settingsMenuListener);
            }

            this.menuBar.add(this.settingsMenu);
            if (this.analysisMenu == null) {
               this.analysisMenu = new JMenu();
               this.analysisMenu.setText(Messages.getString(StringTable.get("UUWsOuWULhWs/")));
               if (this.playerMenu == null) {
                  this.playerMenu = new JMenu();
                  this.playerMenu.setText(Messages.getString(StringTable.get("gvOU5UOBmeOUgwOBMvW+5")));
                  // Each item registers itself in languageItems under its value. A repeated value
                  // would replace the earlier map entry, while both items would stay in the menu.
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("UeeZwvgoEU}obUWWOvnZ5vA@@"), ResourceKeyC.KEY));
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("wwx>de}JwhRoIdeW|dxY1hOJ1"), StringTable.get("nUn3gkSWIhnRAenwgu&@@")));
                  this.playerMenu.addSeparator();
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("uvS3hhW>wkO>ueWZvUA@@"), StringTable.get("nhWJUvSpOen6@")));
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("eenwevOBhhJ>NgWOegOwM"), StringTable.get("uvOLvenMbvemvu<@@")));
                  this.playerMenu.addSeparator();
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("UwnWEeMsUwOZwhgsAhg0kvw>5h&@@"), StringTable.get("GUeUdvx>vUSg5vOLUenh@")));
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("ewx>de}JEdxBUdeW|dJLigxBm"), StringTable.get("eUn3ghSYhUehAwJZOvA@@")));
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("eweBZegLcvOLkUOWDvxBYewsZvO6@"), StringTable.get("WUSwEvnWehxKigxYAvxLe")));
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("BweBZegL|wwLhgeBDvxBYewsZvO6@"), StringTable.get("KUSwEvnWehxKiUJ+AvwUO")));
                  this.playerMenu.addSeparator();
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("Uvx+uhJwUUwoMkK@@"), StringTable.get("2vn+Mke2@")));
                  this.playerMenu.addSeparator();
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("eeeZwvgobewshvxwwUSZwh<@@"), StringTable.get("ZkW0mveZNenO+enA@")));
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("vvS3hhW>ehnWIhnmOUA@@"), StringTable.get("ovOZvgJ+AgWo5gW2hdO+UvJ+AvwB{")));
                  this.playerMenu.addSeparator();
                  this.playerMenu.add(this.createLanguageItem(StringTable.get("GeSYgvR01eWJhvWBueS>beWz@"), StringTable.get("WhwJ|veWwhWJIkWJv")));
                  this.playerMenu.addMenuListener(new PieceSetMenuListener(this));
               }

               this.analysisMenu.add(this.playerMenu);
               if (this.languageMenu == null) {
                  this.languageMenu = new JMenu();
                  this.languageMenu.setText(Messages.getString(StringTable.get("WvOU5UOBdhW>bwwBMvW+5")));
                  // Same rule as above, for themeItems.
                  this.languageMenu.add(this.createThemeItem(StringTable.get("+vx+uhJwhkSwLU&@@"), ResourceKeyB.KEY));
                  this.languageMenu.add(this.createThemeItem(StringTable.get("3exUvvJWegxZ3gwZiUJ1@"), StringTable.get("eeeYpvVZueSO|")));
                  this.languageMenu.add(this.createThemeItem(StringTable.get("UenwevOB3eOmUUwBhhJ>N"), StringTable.get("JvemvulY|vJJikA@@")));
                  this.languageMenu.add(this.createThemeItem(StringTable.get("eexUvvJWegxZ3gwOMgxp@"), StringTable.get("SvnOh1VZueSO|")));
                  this.languageMenu.add(this.createThemeItem(StringTable.get("SvnOkhOZ/enWmUS<@"), StringTable.get("J1JonUnOs")));
                  this.languageMenu.addMenuListener(new BoardThemeMenuListener(this));
               }

               this.analysisMenu.add(this.languageMenu);
               this.analysisMenu.add(this.getShowBoardItem());
               this.analysisMenu.addSeparator();
               this.analysisMenu.add(this.getShowNotesItem());
               this.analysisMenu.add(this.getShowFullScreenItem());
               this.analysisMenu.addSeparator();
               this.analysisMenu.add(this.getShowStatusItem());
               this.analysisMenu.add(this.getShowToolbarItem());
               this.analysisMenu.add(this.getShowMovesItem());
               this.analysisMenu.add(this.getShowCoordinatesItem());
               this.analysisMenu.addSeparator();
               this.analysisMenu.add(this.getShowLabelsItem());
               this.analysisMenu.add(this.getShowHistoryItem());
               this.analysisMenu.addMenuListener(new CheckBoxMenuSyncListener(this));
            }

            this.menuBar.add(this.analysisMenu);
            if (this.helpMenu == null) {
               this.helpMenu = new JMenu();
               this.helpMenu.setText(Messages.getString(StringTable.get("uUWsOuWU1exBQ")));
               if (this.flipItem == null) {
                  this.flipItem = new AntialiasedMenuItem();
                  this.flipItem.setText(Messages.getString(StringTable.get("1eSYgvR0bhwm1dO3hhnYiheA@")));
                  this.flipItem.addActionListener(new FlipBoardListener(this));
               }

               this.helpMenu.add(this.flipItem);
               this.helpMenu.addSeparator();
               this.helpMenu.add(this.getCopyItem());
               this.helpMenu.addSeparator();
               this.helpMenu.add(this.getEditItem());
               if (this.disableAnalysisItem == null) {
                  this.disableAnalysisItem = new AntialiasedMenuItem();
                  this.disableAnalysisItem.setText(Messages.getString(StringTable.get("gweBZegLZgWwAEJ>ieJODgwO1hSg@")));
                  this.disableAnalysisItem.addActionListener(new DisableAnalysisListener(this));
               }

               this.helpMenu.add(this.disableAnalysisItem);
               if (this.enableAnalysisItem == null) {
                  this.enableAnalysisItem = new AntialiasedMenuItem();
                  this.enableAnalysisItem.setText(Messages.getString(StringTable.get("Jwx>de}JdgO3|dwZAvwLYvWYO")));
                  this.enableAnalysisItem.addActionListener(new EnableAnalysisListener(this));
               }

               this.helpMenu.add(this.enableAnalysisItem);
               this.helpMenu.addSeparator();
               if (this.undoMenuItem == null) {
                  this.undoMenuItem = new AntialiasedMenuItem();
                  this.undoMenuItem.setText(Messages.getString(StringTable.get("vexUvvJWvwOLnge>ikxg@")));
                  this.undoMenuItem.addActionListener(new UndoListener(this));
               }

               this.helpMenu.add(this.undoMenuItem);
               OptionsMenuSyncListener helpMenuListener = new OptionsMenuSyncListener(this);
               this.menuListeners.add(helpMenuListener);
               this.helpMenu.addMenuListener(helpMenuListener);
            }

            this.menuBar.add(this.helpMenu);
            if (this.editMenu == null) {
               this.editMenu = new JMenu();
               this.editMenu.setText(Messages.getString(StringTable.get("UUWsOuWU5vSYI")));
               if (this.helpItem == null) {
                  this.helpItem = new AntialiasedMenuItem();
                  this.helpItem.setText(Messages.getString(StringTable.get("meSYgvR0vwWL5dOomvOUmgW<@")));
                  // The third argument makes F1 fire on key release rather than on press. Every
                  // accelerator in this class is set the same way.
                  this.helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true));
                  this.helpItem.addActionListener(new HelpListener(this));
               }

               this.editMenu.add(this.helpItem);
               if (this.closeItem == null) {
                  this.closeItem = new AntialiasedMenuItem();
                  this.closeItem.setText(Messages.getString(StringTable.get("UenwevOBUwOJmgSYnvwUM")));
                  this.closeItem.addActionListener(new CloseItemListener(this));
               }

               this.editMenu.add(this.closeItem);
               this.editMenu.addSeparator();
               if (this.resetActionItem == null) {
                  this.resetActionItem = new AntialiasedMenuItem();
                  this.resetActionItem.setText(Messages.getString(StringTable.get("wvx+uhJwveSwQkA@@")));
                  this.resetActionItem.addActionListener(new ResetActionListener(this));
               }

               this.editMenu.add(this.resetActionItem);
            }

            this.menuBar.add(this.editMenu);
         }

         this.frame.setJMenuBar(this.menuBar);
         if (this.contentPane == null) {
            this.contentPane = new SkinBackgroundPanel();
            this.contentPane.bindGame(this.controller);
         }

         this.frame.setContentPane(this.contentPane);
         if (this.controller.getPreferences().getBoolean(ChessStrings.KEY_MAXIMIZED)) {
            // 6 is Frame.MAXIMIZED_HORIZ (2) | Frame.MAXIMIZED_VERT (4), i.e. MAXIMIZED_BOTH, ORed
            // into the current state. The nested getFrame call just returns this.frame, which is
            // already assigned.
            this.frame.setExtendedState(this.getFrame().getExtendedState() | 6);
         } else {
            // Platform placement is requested only when the window is not restored maximized.
            this.frame.setLocationByPlatform(true);
         }

         // pack runs last, so the size accounts for the menu bar and content pane set above.
         this.frame.pack();
      }

      return this.frame;
   }

   /**
    * Replays the registered listeners in registration order: file, game, view, settings, help.
    */
   private void refreshMenus() {
      Iterator iterator = this.menuListeners.iterator();

      while(iterator.hasNext()) {
         MenuListener listener;
         (listener = (MenuListener)iterator.next()).menuSelected((MenuEvent)null);
      }

   }

   /**
    * The checkbox getters below create their item once and return the same instance afterwards. A
    * Swing component has a single parent, so adding one to a second menu would move it.
    */
   final JCheckBoxMenuItem getShowFullScreenItem() {
      if (this.showFullScreenItem == null) {
         this.showFullScreenItem = new AntialiasedCheckBoxMenuItem();
         this.showFullScreenItem.setText(Messages.getString(StringTable.get("mvemUhwYwhOJmwemU")));
         this.showFullScreenItem.addActionListener(new CheckBoxActionListener4(this));
      }

      return this.showFullScreenItem;
   }

   final JCheckBoxMenuItem getShowStatusItem() {
      if (this.showStatusItem == null) {
         this.showStatusItem = new AntialiasedCheckBoxMenuItem();
         this.showStatusItem.setText(Messages.getString(StringTable.get("ewnWEeMswwOZwewUgweWXeg0AhK@@")));
         this.showStatusItem.addActionListener(new CheckBoxActionListener5(this));
      }

      return this.showStatusItem;
   }

   final JCheckBoxMenuItem getShowToolbarItem() {
      if (this.showToolbarItem == null) {
         this.showToolbarItem = new AntialiasedCheckBoxMenuItem();
         this.showToolbarItem.setText(Messages.getString(StringTable.get("GwWoKeR+dwW>dwJZEgJoCeJZcwOB{")));
         this.showToolbarItem.addActionListener(new CheckBoxActionListener6(this));
      }

      return this.showToolbarItem;
   }

   final JCheckBoxMenuItem getShowCoordinatesItem() {
      if (this.showCoordinatesItem == null) {
         this.showCoordinatesItem = new AntialiasedCheckBoxMenuItem();
         this.showCoordinatesItem.setText(Messages.getString(StringTable.get("OgOJcwMmZgOBZww>KgwJzdWmeew03dM}@")));
         this.showCoordinatesItem.addActionListener(new CheckBoxActionListener7(this));
      }

      return this.showCoordinatesItem;
   }

   final JCheckBoxMenuItem getShowMovesItem() {
      if (this.showMovesItem == null) {
         this.showMovesItem = new AntialiasedCheckBoxMenuItem();
         this.showMovesItem.setText(Messages.getString(StringTable.get("JgOJcwMmZgOBZww>KgwJzewm1vW>Dwg2@")));
         this.showMovesItem.addActionListener(new CheckBoxActionListener3(this));
      }

      return this.showMovesItem;
   }

   final JCheckBoxMenuItem getShowBoardItem() {
      if (this.showBoardItem == null) {
         this.showBoardItem = new AntialiasedCheckBoxMenuItem();
         this.showBoardItem.setText(Messages.getString(StringTable.get("BeeZwvgoMhOWihxBZhOwiU&@@")));
         this.showBoardItem.addActionListener(new CheckBoxActionListener2(this));
      }

      return this.showBoardItem;
   }

   final JCheckBoxMenuItem getShowLabelsItem() {
      if (this.showLabelsItem == null) {
         this.showLabelsItem = new AntialiasedCheckBoxMenuItem();
         this.showLabelsItem.setText(Messages.getString(StringTable.get("ewnWEeMskdOUudSYcvJUchwU1e<@@")));
         this.showLabelsItem.addActionListener(new CheckBoxActionListener(this));
      }

      return this.showLabelsItem;
   }

   final JCheckBoxMenuItem getShowHistoryItem() {
      if (this.showHistoryItem == null) {
         this.showHistoryItem = new AntialiasedCheckBoxMenuItem();
         this.showHistoryItem.setText(Messages.getString(StringTable.get("eenwevOBMeeBPgSwEvWU5")));
         this.showHistoryItem.addActionListener(new ComboActionListener(this));
      }

      return this.showHistoryItem;
   }

   /**
    * Returns the JCheckBoxMenuItem field under the wider JMenuItem type.
    */
   final JMenuItem getEditItem() {
      if (this.editItem == null) {
         this.editItem = new AntialiasedCheckBoxMenuItem();
         this.editItem.setText(Messages.getString(StringTable.get("WhSL1UWU1exBQ")));
         this.editItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK, true));
         this.editItem.addActionListener(new EditModeToggleListener(this));
      }

      return this.editItem;
   }

   /**
    * Builds a player label from three parts: the capitalized color name, a separator string, then
    * the text for a key made of playerType.toString() followed by a mode number.
    */
   private String localeLabel(PieceColor color, PlayerType playerType) {
      // The mode is Poradit's value when color is the current preference side, and TahPocitace's
      // value otherwise. For example, a black entry with black as the side uses Poradit's value.
      int mode = color == this.controller.getPreferences().getSide() ? PlayMode.Poradit.getValue() : PlayMode.TahPocitace.getValue();
      String colorName = ChessUtils.capitalize(Messages.getString(color.toString()));
      return colorName + StringTable.get("ccB2@") + Messages.getString(playerType.toString() + mode);
   }

   final JMenuItem getCopyItem() {
      if (this.copyItem == null) {
         this.copyItem = new AntialiasedCheckBoxMenuItem();
         this.copyItem.setText(Messages.getString(StringTable.get("vvS3hhW>|kwmOUwsve&@@")));
         this.copyItem.addActionListener(new ToggleOptionListener(this));
      }

      return this.copyItem;
   }

   /**
    * Creates and owns redoItem (Ctrl+S, RedoListener). The newGameItem field belongs to
    * getNewGameItemOf.
    */
   final JMenuItem getNewGameItem() {
      if (this.redoItem == null) {
         this.redoItem = new AntialiasedMenuItem();
         this.redoItem.setText(Messages.getString(StringTable.get("1hSL1UWUNeSJ1")));
         this.redoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK, true));
         this.redoItem.addActionListener(new RedoListener(this));
      }

      return this.redoItem;
   }

   /**
    * Owns hintItem. The exitItem field belongs to getExitItemOf.
    */
   final JMenuItem getExitItem() {
      if (this.hintItem == null) {
         this.hintItem = new AntialiasedMenuItem();
         this.hintItem.setText(Messages.getString(StringTable.get("IvemUhwYIwe+UgJwI")));
         this.hintItem.addActionListener(new HintListener(this));
      }

      return this.hintItem;
   }

   /**
    * Owns resetItem (Ctrl+O). The undoItem field belongs to getUndoItemOf.
    */
   final JMenuItem getUndoItem() {
      if (this.resetItem == null) {
         this.resetItem = new AntialiasedMenuItem();
         this.resetItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK, true));
         this.resetItem.setText(Messages.getString(StringTable.get("1hSL1UWUnUJsO")));
         this.resetItem.addActionListener(new ResetListener(this));
      }

      return this.resetItem;
   }

   /**
    * Owns exportFileItem (Ctrl+Shift+V). The saveItem field belongs to getSaveItemOf.
    */
   final JMenuItem getSaveItem() {
      if (this.exportFileItem == null) {
         this.exportFileItem = new AntialiasedMenuItem();
         this.exportFileItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, true));
         this.exportFileItem.setText(Messages.getString(StringTable.get("OvnOkhOZuenYgvnX@")));
         this.exportFileItem.addActionListener(new ExportListener(this));
      }

      return this.exportFileItem;
   }

   /**
    * Owns importItem (Ctrl+Shift+C). The loadItem field belongs to getLoadItemOf.
    */
   final JMenuItem getLoadItem() {
      if (this.importItem == null) {
         this.importItem = new AntialiasedMenuItem();
         this.importItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, true));
         this.importItem.setText(Messages.getString(StringTable.get("YvemUhwYkee>dhxOP")));
         this.importItem.addActionListener(new ImportListener(this));
      }

      return this.importItem;
   }

   final JCheckBoxMenuItem getShowNotesItem() {
      if (this.showNotesItem == null) {
         this.showNotesItem = new AntialiasedCheckBoxMenuItem();
         this.showNotesItem.setText(Messages.getString(StringTable.get("hwx>de}Juvw>dhRo|g}JidJWd")));
         this.showNotesItem.addActionListener(new ToggleActionListener(this));
      }

      return this.showNotesItem;
   }

   /**
    * Creates a radio item whose StringActionListener carries value. The item is stored in
    * languageItems, which pieceSetItems also refers to.
    */
   private JRadioButtonMenuItem createLanguageItem(String textKey, String value) {
      JRadioButtonMenuItem item;
      (item = new AntialiasedRadioMenuItem()).setText(Messages.getString(textKey));
      item.addActionListener(new StringActionListener(this, value));
      this.languageItems.put(value, item);
      return item;
   }

   /**
    * Same as createLanguageItem, but uses a ControllerStringListener and stores into themeItems,
    * which boardThemeItems also refers to.
    */
   private JRadioButtonMenuItem createThemeItem(String textKey, String value) {
      JRadioButtonMenuItem item;
      (item = new AntialiasedRadioMenuItem()).setText(Messages.getString(textKey));
      item.addActionListener(new ControllerStringListener(this, value));
      this.themeItems.put(value, item);
      return item;
   }

   @Override
   public final void update(Observable observable, Object event) {
      // Any other event is ignored, including null. Calling equals on the constant keeps a null
      // event safe.
      if (ChessStrings.MENU_REFRESH.equals(event)) {
         this.refreshMenus();
      }

   }

   /** Fills the menu of the engines of the slot. */
   final void createMainMenuItems(JMenu menu, int side) {
      populateEngineMenu(this, menu, side);
   }

   /** Marks the engine of the slot. */
   final void createSideMenuItems(int side) {
      updateEngineSelection(this, side);
   }

   /**
    * The static accessors ending in Of take the frame explicitly and create their item only on the
    * first call.
    */
   static JMenuItem getExitItemOf(MainFrame mainFrame) {
      if (mainFrame.exitItem == null) {
         mainFrame.exitItem = new AntialiasedMenuItem();
         mainFrame.exitItem.setText(Messages.getString(StringTable.get("nvemUhwY+UWLnwwmU")));
         mainFrame.exitItem.addActionListener(new FixedStringActionListener(mainFrame));
      }

      return mainFrame.exitItem;
   }

   static JMenuItem getRestartItemOf(MainFrame mainFrame) {
      if (mainFrame.restartItem == null) {
         mainFrame.restartItem = new AntialiasedMenuItem();
         mainFrame.restartItem.setText(Messages.getString(Messages.CANCEL_KEY));
         mainFrame.restartItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK, true));
         mainFrame.restartItem.addActionListener(new NewGameListener(mainFrame));
      }

      return mainFrame.restartItem;
   }

   static JMenuItem getForwardMoveItemOf(MainFrame mainFrame) {
      if (mainFrame.forwardMoveItem == null) {
         mainFrame.forwardMoveItem = new AntialiasedMenuItem();
         mainFrame.forwardMoveItem.setText(Messages.getString(StringTable.get("geSYgvR03wSUchxWKeWJhvwh@")));
         // Ctrl+N. getManualItemOf uses Ctrl+Shift+N, so the two differ only by Shift.
         mainFrame.forwardMoveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK, true));
         mainFrame.forwardMoveItem.addActionListener(new ForwardMoveListener(mainFrame));
      }

      return mainFrame.forwardMoveItem;
   }

   static JMenuItem getBackMoveItemOf(MainFrame mainFrame) {
      if (mainFrame.backMoveItem == null) {
         mainFrame.backMoveItem = new AntialiasedMenuItem();
         mainFrame.backMoveItem.setText(Messages.getString(StringTable.get("vexUvvJWAwxOZUOL5wJh@")));
         mainFrame.backMoveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK, true));
         mainFrame.backMoveItem.addActionListener(new BackMoveListener(mainFrame));
      }

      return mainFrame.backMoveItem;
   }

   static JMenuItem getManualItemOf(MainFrame mainFrame) {
      if (mainFrame.manualItem == null) {
         mainFrame.manualItem = new AntialiasedMenuItem();
         mainFrame.manualItem.setText(Messages.getString(StringTable.get("wenwevOB5wnmKwSUMUeBi")));
         mainFrame.manualItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, true));
         mainFrame.manualItem.addActionListener(new NewGameScreenListener(mainFrame));
      }

      return mainFrame.manualItem;
   }

   static JMenuItem getNewGameItemOf(MainFrame mainFrame) {
      if (mainFrame.newGameItem == null) {
         mainFrame.newGameItem = new AntialiasedMenuItem();
         mainFrame.newGameItem.setText(Messages.getString(StringTable.get("UhSL1UWUPuSBQ")));
         mainFrame.newGameItem.addActionListener(new StartActionListener(mainFrame));
      }

      return mainFrame.newGameItem;
   }

   static JMenuItem getWhiteSideItemOf(MainFrame mainFrame) {
      if (mainFrame.whiteSideItem == null) {
         mainFrame.whiteSideItem = new AntialiasedRadioMenuItem();
         mainFrame.whiteSideItem.setText(Messages.getString(StringTable.get("PenwevOBPew+OwOBIeOUP")));
         mainFrame.whiteSideItem.addActionListener(new WhiteSideActionListener(mainFrame));
      }

      return mainFrame.whiteSideItem;
   }

   static JMenuItem getBlackSideItemOf(MainFrame mainFrame) {
      if (mainFrame.blackSideItem == null) {
         mainFrame.blackSideItem = new AntialiasedRadioMenuItem();
         mainFrame.blackSideItem.setText(Messages.getString(StringTable.get("venwevOBdvw>gvWBIeOUP")));
         mainFrame.blackSideItem.addActionListener(new BlackSideActionListener(mainFrame));
      }

      return mainFrame.blackSideItem;
   }

   /**
    * The label is set once at creation, so it reflects the side that was current then, unlike the
    * machine entries below.
    */
   static JMenuItem getLocalUserWhiteItemOf(MainFrame mainFrame) {
      if (mainFrame.localUserWhiteItem == null) {
         mainFrame.localUserWhiteItem = new AntialiasedRadioMenuItem();
         mainFrame.localUserWhiteItem.setText(mainFrame.localeLabel(PieceColor.white, PlayerType.LocalUser));
         mainFrame.localUserWhiteItem.addActionListener(new SetLocalUserListener(mainFrame));
      }

      return mainFrame.localUserWhiteItem;
   }

   // The machine entries are relabelled on every call because their text depends on the current side.
   static JMenuItem getLocalMachineWhiteItemOf(MainFrame mainFrame) {
      if (mainFrame.localMachineWhiteItem == null) {
         mainFrame.localMachineWhiteItem = new AntialiasedRadioMenuItem();
         mainFrame.localMachineWhiteItem.addActionListener(new SetLocalMachineListener(mainFrame));
      }

      mainFrame.localMachineWhiteItem.setText(mainFrame.localeLabel(PieceColor.white, PlayerType.LocalMachine));
      return mainFrame.localMachineWhiteItem;
   }

   static JMenuItem getLocalUserBlackItemOf(MainFrame mainFrame) {
      if (mainFrame.localUserBlackItem == null) {
         mainFrame.localUserBlackItem = new AntialiasedRadioMenuItem();
         mainFrame.localUserBlackItem.setText(mainFrame.localeLabel(PieceColor.black, PlayerType.LocalUser));
         mainFrame.localUserBlackItem.addActionListener(new SelectLocalUserListener(mainFrame));
      }

      return mainFrame.localUserBlackItem;
   }

   static JMenuItem getLocalMachineBlackItemOf(MainFrame mainFrame) {
      if (mainFrame.localMachineBlackItem == null) {
         mainFrame.localMachineBlackItem = new AntialiasedRadioMenuItem();
         mainFrame.localMachineBlackItem.addActionListener(new SelectLocalMachineListener(mainFrame));
      }

      mainFrame.localMachineBlackItem.setText(mainFrame.localeLabel(PieceColor.black, PlayerType.LocalMachine));
      return mainFrame.localMachineBlackItem;
   }

   static JMenuItem getUndoItemOf(MainFrame mainFrame) {
      if (mainFrame.undoItem == null) {
         mainFrame.undoItem = new AntialiasedMenuItem();
         mainFrame.undoItem.setText(Messages.getString(StringTable.get("meSYgvR0|UOmbgO3chOmdwSz@")));
         mainFrame.undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK, true));
         mainFrame.undoItem.addActionListener(new EnableAutoPlayListener(mainFrame));
      }

      return mainFrame.undoItem;
   }

   static JMenuItem getSaveItemOf(MainFrame mainFrame) {
      if (mainFrame.saveItem == null) {
         mainFrame.saveItem = new AntialiasedMenuItem();
         mainFrame.saveItem.setText(Messages.getString(StringTable.get("SexUvvJWgwJOuhSBuhWM@")));
         mainFrame.saveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK, true));
         mainFrame.saveItem.addActionListener(new StartPositionListener(mainFrame));
      }

      return mainFrame.saveItem;
   }

   static JMenuItem getLoadItemOf(MainFrame mainFrame) {
      if (mainFrame.loadItem == null) {
         mainFrame.loadItem = new AntialiasedMenuItem();
         mainFrame.loadItem.setText(Messages.getString(StringTable.get("UexUvvJWigxwngwomkW1@")));
         mainFrame.loadItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK, true));
         mainFrame.loadItem.addActionListener(new LastMoveListener(mainFrame));
      }

      return mainFrame.loadItem;
   }

   static JMenuItem getExportItemOf(MainFrame mainFrame) {
      if (mainFrame.exportItem == null) {
         mainFrame.exportItem = new AntialiasedMenuItem();
         mainFrame.exportItem.setText(Messages.getString(StringTable.get("WexUvvJWAUJoZvxWPwxg@")));
         mainFrame.exportItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK, true));
         mainFrame.exportItem.addActionListener(new QuitListener(mainFrame));
      }

      return mainFrame.exportItem;
   }

   static JMenuItem getFlipBoardItemOf(MainFrame mainFrame) {
      if (mainFrame.flipBoardItem == null) {
         mainFrame.flipBoardItem = new AntialiasedMenuItem();
         mainFrame.flipBoardItem.setText(Messages.getString(StringTable.get("=vnOkhOZeeeLieWP@")));
         mainFrame.flipBoardItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK, true));
         mainFrame.flipBoardItem.addActionListener(new PauseActionListener(mainFrame));
      }

      return mainFrame.flipBoardItem;
   }

   // Builds the engine items for the side once, then adds them to the menu grouped by engine type.
   static void populateEngineMenu(MainFrame mainFrame, JMenu menu, int side) {
      List items;
      // A non-null slot is reused as is. Later calls add the same item instances again, and the
      // items are not rebuilt from the options.
      if ((items = mainFrame.playerItemLists[side]) == null) {
         items = mainFrame.playerItemLists[side] = new ArrayList();
         // With an empty options list, the side holds only the custom entry added below.
         for (Defaults engine : (List<Defaults>) DefaultOptions.getOptions()) {
            SquareHolder item;
            (item = new SquareHolder(engine)).setText(Messages.describeGame(engine, false));
            item.addActionListener(new BoardSquareActionListener(mainFrame, side, engine));
            items.add(item);
         }

         Properties properties;
         (properties = new Properties()).put(OptionKeys.playerDefault, UciEngine.ENGINE_NAME);
         Defaults customEngine = new Defaults(properties);
         SquareHolder customItem;
         (customItem = new SquareHolder(customEngine)).setText(Messages.describeGame(customEngine, false) + StringTable.get("lClpQ"));
         customItem.addActionListener(new IndexActionListener(mainFrame, side));
         items.add(customItem);
      }

      // A separator is inserted whenever the type differs from the previous item's type. Same-type
      // engines therefore form one group only if they are adjacent; types A, A, B, A give three
      // groups.
      String previousType = null;
      for (SquareHolder item : (List<SquareHolder>) items) {
         Defaults engine = item.getSquare();
         String type = engine.getString(OptionKeys.playerDefault);
         if (previousType != null && !previousType.equals(type)) {
            menu.addSeparator();
         }

         previousType = type;
         menu.add(item);
         // Button state is refreshed for every UCI item, and for other engines only when their
         // difficulty is above 1.
         if (!UciEngine.ENGINE_NAME.equals(type) && engine.getInt(OptionKeys.difficulty) <= 1) {
            continue;
         }

         Settings preferences = mainFrame.controller.getPreferences();
         mainFrame.controller.getGame();
         ButtonStateUpdater.updateButton(item, preferences);
      }
   }

   /**
    * Requires populateEngineMenu to have run for this side, since the list is read without a null
    * check. getEngineAlias must not return null, because equals is called on its result.
    */
   static void updateEngineSelection(MainFrame mainFrame, int side) {
      List items = mainFrame.playerItemLists[side];
      String selectedType = mainFrame.controller.getEngineAlias(side);
      for (SquareHolder item : (List<SquareHolder>) items) {
         Defaults engine = item.getSquare();
         if (selectedType.equals(engine.getString(OptionKeys.playerDefault))) {
            // For any engine other than the built-in one, every item whose type matches is
            // selected, whatever its difficulty.
            if (!BuiltInEngine.name.equals(selectedType)) {
               item.setSelected(true);
               continue;
            }

            // For the built-in engine the type alone does not decide: the item's difficulty and
            // skill level must both equal the controller's values for this side.
            if (engine.getInt(OptionKeys.difficulty) == mainFrame.controller.getDifficulty(side) && engine.getInt(OptionKeys.skillLevel) == mainFrame.controller.getSkillLevel(side)) {
               item.setSelected(true);
               continue;
            }
         }

         // Every item that did not match is cleared, so no earlier selection remains.
         item.setSelected(false);
      }
   }
}
