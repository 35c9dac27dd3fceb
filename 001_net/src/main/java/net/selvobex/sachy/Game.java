package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Správce hry: nastavení, záznam partie, výpočty enginu, stav ovládání a
 * licence. Okna a dialogy dostávají od správce data přes pozorovatele.
 */
public final class Game {
    /** Soubor, do kterého se při ukončení uloží rozehraná partie. */
    static final File saveFile = new File("autosave.egn");

    final Settings settings;
    final MoveFormatter session;
    final UiState panel;
    final LicenseInfo status;
    final TaskObservable tasks = new TaskObservable();
    private final EngineRuntime runtime;
    /** Pokračovat ve výpočtu, který uživatel zastavil. */
    boolean autoPlay;
    /** Nenulové, dokud běží úkol, který může ukázat zprávu. */
    int messageLevel;
    /** Titulek a text zprávy po ověření licence. */
    String title;
    String message;
    /** Licence byla v tomto běhu ověřena. */
    boolean licensed;
    private ComputerMoveTimer timer;
    /** Úvodní nebo nabídková obrazovka, ke které se vrací zrušení zadání klíče. */
    private Payload lastMenu;
    /** Výsledek skončené partie byl ohlášen. */
    private boolean announced;
    /** Nabídka plné verze po skončené partii už byla ukázána. */
    private boolean upgradeShown;

    /**
     * Order matters: the formatter needs settings, and the runtime needs both. A game from the
     * saved settings exists before init() runs.
     */
    public Game() {
        settings = new Settings();
        session = new MoveFormatter(settings);
        runtime = new EngineRuntime(session, settings);
        panel = new UiState();
        status = new LicenseInfo();
        session.newGame(settings.getSavedGame());
    }

    /**
     * Spustí hru: obnoví partii uloženou při ukončení (jinak ukáže úvodní
     * obrazovku), spustí tahy počítače a ověří uloženou licenci.
     */
    public final void init() {
        boolean restored = false;
        if (saveFile.exists()) {
            try {
                List<GameEntry> games = GameLoader.getInstance().load(saveFile, settings);
                // load() returns null on success. Only the first game in the file is restored.
                restored = !games.isEmpty() && session.load(games.get(0)) == null;
            } catch (IOException | ParseException e) {
                System.err.println("Could not restore the last game: " + e.getMessage());
            }
            // A failed restore is replaced with a fresh game. Without a save file, the
            // constructor's game stands.
            if (!restored) {
                session.newGame(settings.getSavedGame());
            }
        }
        if (!restored) {
            // Remembered so that cancelling key entry returns to this screen.
            lastMenu = new ResetState();
            publish(this, lastMenu);
        }
        timer = new ComputerMoveTimer(this);
        // Saves on every JVM exit, including System.exit. It runs on the hook's own thread.
        Runtime.getRuntime().addShutdownHook(new Thread(this::autoSave));
        String serial = settings.getString("serial");
        // Checked only with the pro flag set and a non-empty serial, on a background thread so
        // startup does not wait.
        if (settings.getBoolean("pro") && serial.length() > 0) {
            new Thread(this::checkLicence).start();
        }
        updatePanel();
    }

    /** Ověří uloženou licenci (na pozadí) a ukáže případné varování. */
    private void checkLicence() {
        new KeyValidationTask(this, settings.getString("serial"), null, false).run();
        // The validation task sets title only when there is something to show.
        if (title != null) {
            publish(this, new ErrorInfo(null, title, message, null, false));
        }
    }

    /** Uloží rozehranou partii; partie bez tahů soubor smaže. */
    final void autoSave() {
        try {
            // Saves only when undo() is positive and no position is being edited; otherwise the
            // file is deleted and the next start shows the welcome screen.
            if (session.undo() > 0 && !status.isEditMode()) {
                GameLoader.getInstance().save(saveFile, settings, session.getFormat());
            } else {
                saveFile.delete();
            }
        } catch (IOException e) {
            System.err.println("Could not save the game: " + e.getMessage());
        }
    }

    /* ---- accessors ---- */

    public final Settings getSettings() {
        // These getters are aliases: each group below returns the same settings, status,
        // formatter, runtime or UI-state object.
        return settings;
    }

    public final Settings getConfig() {
        return settings;
    }

    public final Settings getPreferences() {
        return settings;
    }

