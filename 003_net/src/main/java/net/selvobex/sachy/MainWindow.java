package net.selvobex.sachy;

import icon.Icon;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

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
import javax.swing.event.MenuListener;

import skins.ColorSkins;
import skins.PieceSkins;
import skins.SurfaceSkins;

/**
 * Class holding all fields and methods for the GUI of the game.
 */
public final class MainWindow implements Observer {
	private JFrame frame = null;
	private SkinBackgroundPanel contentPane = null;
	private JMenuBar menuBar = null;
	JMenu startMenu = null;
	private JMenu gameMenu = null;
	JMenu optionsMenu = null;
	JMenu helpMenu = null;
	JMenu toolsMenu = null;
	private JMenu viewMenu = null;
	JMenuItem exitItem = null;
	private JMenuItem undoItem = null;
	private JMenuItem restartItem = null;
	JMenuItem newGameItem = null;
	private JMenuItem saveItem = null;
	JCheckBoxMenuItem flipBoardItem = null;
	private JMenuItem loadItem = null;
	private JMenuItem resignItem = null;
	private JMenuItem drawItem = null;
	JRadioButtonMenuItem whiteLocalItem = null;
	JRadioButtonMenuItem whiteMachineItem = null;
	JRadioButtonMenuItem blackLocalItem = null;
	JRadioButtonMenuItem blackMachineItem = null;
	JMenuItem hintItem = null;
	JCheckBoxMenuItem showMovesItem = null;
	private JMenuItem saveGameItem = null;
	private JMenuItem loadGameItem = null;
	private JMenuItem openGameItem = null;
	JMenuItem exportItem = null;
	JMenuItem importItem = null;
	private JMenuItem settingsItem = null;
	JMenuItem printItem = null;
	JMenuItem copyItem = null;
	JMenu whiteSkinMenu = null;
	JMenu blackSkinMenu = null;
	JMenu boardSkinMenu = null;
	/**
	 * These three maps go from skin name to its radio item, and are filled when the skin menus are
	 * built.
	 */
	Map whiteSkinItems = new HashMap();
	Map blackSkinItems = new HashMap();
	Map boardSkinItems = new HashMap();
	JCheckBoxMenuItem showCoordsItem = null;
	private JRadioButtonMenuItem newGameRadioItem = null;
	private JRadioButtonMenuItem randomGameItem = null;
	JCheckBoxMenuItem soundItem = null;
	JCheckBoxMenuItem animationItem = null;
	JCheckBoxMenuItem highlightItem = null;
	JCheckBoxMenuItem confirmMovesItem = null;
	JCheckBoxMenuItem fullscreenItem = null;
	JCheckBoxMenuItem threeDItem = null;
	JCheckBoxMenuItem flatItem = null;
	JCheckBoxMenuItem autoSaveItem = null;
	/**
	 * Rows are indexed by Colour.toIndex; columns are levels 0 to 9.
	 */
	JRadioButtonMenuItem[][] sideItems = new JRadioButtonMenuItem[3][10];
	/**
	 * One check item for each colour index, filled by fillSideMenu.
	 */
	JCheckBoxMenuItem[] sideCheckItems = new JCheckBoxMenuItem[3];
	JCheckBoxMenuItem clockItem = null;
	JMenu languageMenu = null;
	JMenu themeMenu = null;
	JMenu lookMenu = null;
	private JMenu displayMenu = null;
	JMenuItem rulesItem = null;
	JMenuItem aboutGameItem = null;
	JMenuItem statsItem = null;
	JMenuItem updateItem = null;
	ChessApp controller = null;

	/**
	 * Holds only MenuListener instances, which notifyMenuListeners casts and re-runs.
	 */
	private List menuListeners = new ArrayList();

	/**
	 * Display the frame.
	 * 
	 * @param presenter
	 *            Controller, which is used to bind to the view.
	 */
	public final void show(ChessApp presenter) {
		try {
			// The look and feel is set before any component exists, so every menu and dialog built
			// afterwards uses it. If it fails, the message is only printed and startup continues
			// with the default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e) {
			System.err.println(PropertyStore.decodeText("WIQ</NW&qq33O{3bOH7ZZq3{qNWpLq3bXV{6b") + e.getMessage()); //$NON-NLS-1$
		} catch (InstantiationException e) {
			System.err.println(PropertyStore.decodeText("OIQ</NW&qq33O{3bOH7ZZq3{qNWpLq3bXV{6b") + e.getMessage()); //$NON-NLS-1$
		} catch (IllegalAccessException e) {
			System.err.println(PropertyStore.decodeText("XIQ</NW&qq33O{3bOH7ZZq3{qNWpLq3bXV{6b") + e.getMessage()); //$NON-NLS-1$
		} catch (UnsupportedLookAndFeelException e) {
			System.err.println(PropertyStore.decodeText("QIQ</NW&qq33O{3bOH7ZZq3{qNWpLq3bXV{6b") + e.getMessage()); //$NON-NLS-1$
		}
		// Dialog resources load from the board style stored in the settings, before any window is
		// built.
		BaseDialog.loadAll(presenter.getSettings().getString(SettingKeys.boardStyleKey));
		// The controller has to be stored before the next calls, because they call getFrame(),
		// which hands the controller to MainFrame.create and reads its settings while building the
		// window.
		this.controller = presenter;
		DialogObserver.getInstance(presenter, getFrame());
		CursorWaiter.getInstance(presenter, getFrame());
		// This must run after getFrame() has built the menus, because that is where menuListeners
		// gets filled. Run earlier, it would loop over an empty list.
		notifyMenuListeners();
		// The observer is registered after the first refresh, so from then on only later changes
		// to the settings reach update().
		presenter.getSettings().addObserver(this);
		// The task is queued on the event dispatch thread. It runs only after the current event
		// has finished.
		SwingUtilities.invokeLater(new BlinkWindowTask(this));
	}