    final LicenseInfo getTheme() {
        return status;
    }

    final LicenseInfo getRules() {
        return status;
    }

    final LicenseInfo getLicense() {
        return status;
    }

    final MoveFormatter getHistory() {
        return session;
    }

    final MoveFormatter getFormatter() {
        return session;
    }

    final MoveFormatter getGameState() {
        return session;
    }

    final MoveFormatter getState() {
        return session;
    }

    final MoveFormatter getBoard() {
        return session;
    }

    final MoveFormatter getPlayers() {
        return session;
    }

    final MoveFormatter getObservable() {
        return session;
    }

    final EngineRuntime getRuntime() {
        return runtime;
    }

    final EngineRuntime getSession() {
        return runtime;
    }

    final EngineRuntime getController() {
        return runtime;
    }

    final UiState getControls() {
        return panel;
    }

    final UiState getClock() {
        return panel;
    }

    /* ---- accessors for the tasks and listeners ---- */

    /** Ukáže dialog: data dostane správce dialogů na vlákně událostí. */
    static void publish(Game game, Payload payload) {
        // Every payload except these three disables input until its dialog closes;
        // setInputEnabled(false) also sets messageLevel to 1.
        if (!(payload instanceof LabelHolder) && !(payload instanceof OpenGameEvent)
                && !(payload instanceof IdleState)) {
            game.setInputEnabled(false);
        }
        // The dialog is shown later, on the event thread, via the task queue.
        game.submit(new StateNotifyTask(game, payload));
    }

    static void setStatus(Game game, String message) {
        game.updateStatus(message);
    }

    static void setAutoPlay(Game game, boolean value) {
        game.autoPlay = value;
    }

    static boolean isTurnOf(Game game, PlayerType type) {
        return game.isLocalTurn(type);
    }

    static void finishMove(Game game, boolean refresh) {
        game.finishMove(refresh);
    }

    /** Předá úkol k provedení na vlákně událostí. */
    final void submit(Runnable task) {
        tasks.publishTask(task);
    }

    /* ---- status ---- */

    private boolean isLocalTurn(PlayerType type) {
        // True only outside edit mode, while the game runs and the side to move is played by the
        // given player type.
        return !status.isEditMode() && session.getStatus() == Position.PRUBEH
                && session.getSides().getType(session.getSideToMove()) == type;
    }

    /** Běží partie? Jinak hodiny stojí. */
    final boolean isGameBusy() {
        return !status.isEditMode() && session.getStatus() == Position.PRUBEH;
    }

    private void updateStatus(String text) {
        String state = Utils.capitalize(describe());
        // An explicit message comes first, then three spaces, then the state description.
        panel.getMessageHolder().setText(text == null ? state : text + "   " + state);
    }

    private String describe() {
        if (status.isEditMode()) {
            return text("msg_edit");
        }
        Position position = session.getStatus();
        if (position != Position.PRUBEH) {
            String result = text(position.name());
            String winner = winnerKey(position);
            return winner == null ? result : result + " - " + text(winner);
        }
        PieceColor side = session.getSideToMove();
        PlayerType type = session.getSides().getType(side);
        GameState state = runtime.getCurrentState();
        // "Thinking" only while the engine computes a computer move, not advice.
        if (type == PlayerType.LocalMachine && state.isActive() && state.getKind() == TurnKind.TahPocitace) {
            return String.format(text("msg_thinking"), text(side.toString()));
        }
        if (type == PlayerType.LocalMachine && panel.isPaused()) {
            return text("msg_paused");
        }
        return String.format(text("msg_turn"), text(side.toString()), text(type.toString()));
    }

    /** Klíč textu s vítězem skončené partie, {@code null} pro nelegální pozici. */
    private String winnerKey(Position position) {
        switch (position) {
        case MAT:
        case TIMEOUT:
            // For mate and timeout the side to move has lost, so the winner is the other colour.
            return session.getSideToMove() == PieceColor.white ? "result_black" : "result_white";
        case PAT:
        case MALOMAT:
        case TROJ:
            return "result_draw";
        default:
            // Running games and any other position get no winner key.
            return null;
        }
    }

    /** Text výsledku skončené partie: důvod a vítěz. */
    final String getResultText() {
        Position position = session.getStatus();
        String winner = winnerKey(position);
        // When the winner is known, its text replaces the reason text.
        return winner == null ? text(position.name()) : text(winner);
    }

    private static String text(String key) {
        return MessageBundle.getBundle().getString(key);
    }

    private void finishMove(boolean refresh) {
        Position position = session.getStatus();
        // The announce flag is cleared while play runs or there is no winner, so a later result is
        // announced again.
        if (position == Position.PRUBEH || winnerKey(position) == null) {
            announced = false;
        } else if (!announced && session.getPly() == session.size() - 1) {
            announced = true;
            runtime.finish();
            publish(this, new ConfirmEvent());
        }
        updateStatus(null);
    }

    /** Po výsledku partie ukáže ve volné verzi jednou nabídku plné verze. */
    final void afterResult() {
        if (!upgradeShown) {
            upgradeShown = true;
            // Called for its side effect: in the free version it shows the upgrade offer, and with
            // a valid licence it does nothing. Shown at most once per run.
            isFullOnly();
        }
    }

    /**
     * Úloha plné verze: ve volné verzi (nebo s propadlou licencí) se místo ní
     * ukáže nabídka plné verze.
     *
     * @return úloha se neprovede
     */
    final boolean isFullOnly() {
        // Passes only with the pro flag set and a licence that LicenseInfo accepts.
        if (settings.getBoolean("pro") && !status.isLicensed()) {
            return false;
        }
        // Remembered so that cancelling key entry returns to the offer.
        lastMenu = new FlagHolder(false);
        publish(this, lastMenu);
        return true;
    }

    /* ---- moves ---- */

    /** Tah uživatele na šachovnici. */
    final void submitMove(BoardMove move) {
        // In edit mode any piece may be moved. Otherwise it must be the user's turn; "not your
        // turn" appears only while the game runs.
        if (!status.isEditMode() && !isLocalTurn(PlayerType.LocalUser)) {
            Position position = session.getStatus();
            updateStatus(position == Position.PRUBEH ? text("msg_not_your_turn") : null);
            return;
        }
        makeMove(move);
    }

    final void makeMove(BoardMove move) {
        // A running calculation is stopped before the position changes.
        if (runtime.getCurrentState().isActive()) {
            runtime.finish();
        }
        // checkMove returns null when the move was made; SELECT_PROMOTION asks for the piece, and
        // any other result is shown as an error.
        MoveResult result = session.checkMove(move);
        if (result == MoveResult.SELECT_PROMOTION) {
            publish(this, new ModelHolder(move));
        } else if (result != null) {
            updateStatus(text(result.toString()));
        } else if (status.isEditMode()) {
            updateStatus(null);
        } else {
            // Unpaused so the computer may answer the move.
            panel.setPaused(false);
            finishMove(true);
        }
    }

    /** Rada: engine spočítá doporučený tah pro stranu na tahu. */
    final void showAdvice() {
        if (isFullOnly()) {
            return;
        }
        if (!isGameBusy()) {
            updateStatus(null);
            return;
        }
        runtime.submit(TurnKind.Poradit, session.getSideToMove(), session.getPly(), session.isAutoPlay());
        updateStatus(text("msg_advice"));
    }

    /** Tlačítko Stop: zastaví výpočet enginu. */
    final void stopComputer() {
        if (runtime.getCurrentState().isActive()) {
            runtime.stop();
        }
        panel.setPaused(true);
        updateStatus(text("msg_stopped"));
    }

    /** Tlačítko Pokračovat: počítač smí znovu táhnout. */
    final void resume() {
        panel.setPaused(false);
        panel.setMoveError(false);
        if (runtime.getCurrentState().isWaiting()) {
            // A computation waiting to start is let through on the next timer tick.
            autoPlay = true;
        }
        updateStatus(null);
    }

    /** Klepnutí na hodiny zastaví nebo pustí počítač. */
    final void onClockClicked() {
        if (panel.isPaused()) {
            resume();
        } else {
            stopComputer();
        }
    }

    /* ---- history ---- */

    final void goToPly(int ply) {
        if (status.isEditMode()) {
            // In edit mode a history click moves only the engine's ply.
            session.setEnginePly(ply);
            updateStatus(null);
        } else {
            navigateTo(ply);
        }
    }

    final void navigateTo(int ply) {
        // The engine is stopped and play paused, so the computer does not move from a browsed
        // position. finishMove may announce the result when the last ply is reached.
        runtime.finish();
        session.setPly(ply);
        panel.setPaused(true);
        finishMove(false);
    }