	/**
	 * Return the frame which this class is bound to.
	 * 
	 * @return The main view of the application
	 */
	final JFrame getFrame() {
		// The whole window is built once, on the first call. Every later call returns the same
		// frame and leaves the menus as they are.
		if (this.frame == null) {
			this.frame = MainFrame.create(controller);
			// Closing the window only hides it. It is neither disposed nor does it end the
			// program, so the window listener added next decides what closing does.
			this.frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
			this.frame.addWindowListener(new GameWindowCloseListener(this));
			InputStream is = Icon.class.getResourceAsStream(PropertyStore.decodeText("zH3U1KJ}iXlz3KJF=")); //$NON-NLS-1$
			InputStream is1 = Icon.class.getResourceAsStream(PropertyStore.decodeText("FH3U1KJ}5XVz3KJF=")); //$NON-NLS-1$
			InputStream is2 = Icon.class.getResourceAsStream(PropertyStore.decodeText("AH3U1KJ}<Glz3KJF=")); //$NON-NLS-1$
			InputStream is3 = Icon.class.getResourceAsStream(PropertyStore.decodeText("KH3U1KJ}mIVz3KJF=")); //$NON-NLS-1$
			InputStream is4 = Icon.class.getResourceAsStream(PropertyStore.decodeText("XH3U1KJ}nXVz3KJF=")); //$NON-NLS-1$
			InputStream is16 = Icon.class.getResourceAsStream(PropertyStore.decodeText("kHSwuK3MiXV<kZLGd")); //$NON-NLS-1$
			try {
				// All six icons are set together or not at all. If any resource is missing or
				// can't be read, the exception skips setIconImages entirely and only a message is
				// printed.
				this.frame.setIconImages(Arrays.asList(new BufferedImage[] { ImageIO.read(is), ImageIO.read(is1), ImageIO.read(is2), ImageIO.read(is3), ImageIO.read(is4),
						ImageIO.read(is16) }));
			} catch (Exception e) {
				System.err.println(PropertyStore.decodeText("WIJpUYbcMY3phQbUdqScMSWodYU<=")); //$NON-NLS-1$
			} finally {
				// Every stream is closed in finally, whether the read succeeded or not.
				FileUtils.closeQuietly(is);
				FileUtils.closeQuietly(is1);
				FileUtils.closeQuietly(is2);
				FileUtils.closeQuietly(is3);
				FileUtils.closeQuietly(is4);
				FileUtils.closeQuietly(is16);
			}
			JFrame frame = this.frame;
			MainWindow window = this;
			if (this.menuBar == null) {
				window.menuBar = new JMenuBar();
				JMenuBar menuBar = window.menuBar;
				MainWindow window1 = window;
				if (window.startMenu == null) {
					window1.startMenu = new JMenu();
					window1.startMenu.setText(Localization.getString(PropertyStore.decodeText("wKJp1|JSm|3w<|h==")));
					FileMenuListener listener = new FileMenuListener(window1);
					window1.menuListeners.add(listener);
					window1.startMenu.addMenuListener(listener);
				}
				// The menus are added left to right in this order: start, game, help, tools, look,
				// display, the three skin menus, options, view.
				menuBar.add(window1.startMenu);
				JMenuBar menuBar1 = window.menuBar;
				MainWindow window2 = window;
				if (window.gameMenu == null) {
					window2.gameMenu = new JMenu();
					window2.gameMenu.setText(Localization.getString(PropertyStore.decodeText("ZZbs3dbZwKLzg")));
					window2.gameMenu.add(window2.getUndoMenuItem());
					window2.gameMenu.addSeparator();
					window2.gameMenu.add(window2.getSaveMenuItem());
					window2.gameMenu.add(window2.getLoadMenuItem());
					// Only the start, game, help, tools and options menu listeners go into
					// menuListeners. The look, display and skin menu listeners are not re-run by
					// notifyMenuListeners.
					FileMenuStateListener listener2 = new FileMenuStateListener(window2);
					window2.menuListeners.add(listener2);
					window2.gameMenu.addMenuListener(listener2);
				}
				menuBar1.add(window2.gameMenu);
				JMenuBar menuBar2 = window.menuBar;
				MainWindow window3 = window;
				if (window.helpMenu == null) {
					window3.helpMenu = new JMenu();
					window3.helpMenu.setText(Localization.getString(PropertyStore.decodeText("3Zbs3dbZeYL{g")));
					HelpMenuListener listener1 = new HelpMenuListener(window3);
					window3.menuListeners.add(listener1);
					window3.helpMenu.addMenuListener(listener1);
				}
				menuBar2.add(window3.helpMenu);
				JMenuBar menuBar3 = window.menuBar;
				MainWindow window4 = window;
				if (window.toolsMenu == null) {
					window4.toolsMenu = new JMenu();
					window4.toolsMenu.setText(Localization.getString(PropertyStore.decodeText("UKbUU|bGuKiZgZJskK}==")));
					PlayerMenuListener listener3 = new PlayerMenuListener(window4);
					window4.menuListeners.add(listener3);
					window4.toolsMenu.addMenuListener(listener3);
				}
				menuBar3.add(window4.toolsMenu);
				window.menuBar.add(window.getLookMenu());
				JMenuBar menuBar4 = window.menuBar;
				MainWindow window5 = window;
				if (window.displayMenu == null) {
					window5.displayMenu = new JMenu();
					window5.displayMenu.setText(Localization.getString(PropertyStore.decodeText("KZbs3dbZpKbs/")));
					window5.displayMenu.add(window5.getNewGameMenuItem());
					window5.displayMenu.add(window5.getRandomGameMenuItem());
					window5.displayMenu.addSeparator();
					window5.displayMenu.add(window5.getSoundMenuItem());
					window5.displayMenu.add(window5.getAnimationMenuItem());
					window5.displayMenu.add(window5.getConfirmMovesMenuItem());
					window5.displayMenu.add(window5.getHighlightMenuItem());
					window5.displayMenu.add(window5.getFullscreenMenuItem());
					window5.displayMenu.addSeparator();
					window5.displayMenu.add(window5.getThreeDMenuItem());
					window5.displayMenu.add(window5.getFlatMenuItem());
					window5.displayMenu.addMenuListener(new DisplayMenuListener(window5));
				}
				menuBar4.add(window5.displayMenu);
				window.menuBar.add(window.getWhiteSkinMenu());
				window.menuBar.add(window.getBlackSkinMenu());
				window.menuBar.add(window.getBoardSkinMenu());
				JMenuBar menuBar5 = window.menuBar;
				MainWindow window6 = window;
				if (window.optionsMenu == null) {
					window6.optionsMenu = new JMenu();
					window6.optionsMenu.setText(Localization.getString(PropertyStore.decodeText("ZZbs3dbZgYxNn")));
					JMenu menu1 = window6.optionsMenu;
					MainWindow window7 = window6;
					if (window6.settingsItem == null) {
						window7.settingsItem = new AntialiasedMenuItem();
						window7.settingsItem.setText(Localization.getString(PropertyStore.decodeText("LYLzWHC&uKSUgq3wKKizeKYh=")));
						window7.settingsItem.addActionListener(new RedoListener(window7));
					}
					menu1.add(window7.settingsItem);
					window6.optionsMenu.addSeparator();
					// getSettingsMenuItem() returns showMovesItem, not the settingsItem added just
					// above. The two separate items appear in this menu.
					window6.optionsMenu.add(window6.getSettingsMenuItem());
					window6.optionsMenu.addSeparator();
					window6.optionsMenu.add(window6.getFlipBoardMenuItem());
					JMenu menu2 = window6.optionsMenu;
					MainWindow window8 = window6;
					if (window6.resignItem == null) {
						window8.resignItem = new AntialiasedMenuItem();
						window8.resignItem.setText(Localization.getString(PropertyStore.decodeText("WSYN{YWp{WbShVJGeYJ3IWS3gKLW=")));
						window8.resignItem.addActionListener(new DisableListener(window8));
					}
					menu2.add(window8.resignItem);
					JMenu menu3 = window6.optionsMenu;
					MainWindow window9 = window6;
					if (window6.loadItem == null) {
						window9.loadItem = new AntialiasedMenuItem();
						window9.loadItem.setText(Localization.getString(PropertyStore.decodeText("SSxGqY7JqW3wkqS{hHSpzHbz3")));
						window9.loadItem.addActionListener(new EnableListener(window9));
					}
					menu3.add(window9.loadItem);
					window6.optionsMenu.addSeparator();
					JMenu menu4 = window6.optionsMenu;
					MainWindow window10 = window6;
					if (window6.drawItem == null) {
						window10.drawItem = new AntialiasedMenuItem();
						window10.drawItem.setText(Localization.getString(PropertyStore.decodeText("iYxZHHJbHS3piWYGe|xW=")));
						window10.drawItem.addActionListener(new SavePlayActionListener(window10));
					}
					menu4.add(window10.drawItem);
					MenuStateListener listener6 = new MenuStateListener(window6);
					window6.menuListeners.add(listener6);
					window6.optionsMenu.addMenuListener(listener6);
				}
				menuBar5.add(window6.optionsMenu);
				JMenuBar menuBar6 = window.menuBar;
				MainWindow window11 = window;
				if (window.viewMenu == null) {
					window11.viewMenu = new JMenu();
					window11.viewMenu.setText(Localization.getString(PropertyStore.decodeText("LZbs3dbZvHLz5")));
					JMenu menu6 = window11.viewMenu;
					MainWindow window12 = window11;
					if (window11.restartItem == null) {
						window12.restartItem = new AntialiasedMenuItem();
						window12.restartItem.setText(Localization.getString(PropertyStore.decodeText("pYLzWHC&HSbpvq3oUH3ZUWbF=")));
						// F1 with no modifier. The last argument, true, makes the shortcut fire
						// when the key is released, not when it is pressed. All accelerators in
						// this class do the same.
						window12.restartItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true));
						window12.restartItem.addActionListener(new NewGameListener(window12));
					}
					menu6.add(window12.restartItem);
					JMenu menu7 = window11.viewMenu;
					MainWindow window13 = window11;
					if (window11.undoItem == null) {
						window13.undoItem = new AntialiasedMenuItem();
						window13.undoItem.setText(Localization.getString(PropertyStore.decodeText("YYiSYH3NZS3JUWLziHSZ1")));
						window13.undoItem.addActionListener(new OpenGameListener(window13));
					}
					menu7.add(window13.undoItem);
					window11.viewMenu.addSeparator();
					JMenu menu8 = window11.viewMenu;
					MainWindow window14 = window11;
					if (window11.saveItem == null) {
						window14.saveItem = new AntialiasedMenuItem();
						window14.saveItem.setText(Localization.getString(PropertyStore.decodeText("HHxmdKJSHYLSn|h==")));
						window14.saveItem.addActionListener(new ResetBoardListener(window14));
					}
					menu8.add(window14.saveItem);
				}
				menuBar6.add(window11.viewMenu);
			}
			frame.setJMenuBar(window.menuBar);
			JFrame frame1 = this.frame;
			MainWindow window15 = this;
			// The content pane is created once and attached to the controller before it is
			// installed.
			if (contentPane == null) {
				window15.contentPane = new SkinBackgroundPanel();
				window15.contentPane.attach(window15.controller);
			}
			frame1.setContentPane(window15.contentPane);
			// With this setting true, the frame opens maximized in both directions. Otherwise the
			// platform picks its position. The nested getFrame() call returns the frame already
			// stored, so it does not build it again.
			if (controller.getSettings().getBoolean(SettingKeys.flipBoardKey)) {
				this.frame.setExtendedState(getFrame().getExtendedState() | JFrame.MAXIMIZED_BOTH);
			} else {
				this.frame.setLocationByPlatform(true);
			}
			// pack() runs last, after the menu bar and content pane are set, so the size fits
			// both.
			this.frame.pack();
		}
		return this.frame;
	}

	/**
	 * Every listener gets a null event, so each one registered in menuListeners has to work
	 * without reading the event. It only refreshes the menu text and state.
	 */
	private void notifyMenuListeners() {
		Iterator iterator = menuListeners.iterator();
		while (iterator.hasNext()) {
			Object o = iterator.next();
			MenuListener listener = (MenuListener) o;
			listener.menuSelected(null);
		}
	}

	final JMenuItem getNewGameMenuItem() {
		if (newGameRadioItem == null) {
			newGameRadioItem = new AntialiasedRadioItem();
			newGameRadioItem.setText(Localization.getString(PropertyStore.decodeText("YYiSYH3N<YSm3S3N5Y3Z<")));
			newGameRadioItem.addActionListener(new SetWhiteListener(this));
		}
		return newGameRadioItem;
	}

	final JMenuItem getRandomGameMenuItem() {
		if (randomGameItem == null) {
			randomGameItem = new AntialiasedRadioItem();
			randomGameItem.setText(Localization.getString(PropertyStore.decodeText("YYiSYH3NqHSGWHbN5Y3Z<")));
			randomGameItem.addActionListener(new SetBlackListener(this));
		}
		return randomGameItem;
	}

	final JCheckBoxMenuItem getSoundMenuItem() {
		if (soundItem == null) {
			soundItem = new AntialiasedCheckBoxMenuItem();
			soundItem.setText(Localization.getString(PropertyStore.decodeText("JHYUZKSzSK3JUSYUZ")));
			soundItem.addActionListener(new ToggleSoundListener(this));
		}
		return soundItem;
	}

	final JCheckBoxMenuItem getAnimationMenuItem() {
		if (animationItem == null) {
			animationItem = new AntialiasedCheckBoxMenuItem();
			animationItem.setText(Localization.getString(PropertyStore.decodeText("MSibVY1sSS3{SYSZWSYbMYW&hK}==")));
			animationItem.addActionListener(new AnimationToggleListener(this));
		}
		return animationItem;
	}

	final JCheckBoxMenuItem getHighlightMenuItem() {
		if (highlightItem == null) {
			highlightItem = new AntialiasedCheckBoxMenuItem();
			highlightItem.setText(Localization.getString(PropertyStore.decodeText("YW3JOS1U{W3N{SSG}WSJPqbUYYS&wq17=")));
			highlightItem.addActionListener(new HighlightToggleListener(this));
		}
		return highlightItem;
	}

	final JCheckBoxMenuItem getConfirmMovesMenuItem() {
		if (confirmMovesItem == null) {
			confirmMovesItem = new AntialiasedCheckBoxMenuItem();
			confirmMovesItem.setText(Localization.getString(PropertyStore.decodeText("WW3JOS1U{W3N{SSG}WSJPYSUgHbGISW2=")));
			confirmMovesItem.addActionListener(new ConfirmMovesToggleListener(this));
		}
		return confirmMovesItem;
	}

	final JCheckBoxMenuItem getFullscreenMenuItem() {
		if (fullscreenItem == null) {
			fullscreenItem = new AntialiasedCheckBoxMenuItem();
			fullscreenItem.setText(Localization.getString(PropertyStore.decodeText("WWSszSWwdWbwv{JpZHW3|qWwYHSSXqSmd")));
			fullscreenItem.addActionListener(new FullscreenToggleListener(this));
		}
		return fullscreenItem;
	}

	final JCheckBoxMenuItem getShowCoordsMenuItem() {
		if (showCoordsItem == null) {
			showCoordsItem = new AntialiasedCheckBoxMenuItem();
			showCoordsItem.setText(Localization.getString(PropertyStore.decodeText("bYY{SHWo1K3beKxN{K3SeZc==")));
			showCoordsItem.addActionListener(new ShowCoordsToggleListener(this));
		}
		return showCoordsItem;
	}

	final JCheckBoxMenuItem getThreeDMenuItem() {
		if (threeDItem == null) {
			threeDItem = new AntialiasedCheckBoxMenuItem();
			threeDItem.setText(Localization.getString(PropertyStore.decodeText("OSibVY1s|q3ZdqLzOHJZOKSZgYF==")));
			threeDItem.addActionListener(new ThreeDToggleListener(this));
		}
		return threeDItem;
	}

	final JCheckBoxMenuItem getFlatMenuItem() {
		if (flatItem == null) {
			flatItem = new AntialiasedCheckBoxMenuItem();
			flatItem.setText(Localization.getString(PropertyStore.decodeText("1YiSYH3N1YYN<WLSVHbZv")));
			flatItem.addActionListener(new FlatToggleListener(this));
		}
		return flatItem;
	}

	final JMenuItem getFlipBoardMenuItem() {
		if (flipBoardItem == null) {
			flipBoardItem = new AntialiasedCheckBoxMenuItem();
			flipBoardItem.setText(Localization.getString(PropertyStore.decodeText("LKLpgZbZgYxNn")));
			flipBoardItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK, true));
			flipBoardItem.addActionListener(new SyncCheckboxListener(this));
		}
		return flipBoardItem;
	}

	/**
	 * The label is the capitalized, localized colour name, then a fixed separator, then the
	 * localized player type.
	 */
	static String describeSide(Colour colour, LocalPlayerType playerType) {
		return FileUtils.capitalize(Localization.getString(colour.toString())) + PropertyStore.decodeText("2ON2=") + Localization.getString(playerType.toString()); //$NON-NLS-1$
	}

	final JMenuItem getSettingsMenuItem() {
		if (showMovesItem == null) {
			showMovesItem = new AntialiasedCheckBoxMenuItem();
			showMovesItem.setText(Localization.getString(PropertyStore.decodeText("=HLwKKbGk|SU3ZSsHYc==")));
			showMovesItem.addActionListener(new ToggleListener(this));
		}
		return showMovesItem;
	}

	final JMenuItem getSaveMenuItem() {
		if (saveGameItem == null) {
			saveGameItem = new AntialiasedMenuItem();
			saveGameItem.setText(Localization.getString(PropertyStore.decodeText("8KLpgZbZ8YLJg")));
			saveGameItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK, true));
			saveGameItem.addActionListener(new ClearListener(this));
		}
		return saveGameItem;
	}

	final JMenuItem getLoadMenuItem() {
		if (loadGameItem == null) {
			loadGameItem = new AntialiasedMenuItem();
			loadGameItem.setText(Localization.getString(PropertyStore.decodeText("KHYUZKSz5SYmZWJS5")));
			loadGameItem.addActionListener(new ShowInfoListener(this));
		}
		return loadGameItem;
	}

	final JMenuItem getUndoMenuItem() {
		if (openGameItem == null) {
			openGameItem = new AntialiasedMenuItem();
			openGameItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK, true));
			openGameItem.setText(Localization.getString(PropertyStore.decodeText("sKLpgZbZiZJs3")));
			openGameItem.addActionListener(new HelpListener(this));
		}
		return openGameItem;
	}

	final JMenu getLookMenu() {
		if (lookMenu == null) {
			lookMenu = new JMenu();
			lookMenu.setText(Localization.getString(PropertyStore.decodeText("ZH3ZvZ3NSY3wHY3{iHYS8")));
			lookMenu.addMenuListener(new OptionsMenuListener(this));
		}
		return lookMenu;
	}

	private JMenu getWhiteSkinMenu() {
		if (this.whiteSkinMenu == null) {
			this.whiteSkinMenu = new JMenu();
			this.whiteSkinMenu.setText(Localization.getString(PropertyStore.decodeText("bH3ZvZ3NUY3ZWS3N1Hbmv")));
			// This adds one radio item per skin name. The label key is CONFIG_FILE_NAME followed
			// by the name. Skin names are map keys, so a repeated name would replace the earlier
			// map entry while both items stay in the menu.
			for (Iterator it = PieceSkins.getAllSkins().iterator(); it.hasNext();) {
				String type = (String) it.next();
				JMenu menu = this.whiteSkinMenu;
				String key = Localization.CONFIG_FILE_NAME + type;
				String finalType = type;
				String finalKey = key;
				MainWindow window = this;
				// These radio items are not put into a ButtonGroup here.
				JRadioButtonMenuItem item;
				(item = new AntialiasedRadioItem()).setText(Localization.getString(finalKey));
				item.addActionListener(new WhiteSkinListener(window, finalType));
				window.whiteSkinItems.put(finalType, item);
				menu.add(item);
			}
			this.whiteSkinMenu.addMenuListener(new WhiteSkinMenuListener(this));
		}
		return this.whiteSkinMenu;
	}

	private JMenu getBlackSkinMenu() {
		if (this.blackSkinMenu == null) {
			this.blackSkinMenu = new JMenu();
			this.blackSkinMenu.setText(Localization.getString(PropertyStore.decodeText("NH3ZvZ3NqKbGuSSN1Hbmv")));
			// The black menu lists ColorSkins, while the white menu lists PieceSkins.
			for (Iterator it = ColorSkins.getAllSkins().iterator(); it.hasNext();) {
				String type = (String) it.next();
				JMenu menu = this.blackSkinMenu;
				String key = Localization.CONFIG_FILE_NAME + type;
				String finalType = type;
				String finalKey = key;
				MainWindow window = this;
				JRadioButtonMenuItem item;
				(item = new AntialiasedRadioItem()).setText(Localization.getString(finalKey));
				item.addActionListener(new BlackSkinListener(window, finalType));
				window.blackSkinItems.put(finalType, item);
				menu.add(item);
			}
			this.blackSkinMenu.addMenuListener(new BlackSkinMenuListener(this));
		}
		return this.blackSkinMenu;
	}

	private JMenu getBoardSkinMenu() {
		if (this.boardSkinMenu == null) {
			this.boardSkinMenu = new JMenu();
			this.boardSkinMenu.setText(Localization.getString(PropertyStore.decodeText("YYSb|KWpOqWoHWJ&dKSm}VJoHSS<=")));
			// After the skin items come a separator and the coordinates toggle. That toggle is
			// shared through getShowCoordsMenuItem(), so it is created only once.
			List list = SurfaceSkins.getAllSkins();
			for (Iterator it = list.iterator(); it.hasNext();) {
				String type = (String) it.next();
				JMenu menu = this.boardSkinMenu;
				String key = Localization.CONFIG_FILE_NAME + type;
				String finalType = type;
				String finalKey = key;
				MainWindow window = this;
				JRadioButtonMenuItem item;
				(item = new AntialiasedRadioItem()).setText(Localization.getString(finalKey));
				item.addActionListener(new LoadGameListener(window, finalType));
				window.boardSkinItems.put(finalType, item);
				menu.add(item);
			}
			this.boardSkinMenu.addSeparator();
			this.boardSkinMenu.add(this.getShowCoordsMenuItem());
			this.boardSkinMenu.addMenuListener(new BoardSkinMenuListener(this));
		}
		return this.boardSkinMenu;
	}

	@Override
	public final void update(Observable observable, Object o) {
		// Only this one settings key re-runs the menu listeners. Every other settings change is
		// ignored here.
		if (SettingKeys.useCzechKey.equals(o)) {
			this.notifyMenuListeners();
		}
	}

	/**
	 * Like the other static getters, this creates the item on the first call for a window and
	 * returns the same instance afterwards.
	 */
	static JMenuItem getNewGameItem(MainWindow window) {
		if (window.newGameItem == null) {
			window.newGameItem = new AntialiasedMenuItem();
			window.newGameItem.setText(Localization.getString(PropertyStore.decodeText("UHYUZKSzmZbpiSSUZ")));
			window.newGameItem.addActionListener(new LoadFileListener(window));
		}
		return window.newGameItem;
	}

	static JMenuItem getAboutGameItem(MainWindow window) {
		if (window.aboutGameItem == null) {
			window.aboutGameItem = new AntialiasedMenuItem();
			window.aboutGameItem.setText(Localization.getString(Localization.ABOUT_GAME_KEY));
			window.aboutGameItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK, true));
			window.aboutGameItem.addActionListener(new ResetGameListener(window));
		}
		return window.aboutGameItem;
	}

	static JMenuItem getRulesItem(MainWindow window) {
		if (window.rulesItem == null) {
			window.rulesItem = new AntialiasedMenuItem();
			window.rulesItem.setText(Localization.getString(PropertyStore.decodeText("bYLzWHC&wSLZOKxb}YbJKHSK=")));
			// Ctrl+N here and Ctrl+Shift+N in getUpdateItem differ only by Shift.
			window.rulesItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK, true));
			window.rulesItem.addActionListener(new ApplyColorListener(window));
		}
		return window.rulesItem;
	}

	static JMenuItem getStatsItem(MainWindow window) {
		if (window.statsItem == null) {
			window.statsItem = new AntialiasedMenuItem();
			window.statsItem.setText(Localization.getString(PropertyStore.decodeText("HYxZHHJbhSx3{Z3pvSJK=")));
			window.statsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK, true));
			window.statsItem.addActionListener(new ApplyOtherColorListener(window));
		}
		return window.statsItem;
	}

	static JMenuItem getUpdateItem(MainWindow window) {
		if (window.updateItem == null) {
			window.updateItem = new AntialiasedMenuItem();
			window.updateItem.setText(Localization.getString(PropertyStore.decodeText("LYiSYH3NvSiU}SLZ1ZYNe")));
			window.updateItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, true));
			window.updateItem.addActionListener(new ResignActionListener(window));
		}
		return window.updateItem;
	}

	static JMenuItem getExitItem(MainWindow window) {
		if (window.exitItem == null) {
			window.exitItem = new AntialiasedMenuItem();
			window.exitItem.setText(Localization.getString(PropertyStore.decodeText("gKLpgZbZ<dLNn")));
			window.exitItem.addActionListener(new QuitListener(window));
		}
		return window.exitItem;
	}

	static JMenuItem getWhiteLocalItem(MainWindow window) {
		if (window.whiteLocalItem == null) {
			window.whiteLocalItem = new AntialiasedRadioItem();
			window.whiteLocalItem.setText(describeSide(Colour.white, LocalPlayerType.LocalUser));
			window.whiteLocalItem.addActionListener(new SelectUserSideListener(window));
		}
		return window.whiteLocalItem;
	}

	static JMenuItem getWhiteMachineItem(MainWindow window) {
		if (window.whiteMachineItem == null) {
			window.whiteMachineItem = new AntialiasedRadioItem();
			window.whiteMachineItem.setText(describeSide(Colour.white, LocalPlayerType.LocalMachine));
			window.whiteMachineItem.addActionListener(new SelectMachineSideListener(window));
		}
		return window.whiteMachineItem;
	}

	static JMenuItem getBlackLocalItem(MainWindow window) {
		if (window.blackLocalItem == null) {
			window.blackLocalItem = new AntialiasedRadioItem();
			window.blackLocalItem.setText(describeSide(Colour.black, LocalPlayerType.LocalUser));
			window.blackLocalItem.addActionListener(new SelectLocalUserListener(window));
		}
		return window.blackLocalItem;
	}

	static JMenuItem getBlackMachineItem(MainWindow window) {
		if (window.blackMachineItem == null) {
			window.blackMachineItem = new AntialiasedRadioItem();
			window.blackMachineItem.setText(describeSide(Colour.black, LocalPlayerType.LocalMachine));
			window.blackMachineItem.addActionListener(new SelectLocalMachineListener(window));
		}
		return window.blackMachineItem;
	}

	static JMenuItem getHintItem(MainWindow window) {
		if (window.hintItem == null) {
			window.hintItem = new AntialiasedMenuItem();
			window.hintItem.setText(Localization.getString(PropertyStore.decodeText("LYLzWHC&kZ3UuW3wOK3UqSLP=")));
			window.hintItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK, true));
			window.hintItem.addActionListener(new EnableMoveListener(window));
		}
		return window.hintItem;
	}

	static JMenuItem getExportItem(MainWindow window) {
		if (window.exportItem == null) {
			window.exportItem = new AntialiasedMenuItem();
			window.exportItem.setText(Localization.getString(PropertyStore.decodeText("SYxZHHJbWSJ3dKLNdKb1=")));
			window.exportItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK, true));
			window.exportItem.addActionListener(new UndoAllListener(window));
		}
		return window.exportItem;
	}

	static JMenuItem getImportItem(MainWindow window) {
		if (window.importItem == null) {
			window.importItem = new AntialiasedMenuItem();
			window.importItem.setText(Localization.getString(PropertyStore.decodeText("HYxZHHJbeWxSiWSoU|bg=")));
			window.importItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK, true));
			window.importItem.addActionListener(new UndoListener(window));
		}
		return window.importItem;
	}

	static JMenuItem getPrintItem(MainWindow window) {
		if (window.printItem == null) {
			window.printItem = new AntialiasedMenuItem();
			window.printItem.setText(Localization.getString(PropertyStore.decodeText("oYxZHHJbhZJo{Hxb<SxW=")));
			window.printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK, true));
			window.printItem.addActionListener(new PrevMoveListener(window));
		}
		return window.printItem;
	}

	static JMenuItem getCopyItem(MainWindow window) {
		if (window.copyItem == null) {
			window.copyItem = new AntialiasedMenuItem();
			window.copyItem.setText(Localization.getString(PropertyStore.decodeText("YHi3|K3{YYYpeYb<=")));
			window.copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK, true));
			window.copyItem.addActionListener(new NextMoveListener(window));
		}
		return window.copyItem;
	}

	static JCheckBoxMenuItem getAutoSaveItem(MainWindow window) {
		if (window.autoSaveItem == null) {
			window.autoSaveItem = new AntialiasedCheckBoxMenuItem();
			window.autoSaveItem.setText(Localization.getString(PropertyStore.decodeText("9SibVY1seK3Z}YCsvW1&}KSZgYF==")));
			window.autoSaveItem.addActionListener(new SoundToggleListener(window));
		}
		return window.autoSaveItem;
	}

	static JMenuItem getClockItem(MainWindow window) {
		if (window.clockItem == null) {
			window.clockItem = new AntialiasedCheckBoxMenuItem();
			window.clockItem.setText(Localization.getString(PropertyStore.decodeText("HWJ&jS73zYSwHYSUGq3z}WbzzHJZeKF==")));
			// The initial check state is read from the settings only when the item is created, so
			// controller must already be set. Later calls return the item unchanged.
			boolean state = window.controller.getSettings().getBoolean(SettingKeys.showMovesKey);
			window.clockItem.setState(state);
			window.clockItem.addActionListener(new ClockListener(window));
		}
		return window.clockItem;
	}

	/**
	 * Adds the level items and the check item of the given side to the menu,
	 * creating them on first use.
	 */
	static void fillSideMenu(MainWindow window, JMenu menu, Colour colour) {
		// The index selects the row in sideItems and sideCheckItems, so it must be 0, 1 or 2. Each
		// row holds levels 0 to 9.
		int index = Colour.toIndex(colour);
		for (int i = 0; i < window.sideItems[index].length; i++) {
			int level = i;
			// The items are created on first use and added to the given menu on every call. Swing
			// removes a component from its previous parent when it is added again.
			if (window.sideItems[index][i] == null) {
				window.sideItems[index][i] = new AntialiasedRadioItem();
				window.sideItems[index][i].addActionListener(new SelectPieceListener(window, level, colour));
				// The label is a localized key with the level number appended. For example, level
				// 4 looks up that key followed by "4".
				window.sideItems[index][i].setText(Localization.getString(PropertyStore.decodeText("=HxmdKJSkYxsdKh==") + level));
			}
			menu.add(window.sideItems[index][i]);
		}
		for (int i = 0; i < window.sideItems[index].length; i++) {
			// Only levels 3 to 9 get their state from the settings. Levels 0 to 2 are left as they
			// are.
			if (i > 2) {
				ButtonStateHelper.updateButton(window.sideItems[index][i], window.controller.getSettings());
			}
		}
		menu.addSeparator();
		if (window.sideCheckItems[index] == null) {
			window.sideCheckItems[index] = new AntialiasedCheckBoxMenuItem();
			window.sideCheckItems[index].setText(Localization.getString(PropertyStore.decodeText("3q33XW1{LVWo|Yb3CYS{CYW&VV1{PSbzZSJ{{")));
			window.sideCheckItems[index].addActionListener(new ToggleOptionListener(window, colour, index));
		}
		// The check item's state is refreshed on every call, not only when it is created.
		ButtonStateHelper.updateButton(window.sideCheckItems[index], window.controller.getSettings());
		menu.add(window.sideCheckItems[index]);
	}

	/**
	 * Precondition: fillSideMenu must already have run for this colour, or the items are still
	 * null. Exactly the item whose level equals the piece count is selected. A count outside 0 to
	 * 9 leaves none selected.
	 */
	static void updateSideMenu(MainWindow window, Colour colour) {
		int index = Colour.toIndex(colour);
		int level = window.controller.getPieceCount(colour);
		for (int i = 0; i < window.sideItems[index].length; i++) {
			window.sideItems[index][i].setSelected(i == level);
		}
		window.sideCheckItems[index].setSelected(window.controller.isPieceVisible(colour));
	}

	static JMenu getThemeMenu(MainWindow window) {
		if (window.themeMenu == null) {
			window.themeMenu = new JMenu();
			window.themeMenu.setText(Localization.getString(PropertyStore.decodeText("9HSSeZWogSYZSHCo5Yb31S}==")));
			window.themeMenu.addMenuListener(new WhiteMenuListener(window));
		}
		return window.themeMenu;
	}

	static JMenu getLanguageMenu(MainWindow window) {
		if (window.languageMenu == null) {
			window.languageMenu = new JMenu();
			window.languageMenu.setText(Localization.getString(PropertyStore.decodeText("WHSSeZWogSYZSHCoVHbbqYF==")));
			window.languageMenu.addMenuListener(new BlackMenuListener(window));
		}
		return window.languageMenu;
	}
}