    final void setPly(int ply) {
        navigateTo(ply);
    }

    final void navigateLast() {
        navigateTo(session.size() - 1);
    }

    /** Smaže tahy po zobrazené pozici. */
    final void trimHistory() {
        if (!status.isEditMode() && !isFullOnly()) {
            session.trim();
            updateStatus(null);
        }
    }

    final void forward() {
        navigateTo(session.getPly() + 1);
    }

    final void undo() {
        navigateTo(session.getPly() - 1);
    }

    final void redo() {
        navigateTo(session.getPly() + 1);
    }

    /* ---- games ---- */

    final void startGame(GameSettings gameSettings, PieceColor side) {
        // Games with a clock (clock seconds >= 0) are full-version only; a negative value starts
        // freely.
        if (gameSettings.getClockSeconds() >= 0 && isFullOnly()) {
            return;
        }
        // The engine is stopped before the game is replaced. A failed settings save is only
        // logged.
        runtime.finish();
        status.editMode = false;
        session.newGame(gameSettings);
        try {
            settings.saveGame(gameSettings);
        } catch (IOException e) {
            System.err.println("Could not save settings: " + e.getMessage());
        }
        resetControls();
        panel.getFileHandler().setLoadedFile(null);
        // An explicit side sets the view; otherwise the board turns to the user.
        if (side != null) {
            setViewSide(side);
        } else {
            turnBoardToUser();
        }
        updateStatus(null);
    }

    private void resetControls() {
        announced = false;
        autoPlay = false;
        panel.setPaused(false);
        panel.setMoveError(false);
    }

    private void turnBoardToUser() {
        Sides sides = session.getSides();
        // Turns only when the two sides have different player types. The view goes to white if
        // white is the local user, otherwise to black.
        if (settings.getBoolean("turn_board_to_user") && sides.getWhiteType() != sides.getBlackType()) {
            setViewSide(sides.getWhiteType() == PlayerType.LocalUser ? PieceColor.white : PieceColor.black);
        }
    }

    final void loadGame(GameSettings gameSettings, Object side) {
        // side must be a PieceColor or null.
        startGame(gameSettings, (PieceColor) side);
    }

    /** Načte hru vybranou ze souboru s více hrami. */
    final void loadGame(GameEntry entry, Object file) {
        // file must be a File. Loading runs behind a wait dialog.
        publish(this, new WaitEvent(text("msg_opening"), new LoadGameTask(this, entry, (File) file)));
    }

    final void load(GameEntry entry, File file) {
        new LoadGameTask(this, entry, file).run();
    }

    final void rematch() {
        startGame(session.getGameSettings(), null);
    }

    /** Prohodí strany: hráči si vymění barvy. */
    final void reverse() {
        if (!isFullOnly()) {
            Sides sides = session.getSides();
            // Swaps the player types of the two colours; the position stays.
            changeSides(new Sides(sides.getBlackType(), sides.getWhiteType()));
            turnBoardToUser();
        }
    }

    final void setPlayers(Sides sides) {
        if (!isFullOnly()) {
            changeSides(sides);
        }
    }

    private void changeSides(Sides sides) {
        session.setSides(sides);
        try {
            settings.saveGame(session.getGameSettings());
        } catch (IOException e) {
            System.err.println("Could not save settings: " + e.getMessage());
        }
        GameState state = runtime.getCurrentState();
        // A computer move being computed for a side that is now a user is abandoned.
        if (state.isActive() && state.getKind() == TurnKind.TahPocitace
                && sides.getType(session.getSideToMove()) == PlayerType.LocalUser) {
            runtime.finish();
        }
        updateStatus(null);
    }

    /* ---- files ---- */

    /** Otevřít: dialog výběru souboru. */
    final void open() {
        if (!isFullOnly()) {
            publish(this, new OpenGameEvent());
        }
    }

    /** Uložit: do souboru partie, jinak jako nový soubor. */
    final void save() {
        if (isFullOnly()) {
            return;
        }
        File file = panel.getFileHandler().getFile();
        // Asks for a file when none is loaded, or when the file is PGN and the current game cannot
        // be written as PGN.
        if (file == null || (PgnFile.isPgnFile(file) && !PgnFile.isPgn(session.getCurrentEntry()))) {
            saveAs();
        } else {
            saveGame(file);
        }
    }

    /** Uložit jako: dialog výběru souboru. */
    final void saveAs() {
        if (!isFullOnly()) {
            publish(this, new IdleState());
        }
    }

    final void openGame(File file) {
        publish(this, new WaitEvent(text("msg_opening"), new OpenGameTask(this, file)));
    }

    final void saveGame(File file) {
        publish(this, new WaitEvent(text("msg_saving"), new SaveGameTask(this, file)));
    }

    /* ---- position editing ---- */

    /** Zapne nebo vypne úpravy pozice; hra pokračuje z upravené pozice. */
    final void toggleEditMode() {
        // Leaving edit mode is always allowed; entering it needs the full version.
        if (status.isEditMode() || !isFullOnly()) {
            setEditMode(!status.isEditMode());
        }
    }

    private void setEditMode(boolean edit) {
        // No-op when unchanged, so the controls and loaded file are not reset needlessly.
        if (edit == status.isEditMode()) {
            return;
        }
        runtime.finish();
        session.setEditing(edit);
        status.editMode = edit;
        resetControls();
        panel.getFileHandler().setLoadedFile(null);
        updateStatus(null);
    }

    final boolean isSyncChecked() {
        return status.isEditMode();
    }

    /** Úpravy od prázdné šachovnice ({@code false}) nebo od základního postavení. */
    final void setFlag(boolean initial) {
        // The same gate as toggleEditMode: already editing passes without a licence check.
        if (!status.isEditMode() && isFullOnly()) {
            return;
        }
        setEditMode(true);
        session.setUpBoard(initial);
        updateStatus(null);
    }

    final void showBoard(boolean initial) {
        setFlag(initial);
    }

    /** Číslo tahu a strana na tahu upravované pozice. */
    final void reset() {
        if (!status.isEditMode() && isFullOnly()) {
            return;
        }
        setEditMode(true);
        publish(this, new NewGameEvent());
    }

    /* ---- difficulty ---- */

    final int getLevel(PieceColor side) {
        // A null side reads white's slot, which also holds the common level.
        PieceColor slot = side == null ? PieceColor.white : side;
        return settings.getSideEngineOptions()[slot.ordinal()].getInt(EngineOptionKeys.levelKey);
    }

    /** Nastaví úroveň strany, nebo společnou úroveň ({@code side == null}). */
    final void setLevel(int level, PieceColor side) {
        // Levels up to Edition.freeLevels are free; higher ones need the full version.
        if (level > Edition.freeLevels && isFullOnly()) {
            return;
        }
        for (PieceColor color : PieceColor.copyValues()) {
            if (side == null || side == color) {
                settings.getSideEngineOptions()[color.ordinal()].put(EngineOptionKeys.levelKey, Integer.valueOf(level));
            }
        }
        updateStatus(null);
    }

    /** Přepne společnou úroveň obou stran a vrátí nový stav. */
    final boolean isCommonLevel() {
        // Toggles the flag. Turning it on copies white's level to black so both sides agree.
        boolean common = !settings.getBoolean("common_level");
        settings.put("common_level", Boolean.valueOf(common));
        if (common) {
            settings.getSideEngineOptions()[PieceColor.black.ordinal()].put(EngineOptionKeys.levelKey,
                    Integer.valueOf(getLevel(PieceColor.white)));
        }
        return common;
    }

    /** Čeká partie na tah a neběží výpočet? Jen tehdy se nabízí rada. */
    final boolean isOverridable() {
        return isGameBusy() && !runtime.getCurrentState().isActive();
    }

    /* ---- view and settings ---- */

    final void setViewSide(PieceColor side) {
        settings.put("view", side);
    }

    final void setAnimate(boolean value) {
        settings.put("animate", Boolean.valueOf(value));
    }

    final void setHighlightLast(boolean value) {
        settings.put("highlight_last", Boolean.valueOf(value));
    }

    final void setHighlightPossible(boolean value) {
        settings.put("highlight_possible", Boolean.valueOf(value));
    }

    final void setHighlightComputed(boolean value) {
        settings.put("highlight_computed", Boolean.valueOf(value));
    }

    final void setTransparent(boolean value) {
        settings.put("transparent_background", Boolean.valueOf(value));
    }

    final void setMainVariation(boolean value) {
        if (!value || !isFullOnly()) {
            settings.put("show_main_variation", Boolean.valueOf(value));
        }
    }

    final void setShowTaken(boolean value) {
        if (!value || !isFullOnly()) {
            settings.put("show_taken", Boolean.valueOf(value));
        }
    }

    final void setQuickReaction(boolean value) {
        if (!value || !isFullOnly()) {
            settings.put("immediate_reaction", Boolean.valueOf(value));
        }
    }

    final void setOverride(boolean value) {
        if (!value || !isFullOnly()) {
            settings.put("allow_override", Boolean.valueOf(value));
        }
    }

    final void setMaximized(boolean value) {
        settings.put("maximized", Boolean.valueOf(value));
    }

    /** Dialog se zavřel ({@code true}) nebo běží úkol, který může ukázat další. */
    final void setInputEnabled(boolean enabled) {
        panel.setInputEnabled(enabled);
        // messageLevel is only ever 0 or 1 here.
        messageLevel = enabled ? 0 : 1;
    }

    final void setBoardEnabled(boolean enabled) {
        setInputEnabled(enabled);
    }

    final void setEnabled(boolean enabled) {
        setInputEnabled(enabled);
    }

    /** Překreslí šachovnici (okno dostalo fokus). */
    final void refreshBoard() {
        runtime.getCurrentState().refresh();
        updateStatus(null);
    }

    /** Čas počítače vypršel během výpočtu: výpočet končí. */
    final void updateBoard() {
        runtime.finish();
        updateStatus(null);
    }

    /** Po načtení hry obnoví stav ovládání a titulek. */
    final void updatePanel() {
        if (!session.isEditing()) {
            // Edit mode is kept only if the loaded session is editing.
            status.editMode = false;
        }
        GameState state = runtime.getCurrentState();
        // A calculation for a ply other than the one shown is stopped.
        if (state.isActive() && state.getPly() != session.getPly()) {
            runtime.finish();
        }
        resetControls();
        finishMove(false);
    }

    /* ---- licence and help ---- */

    final void activateSerial(String serial, boolean upgrade) {
        // Surrounding whitespace is trimmed from the key before validation.
        publish(this, new WaitEvent(text("msg_validating"),
                new KeyValidationTask(this, serial.trim(), text("text_incorrect"), upgrade)));
    }

    /** Klíč neplatí: program zůstává ve volné verzi. */
    final void resetValidation() {
        settings.put("pro", Boolean.FALSE);
        settings.put("serial", "");
        licensed = false;
    }

    /** Ukáže výsledek ověření klíče. */
    final void finishValidation() {
        // Licensed only if validation left the pro flag set.
        if (settings.getBoolean("pro")) {
            licensed = true;
        }
        if (title != null) {
            publish(this, new ErrorInfo(null, title, message, null, false));
        }
    }

    final void setExpired(boolean expired) {
        status.expired = expired;
    }

    /** Zrušení zadání klíče: zpět na obrazovku, odkud přišlo. */
    final void dismiss() {
        if (lastMenu != null) {
            publish(this, lastMenu);
        }
    }

    final void startSerial() {
        publish(this, new PlayState());
    }

    final void showLearn() {
        publish(this, new ExitEvent());
    }

    final void showShop() {
        submit(new UpgradeInfoTask(this));
    }

    /** Důvod, proč plnou verzi teď nekupovat: nastavení nelze uložit. */
    final String getUpgradeMessage() {
        if (settings.isStorageBroken()) {
            return text("text_upgrade_discouraged");
        }
        return null;
    }

    final void showDialog(ErrorInfo info) {
        publish(this, info);
    }

    final void showDialog(LabelHolder link) {
        publish(this, link);
    }

    final void showMessage(ErrorInfo info) {
        publish(this, info);
    }

    /** Licenční podmínky v jazyce programu. */
    final void showEula() {
        String language = MessageBundle.getBundle().getLocale().getLanguage();
        // An empty language falls back to English. Any read failure shows the text_eula_missing
        // message instead.
        InputStream in = Game.class.getResourceAsStream("/license_" + (language.length() == 0 ? "en" : language) + ".txt");
        String text;
        try {
            text = new String(Utils.readBytes(in), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            text = text("text_eula_missing");
        }
        publish(this, new ErrorInfo(null, text("button_eula"), text, null, true));
    }
}
