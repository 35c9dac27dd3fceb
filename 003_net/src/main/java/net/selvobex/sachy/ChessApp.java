package net.selvobex.sachy;

import java.io.File;
import java.io.InputStream;

import skins.ColorSkins;
import skins.PieceSkins;
import skins.SurfaceSkins;

/**
 * Central controller over settings, game and ui. Almost every user action passes through
 * checkPending first. Dialogs are queued through enqueueDialog, which counts them in pendingTasks.
 */
public final class ChessApp {
    /**
     * Checked once in the constructor. It is published as a system property only after both
     * startup checks pass.
     */
    private static String fileFormatTag = PropertyStore.decodeText("dHiJgXbs|dc==");
    /**
     * Autosave target. saveToFile, loadFromFile and exportFile compare against this exact instance
     * with ==, so another File with the same path counts as a user file and is gated.
     */
    static final File saveFile;
    final ReportingSettings settings;
    private final boolean loadedFromSave;
    private final boolean supported;
    private GameEvent lastDialog;
    final TimedGame game;
    /**
     * Raised for each queued GameEvent and lowered in finishTask. While it is not zero,
     * updateStatus only stores its message.
     */
    int pendingTasks;
    FileUtils ui;
    private GameTicker autoPlayTimer;
    String dialogTitle;
    String dialogBody;
    /**
     * Holds only the newest deferred message, because each deferred updateStatus call overwrites
     * it. It is shown and cleared on the first updateStatus(null) once the count is back to zero.
     */
    private String pendingStatus;
    boolean needsRepaint;
    int speedFactor;
    private static final String blankStatus;

    /**
     * When the startup checks fail, settings are left untouched and nothing is loaded. init then
     * shows only the exit dialog.
     */
    public ChessApp() {

        this.ui = new FileUtils();
        this.settings = new ReportingSettings(this.ui.getStopListeners());
        this.game = TimedGame.create(this.settings);
        this.speedFactor = 1;
        // both startup checks have to pass before the game is usable
        this.supported = !RandomSource.isInvalid(ChessApp.fileFormatTag, PropertyStore.decodeText("m}7ScqCmIWt7rCNPqCN6pW1NPV{71X1g}CUzOW3NCQFFtDuCrq}=="), 4034)
                && !RandomSource.isBlocked();

        if (this.supported) {

            // Set only on the supported path, after both checks succeed.
            System.setProperty(RandomSource.PROPERTY_NAME, ChessApp.fileFormatTag);
            String lastFileValue = this.settings.getString(SettingKeys.lastFileKey);
            // A stored last-file value marks a resumed session. Without one, the defaults are
            // restored and the last-file key is cleared as well.
            this.loadedFromSave = lastFileValue != null ? true : false;
            if (!this.loadedFromSave) {

                this.resetSettings(true);
            }
            else {

                // show is false here, so the activation task runs at once on this thread instead
                // of being queued.
                this.showDialog(lastFileValue, false);
            }

            // Queued on both branches, so the autosave is always read back on a supported start.
            this.loadFromFile(ChessApp.saveFile);
            return;
        }

        // loadedFromSave is final and must be set on this path too, because the supported branch
        // returns early.
        this.loadedFromSave = false;
    }

    public final Settings getSettings() {

        return this.settings;
    }

    public final FileUtils getUi() {

        return this.ui;
    }

    public final TimedGame getGame() {

        return this.game;
    }

    /**
     * Must run after construction. On the unsupported path autoPlayTimer stays null, which is why
     * stopAutoPlay checks for null.
     */
    public final void init() {

        if (!this.supported) {

            ExitListener exitListener = new ExitListener(this);
            this.enqueueDialog(new Dialog(exitListener, Localization.getString(PropertyStore.decodeText("HZSm3HSZ}Y3o3S3UuYiS8")), String.format(Localization.getString(PropertyStore.decodeText("ZZ3w8Z3bdKLZHYY{dZi+=")), Localization.getString(Localization.APP_NAME_KEY)), null, false));
        }
        else {

            // Bytes to MiB. For example, a 268435456-byte heap gives 256, which triggers the
            // warning.
            long maxMemoryMb = Runtime.getRuntime().maxMemory() / 1048576;
            boolean enoughMemory = true;
            // warn when the JVM heap is below 500 MB
            if (maxMemoryMb < 500) {

                this.enqueueDialog(new Dialog(null, Localization.getString(PropertyStore.decodeText("FZb31HbSjHSSwHxGmqJsvZF==")), String.format(Localization.getString(PropertyStore.decodeText("NZSZmZSNeS3&hKxm}HYN<")), Long.valueOf(maxMemoryMb)), null, false));
                enoughMemory = false;
            }

            // The opening screen is skipped after a memory warning, so the warning is not covered
            // by it.
            if (this.loadedFromSave) {

                this.showDialogFromFields();
            }
            else if (enoughMemory) {

                GameEvent showOpening = new ShowOpening();
                // Remembered so showLastDialog can queue it again.
                this.lastDialog = showOpening;
                this.enqueueDialog(showOpening);
            }

            this.autoPlayTimer = new GameTicker(this);
            this.updateStatus(null);
            // Restores the move index that saveGame stored under ratingKey.
            this.selectIndex(this.settings.getInt(SettingKeys.ratingKey));
        }
    }

    public final void saveGame() {

        // The current index is stored before saving so the next start can return to it.
        this.game.prepareSave();
        this.settings.setProperty(SettingKeys.ratingKey, Integer.valueOf(this.game.getCurrentIndex()));
        // With no moves the autosave file is deleted, so the next start does not load an empty
        // game.
        if (this.game.getTotalMoves() <= 0) {

            ChessApp.saveFile.delete();
        }
        else {

            this.saveToFile(ChessApp.saveFile);
        }

        // Queued after the save task.
        this.enqueueDialog(new ExitTask(this));
    }

    public final void showLastDialog() {

        if (this.lastDialog != null) {

            this.enqueueDialog(this.lastDialog);
        }
    }

    public final void showAbout() {

        if (!this.checkPending()) {

            this.enqueueDialog(new ShowNewGame());
        }
    }

    public final void showHelp() {

        if (!this.checkPending()) {

            this.enqueueDialog(new ShowLoad());
        }
    }

    /**
     * With show false, the task runs synchronously. With show true, it is queued inside a
     * RunnableGameEvent under a localized title.
     */
    public final void showDialog(String url, boolean show) {

        Runnable event = new ActivationTask(this, show, url);
        if (!show) {

            event.run();
        }
        else {

            String localizedTitle = Localization.getString(PropertyStore.decodeText("iKLZ|WiUuYiSWSJsUYh=="));
            this.enqueueDialog(new RunnableGameEvent(localizedTitle, event));
        }
    }

    final void showDialogFromFields() {

        if (this.dialogTitle != null) {

            Dialog dialog = new Dialog(null, this.dialogTitle, this.dialogBody, null, false);
            this.enqueueDialog(dialog);
        }
    }

    /**
     * Disabling calls skip the pending check because of the "!enabled ||" guards. Skin keys whose
     * stored name is not a base skin are cleared back to null.
     */
    final void resetSettings(boolean clearLastFile) {

        this.settings.setProperty(SettingKeys.depthLimitKey, null);
        this.settings.setProperty(SettingKeys.useCzechKey, false);
        if (clearLastFile) {

            this.settings.setProperty(SettingKeys.lastFileKey, null);
        }

        this.setAnimate(false);
        this.setSound(false);
        this.setShowHints(false);
        this.setShowCoords(false);
        Colour[] values = Colour.copyValues();
        int length = values.length;
        int i;
        for (i = 0; i < length; ++i) {

            Colour colour = values[i];
            int count = this.getPieceCount(colour);
            // Levels above 2 drop to 2, so a stored 5 becomes 2 and a 1 stays 1.
            if (count > 2) {

                this.setLevelForSide(2, colour);
            }
        }

        if (!SurfaceSkins.getBaseSkins().contains(this.settings.getString(SettingKeys.boardStyleKey))) {

            this.settings.setProperty(SettingKeys.boardStyleKey, null);
        }

        if (!ColorSkins.getBaseSkins().contains(this.settings.getString(SettingKeys.pieceSetKey))) {

            this.settings.setProperty(SettingKeys.pieceSetKey, null);
        }

        if (!PieceSkins.getBaseSkins().contains(this.settings.getString(SettingKeys.themeKey))) {

            this.settings.setProperty(SettingKeys.themeKey, null);
        }

        // A null colour applies the change to every side.
        this.setFlagForSide(null, false);
    }

    /**
     * Any exception from the request counts as unreachable. The response itself is ignored.
     */
    private static boolean isServerUnreachable() {

        boolean result;
        try {

            HttpClient.sendRequest(Links.buildLink(), null, null, null);
            result = false;
        }
        catch (Exception e) {

            result = true;
        }

        return result;
    }

    /**
     * Returns true when the action must be refused, and shows a message in that case. Callers
     * return early on true.
     */
    private boolean checkPending() {

        boolean settingsMissing = this.isSettingsMissing();
        if (settingsMissing) {

            this.showMessage(PropertyStore.decodeText("qS1pMqJZGHJm{HCpOq73qSJmYW7JqHh=="));
        }

        return settingsMissing;
    }

    final boolean isSettingsMissing() {

        boolean result = !this.settings.getBoolean(SettingKeys.useCzechKey) ? true : false;
        return result;
    }

    public final void showVersion() {

        StartupCheckTask startupCheck = new StartupCheckTask(this);
        String localizedLabel = Localization.getString(PropertyStore.decodeText("3HYzHqJohSS&ZH3wjKJUvKc=="));
        this.enqueueDialog(new RunnableGameEvent(localizedLabel, startupCheck));
    }

    public final String getStatusText() {

        String statusText;
        boolean profile = this.settings.isSettingsChanged();
        // When settings changed, the request is skipped because of short-circuiting. Returns null
        // only when nothing changed and the request succeeded.
        if (profile || ChessApp.isServerUnreachable()) {

            if (!profile) {

                statusText = Localization.getString(PropertyStore.decodeText("3|b3+|bzuY3mhHYGZ"));
            }
            else {

                statusText = Localization.getString(PropertyStore.decodeText("bZbS<ZCoqS3wjKLGvW3sSH}=="));
            }

            return statusText;
        }

        statusText = null;
        return statusText;
    }

    public final void showRules() {

        this.ui.getStopListeners().setText(Localization.getString(PropertyStore.decodeText("HHYzHqJohSS&ZH3wjYbSgKc==")));
        this.enqueueDialog(new TextMessage(Links.getAuthorText()));
    }

    public final void showStatistics() {

        this.ui.getStopListeners().setText(Localization.getString(PropertyStore.decodeText("0HLGYq3&vSbJKHSZOKY{dSLP=")));
        this.enqueueDialog(new TextMessage(Links.getSiteUrl()));
    }

    public final void showCredits() {

        this.enqueueDialog(new TextMessage(Links.getHelpUrl()));
    }

    /**
     * Unlimited time controls bypass the pending check. A null side means the side is derived by
     * syncSide instead.
     */
    public final void startGame(TimeControl timeControl, Colour side) {

        if (!timeControl.isUnlimited() && this.checkPending()) {

            return;
        }

        this.applyMoveInternal(timeControl, true);
        this.game.resumeClocks();
        this.ui.setPaused(false);
        this.updateStatus(null);
        this.ui.getStartListeners().setCurrent(null);
        if (side == null) {

            this.syncSide();
        }
        else {

            this.setSide(side);
        }
    }

    public final void showNewGame() {

        if (!this.checkPending()) {

            this.enqueueDialog(new ShowSettings());
        }
    }

    public final void undoMove() {

        // Passing false skips the pending check, then the game restarts with its current time
        // control.
        this.loadPosition(false);
        this.startGame(this.game.getTimeControl(), null);
    }

    public final void applyMove(TimeControl timeControl) {

        if (!timeControl.isUnlimited() && this.checkPending()) {

            return;
        }

        this.applyMoveInternal(timeControl, false);
        this.refreshSide();
        this.autoPlayTimer.actionPerformed(null);
        this.updateStatus(null);
    }

    /**
     * Stops a running search when it is a TahPocitace search and the machine is not on move, or
     * whenever preserveState is set.
     */
    private void applyMoveInternal(TimeControl timeControl, boolean preserveState) {

        this.game.setTimeControl(timeControl);
        this.settings.setGameSetup(timeControl);
        GameState gameState = this.ui.getMoveState();
        if((gameState.getMode() == AnalysisMode.TahPocitace &&
                !this.isLocalTurn(LocalPlayerType.LocalMachine)) ||
                preserveState) {
            this.stopTimer();
        }
    }

    /**
     * Returns early when checkPending refuses. Otherwise the ui always ends up enabled, because
     * togglePlay is called only when it is not.
     */
    public final void setNavigation(boolean resume) {

        if (this.checkPending()) {

            return;
        }

        if (resume) {

            this.game.resumeClocks();
            this.updateStatus(Localization.getString(PropertyStore.decodeText("BHi{KWbzVZbmWWL{YZYZU")));
        }
        else {

            this.game.pauseClocks();
            this.setShowCoords(true);
            this.updateStatus(Localization.getString(PropertyStore.decodeText("GHLGYq3beWLbqq3GdSbNUSbM=")));
        }

        if (!this.ui.isEnabled()) {

            this.togglePlay();
        }

        this.ui.getStartListeners().setCurrent(null);
    }

    /**
     * When the ui is not enabled, moves are played. A path crossing halves is refused, the user's
     * turn tries the move, and any other turn only explains whose move it is. When the ui is
     * enabled, the path is selected instead. Any error reaches the stop-listener text.
     */
    public final void handleSelection(Path selection) {

        MoveError error = null;
        if (!this.ui.isEnabled()) {
            if(selection.crossesHalves()) {
                this.updateStatus(Localization.getString(PropertyStore.decodeText("=KLZ|W3UHHLwVKibvdc==")));
            } else if (isLocalTurn(LocalPlayerType.LocalUser)) {
                error = this.game.tryMovePath(selection);
                if (error == null) {
                    this.afterUndo(true);
                    this.updateStatus(null);
                    this.autoPlayTimer.actionPerformed(null);
                }
            } else {
                String computerTurnMessage = Localization.getString(PropertyStore.decodeText("KHLGYq3JeK7&1K3{Uq3seZS}="));
                // The stop hint is added only at the last move and when the progress listeners
                // report true.
                if(this.isLastMove() && (boolean) this.ui.getProgressListeners().get()) {
                    String stopText = Localization.getString(PropertyStore.decodeText("BWxZ3ZYNvWb{hHxS|HxZY"));
                    String waitingText = String.format(Localization.getString(PropertyStore.decodeText("HKYwdWJwhHSwvWxzk")), stopText);
                    computerTurnMessage += PropertyStore.decodeText("DDU2=") + waitingText;
                }
                this.updateStatus(computerTurnMessage);
            }
        } else {
            error = this.game.trySelectPath(selection);
            if (error == null) {
                this.finishMove(true);
                this.updateStatus(null);
            }
        }
        if(error != null) {
            ui.getStopListeners().setText(Localization.getString(error.toString()));
        }
    }

    public final void setLevel(int level) {

        this.game.setDepth(level);
        this.finishMove(true);
    }

    /**
     * Returns the new enabled state, or false when checkPending refuses. Enabling with zero moves
     * pauses the clocks. Disabling at the last move unpauses and starts clock 0.
     */
    public final boolean togglePlay() {

        boolean isEnabled;
        if (this.checkPending()) {

            isEnabled = false;
        }
        else {

            if (!this.ui.isEnabled()) {

                if (this.game.getTotalMoves() == 0) {

                    this.game.pauseClocks();
                    this.setShowCoords(true);
                }

                this.ui.setEnabled(true);
                GameState moveState = this.ui.getMoveState();
                if (moveState.getMode() == AnalysisMode.TahPocitace) {
                    this.stopTimer();
                }
            } else {
                this.ui.setEnabled(false);
                if (this.isLastMove()) {
                    this.ui.setPaused(false);
                }
                this.game.startClock(0);
            }

            this.updateStatus(null);
            isEnabled = this.ui.isEnabled();
        }

        return isEnabled;
    }

    private boolean isLastMove() {

        // With 10 moves, this is true only at index 9.
        boolean result = this.game.getCurrentIndex() == this.game.getTotalMoves() - 1 ? true : false;
        return result;
    }

    public final void redoMove() {

        if (!this.checkPending()) {

            this.updateTimer();
            this.game.redo();
        }
    }

    /**
     * Stops a search whose step lies ahead of the current position, for example step 7 after going
     * back to index 5.
     */
    private void updateTimer() {

        GameState moveState = this.ui.getMoveState();
        if (moveState.getStep() > this.game.getCurrentIndex()) {

            this.stopTimer();
        }
    }

    public final int getPieceCount(Colour colour) {

        // % 2 keeps the index within the first two engine slots.
        EngineEntry engineSlot = this.settings.getEngines()[Colour.indexOf(colour) % 2];
        int result = engineSlot.getInt(Option.DEPTH);
        return result;
    }

    public final boolean isPieceVisible(Colour colour) {

        EngineEntry engineSlot = this.settings.getEngines()[Colour.indexOf(colour) % 2];
        boolean result = engineSlot.getBoolean(Option.ENABLED);
        return result;
    }

    /**
     * Flips showMovesKey. When it turns on, black copies white's depth and enabled flag.
     */
    public final boolean toggleFlag() {

        boolean flagState = this.settings.getBoolean(SettingKeys.showMovesKey) ? false : true;
        this.settings.setProperty(SettingKeys.showMovesKey, flagState);
        if (flagState) {

            this.setLevelForSide(this.getPieceCount(Colour.white), Colour.black);
            this.setFlagForSide(Colour.black, this.isPieceVisible(Colour.white));
        }

        return flagState;
    }

    /**
     * Levels up to 2 need no pending check. A null colour sets every side, and storeIfChanged
     * writes only differing values.
     */
    public final void setLevelForSide(int level, Colour colour) {

        if (level <= 2 || !this.checkPending()) {

            Colour[] values = Colour.copyValues();
            int length = values.length;
            int i;
            for (i = 0; i < length; ++i) {

                Colour candidate = values[i];
                if (colour == null || candidate == colour) {

                    ((ReportingEngineEntry) this.settings.getEngines()[candidate.ordinal()]).storeIfChanged(Option.DEPTH,
                                Integer.valueOf(level));
                }
            }

            this.updateRepaint(colour);
        }
    }

    /**
     * Disabling is always allowed; enabling must pass checkPending.
     */
    public final void setFlagForSide(Colour colour, boolean flag) {

        if (!flag || !this.checkPending()) {

            Colour[] values = Colour.copyValues();
            int length = values.length;
            int i;
            for (i = 0; i < length; ++i) {

                Colour candidate = values[i];
                if (colour == null || candidate == colour) {

                    ((ReportingEngineEntry) this.settings.getEngines()[candidate.ordinal()]).storeIfChanged(Option.ENABLED,
                                Boolean.valueOf(flag));
                }
            }

            this.updateRepaint(colour);
        }
    }

    /**
     * Finishes a running search only when it belongs to the given side, or when the colour is
     * null.
     */
    private void updateRepaint(Colour colour) {

        GameState moveState = this.ui.getMoveState();
        if (moveState.hasSearch()) {
            if ((colour != null) && (colour != moveState.getColor())) {
                return;
            }
            moveState.finish();
            this.needsRepaint = true;
        }
    }

    public final void selectIndex(int index) {

        // Nothing changes when selectMove refuses the index.
        if (this.game.selectMove(index)) {
            this.ui.setPaused(true);
            this.autoPlayTimer.actionPerformed(null);
            this.updateStatus(null);
        }
    }

    public final void restartTimer() {

        this.ui.setPaused(true);
        this.stopTimer();
    }

    final void stopTimer() {

        GameState moveState = this.ui.getMoveState();
        if (moveState.hasSearch()) {

            moveState.finish();
            this.updateStatus(null);
        }
    }

    public final void pauseTimer() {

        this.ui.setPaused(false);
    }

    /**
     * User calls are gated, internal ones are not. The time control is re-applied with its own
     * side and swapped flag, then the stored colour is flipped.
     */
    public final void loadPosition(boolean userAction) {

        if (!userAction || !this.checkPending()) {

            TimeControl previous = this.game.getTimeControl();
            this.applyMoveInternal(previous.withSide(previous.getSide()).withSwapped(previous.isSwapped()), false);
            this.settings.setProperty(SettingKeys.colorKey, this.settings.getColor(SettingKeys.colorKey).opposite());
            this.updateStatus(null);
        }
    }

    /**
     * Shows ShowLoad when no file is selected, or when a PgnWriter file is chosen for a game that
     * holds more than moves. Otherwise it saves.
     */
    public final void openFile() {

        if (!this.checkPending()) {

            File selectedFile = (File) this.ui.getStartListeners().get();
            if (selectedFile == null) {

                this.showHelp();
            }
            else if (PgnWriter.getInstance().accepts(selectedFile)
                    && !PgnWriter.containsOnlyMoves(this.game.getGameState())) {

                this.showHelp();
            }
            else {

                this.saveToFile(selectedFile);
            }
        }
    }

    public final void saveToFile(File target) {

        // Identity comparison: only the autosave instance skips the pending check.
        boolean autoSave = target == ChessApp.saveFile;
        if (!autoSave && this.checkPending()) {

            return;
        }

        this.ui.getStopListeners().setText(Localization.getString(PropertyStore.decodeText("=Kx3wSY3Hdbo1H}==")));
        this.enqueueDialog(new SaveFileTask(this, autoSave, target));
    }

    public final void loadFromFile(File target) {

        boolean autoSave = target == ChessApp.saveFile;
        if (!autoSave && this.checkPending()) {

            return;
        }

        this.ui.getStopListeners().setText(Localization.getString(PropertyStore.decodeText("FKiUgSL{3YizeKJF=")));
        this.enqueueDialog(new LoadFileTask(this, autoSave, target));
    }

    public final void exportFile(GameRecord state, File target) {

        // The pending check is skipped only for the autosave file with a complete header and a
        // moves-only record.
        if (((target != ChessApp.saveFile || !state.getHeader().isComplete() || !PgnWriter.containsOnlyMoves(state)) && (this.checkPending()))) {

            return;
        }

        this.restartTimer();
        this.ui.getStopListeners().setText(Localization.getString(PropertyStore.decodeText("FKiUgSLb1S33eKJF=")));
        Runnable exportTask = new MoveExecutionTask(this, state, target);
        // A null target defers the task. Any other target runs it on the calling thread.
        if (target == null) {

            this.runLater(exportTask);
        }
        else {

            exportTask.run();
        }
    }

    public final void runLater(Runnable task) {

        this.ui.getStateRegistry().dispatch(task);
    }

    public final void showDialogObject(Dialog dialog) {

        this.enqueueDialog(((GameEvent)dialog));
    }

    public final void showSettings() {

        if (!this.checkPending()) {

            this.enqueueDialog(new EmptyGameEvent());
        }
    }

    public final void showStatus() {

        this.enqueueDialog(new ShowAbout());
    }

    public final void setSide(Colour colour) {

        this.settings.setProperty(SettingKeys.colorKey, colour);
        this.refreshSide();
    }

    /**
     * True only when no search is running and the game is active.
     */
    public final boolean canUndo() {

        boolean result = !this.ui.getMoveState().hasSearch() && (this.game.isActive()) ? true : false;
        return result;
    }

    public final void requestDraw() {

        if (!this.checkPending() && (this.canUndo())) {

            this.ui.initSearch(AnalysisMode.Poradit, this.game.createTimeLimits(), this.game.getCurrentIndex(), this.game.getCurrentSide());
            this.updateStatus(null);
        }
    }

    public final void showMoveCount() {

        if (!this.checkPending()) {

            this.updateStatus(String.format(Localization.getString(PropertyStore.decodeText("7ZYpvSxsZKL7=")), Integer.valueOf(this.game.getMoves().size())));
        }
    }

    /**
     * Also kept as lastDialog so showLastDialog can replay it.
     */
    public final void showMessage(String message) {

        this.enqueueDialog(this.lastDialog = new StatusMessage(message));
    }

    public final void showLicense() {

        this.enqueueDialog(new NullGameEvent());
    }

    public final void showReadme() {

        String documentText;
        String languageCode = Localization.getLanguage();
        // The resource name is built from the current language code.
        InputStream documentStream = this.getClass().getResourceAsStream(PropertyStore.decodeText("zGizhY3s3|3sY") + languageCode + PropertyStore.decodeText("=X5N7gc=="));
        try {

            byte[] loadedData = FileUtils.readAll(documentStream);
            documentText = new String(loadedData, Localization.getLanguageValue());
        }
        catch (Exception e) {

            documentText = String.format(Localization.getString(PropertyStore.decodeText("=ZJUnZJGK|boWW3U3Z}==")), Constants.README_FALLBACK);
        }

        // The only Dialog built here with dismissable true.
        Dialog docDialog = new Dialog(null, Localization.getString(PropertyStore.decodeText("S|3o8K3pSYxpkSF==")), documentText, null, true);
        this.enqueueDialog(((GameEvent)docDialog));
    }

    public final void stopAutoPlay() {

        // Null before init, and always null when the startup checks failed.
        if (this.autoPlayTimer == null) {

            return;
        }

        this.autoPlayTimer.restart();
    }

    public final void setAutoSaveEnabled(boolean enabled) {

        this.settings.setProperty(SettingKeys.autoSaveKey, enabled);
    }

    public final void setHintsEnabled(boolean enabled) {

        this.settings.setProperty(SettingKeys.showHintsKey, enabled);
    }

    public final void setSoundEnabled(boolean enabled) {

        this.settings.setProperty(SettingKeys.soundKey, enabled);
    }

    public final void setAnimationEnabled(boolean enabled) {

        this.settings.setProperty(SettingKeys.animateKey, enabled);
    }

    public final void setTutorialEnabled(boolean enabled) {

        this.settings.setProperty(SettingKeys.tutorialKey, enabled);
    }

    public final void setShowHints(boolean enabled) {

        // Disabling always goes through; enabling must pass checkPending. The same guard is used
        // by the three setters below.
        if (!enabled || !this.checkPending()) {

            this.settings.setProperty(SettingKeys.confirmKey, enabled);
        }
    }

    public final void setShowCoords(boolean enabled) {

        if (!enabled || !this.checkPending()) {

            this.settings.setProperty(SettingKeys.fullscreenKey, enabled);
        }
    }

    public final void setAnimate(boolean enabled) {

        if (!enabled || !this.checkPending()) {

            this.settings.setProperty(SettingKeys.logKey, enabled);
        }
    }

    public final void setSound(boolean enabled) {

        if (!enabled || !this.checkPending()) {

            this.settings.setProperty(SettingKeys.debugKey, enabled);
        }
    }

    public final void setFlipBoard(boolean enabled) {

        this.settings.setProperty(SettingKeys.showCoordsKey, enabled);
    }

    public final void sendChat(String text) {

        this.ui.getStopListeners().setText(Localization.getString(PropertyStore.decodeText("iHLGYq3NvHJp<YbJYqiG|Yb7=")));
        this.enqueueDialog(new DelayedMessageA(this, text));
    }

    public final void sendEmote(String text) {

        this.ui.getStopListeners().setText(Localization.getString(PropertyStore.decodeText("vHLGYq3NvHJp<YbJYqiG|Yb7=")));
        this.enqueueDialog(new DelayedMessageB(this, text));
    }

    public final void showNotice(String text) {

        StatusSetter noticeAction = new StatusSetter(this, text);
        String noticeTitle = Localization.getString(PropertyStore.decodeText("HHLGYq3NvHJp<YbJYqiG|Yb7="));
        this.enqueueDialog(new RunnableGameEvent(noticeTitle, noticeAction));
    }

    public final void setLocked(boolean state) {

        this.settings.setProperty(SettingKeys.flipBoardKey, state);
    }

    /**
     * Every queued GameEvent must be matched by one call here. Otherwise pendingTasks never
     * returns to zero and updateStatus keeps deferring. The refresh is queued only when the last
     * pending task ends.
     */
    public final void finishTask(boolean refresh) {

        --this.pendingTasks;
        if ((refresh) && this.pendingTasks == 0) {

            this.enqueueDialog(new GameRefreshTask(this));
        }
    }

    /**
     * The flag is false only when the opponent is the local user and the selected colour is not.
     */
    private void refreshSide() {
        Colour currentColour = this.settings.getColor(SettingKeys.colorKey);
        boolean result = this.game.getTimeControl().getPlayerType(currentColour) == LocalPlayerType.LocalUser ||
                this.game.getTimeControl().getPlayerType(currentColour.opposite()) != LocalPlayerType.LocalUser ?
                            true : false;
        this.settings.setProperty(SettingKeys.scopeFlagKey, result);
    }

    /**
     * Runs the task after the events queued before it, with the wait cursor.
     */
    private void enqueueDialog(Runnable task) {
        this.runLater(task);
    }

    /**
     * Each call raises pendingTasks. A TextMessage keeps the status text set just before it, for
     * example by showRules; every other event blanks it.
     */
    final void enqueueDialog(GameEvent dialog) {
        ++this.pendingTasks;
        if (!(dialog instanceof TextMessage)) {

            this.ui.getStopListeners().setText(ChessApp.blankStatus);
        }

        this.runLater(new MoveRollbackTask(this, dialog));
    }

    /**
     * With refresh, a TahPocitace search always stops, and any other search stops only when it
     * runs ahead of the current index. Pausing is always cleared.
     */
    final void finishMove(boolean refresh) {
        if (refresh) {
            if (this.ui.getMoveState().getMode() == AnalysisMode.TahPocitace) {
                this.stopTimer();
            } else {
                this.updateTimer();
            }
        }
        this.ui.setPaused(false);
    }

    final void afterUndo(boolean refresh) {
        this.finishMove(refresh);
        GameResult result;
        // A non-null result queues the end-of-game dialog.
        if((result = this.game.getResult()) != null) {
            this.enqueueDialog(new ShowEndGame());
        }
    }

    /**
     * A null message reuses the deferred one. The order of cases is: running search, enabled ui,
     * inactive game, then whose turn it is.
     */
    final void updateStatus(String message) {
        String statusText;
        if (this.pendingTasks != 0) {
            // keep the message until all queued dialogs are finished
            this.pendingStatus = message;
        } else {
            if (message == null) {
                message = this.pendingStatus;
                this.pendingStatus = null;
            }

            GameEndReason endReason = this.game.getEndReason();
            GameResult gameResult = this.game.getResult();
            GameState moveState = this.ui.getMoveState();
            if (moveState.hasSearch()) {
                if (!moveState.isDone()) {
                    String format;
                    // Step 0 has its own text. Later steps pick the text by history entry kind and
                    // side colour.
                    if (moveState.getStep() == 0) {
                        String key = PropertyStore.decodeText("LZLmeS3miZLg<");
                        format = Localization.getString(key);
                    } else {
                        boolean addition;
                        if (((HistoryEntry) this.game.getHistory().get(moveState.getStep())).getKind() == EntryKind.MOVE) {
                            addition = true;
                        } else {
                            addition = false;
                        }

                        if (moveState.getColor() == Colour.white) {
                            if (addition) {
                                format = Localization.getString(PropertyStore.decodeText("mZLmeS3miZLwO"));
                            } else {
                                format = Localization.getString(PropertyStore.decodeText("3Kx3wSS33KxZzOF=="));
                            }
                        } else {
                            String key = addition ? PropertyStore.decodeText("SZLmeS3miZLg&") : PropertyStore.decodeText("3Kx3wSS33KxK2OF==");
                            format = Localization.getString(key);
                        }
                    }

                    // Notes are indexed by the same step as the history.
                    String note = (String) this.game.getNotes().get(moveState.getStep());
                    statusText = String.format(format, note);
                } else if (moveState.isCompleted()) {
                    statusText = Localization.getString(PropertyStore.decodeText("xKYwdWxw<Kx{1HYGd"));
                } else {
                    statusText = Localization.getString(PropertyStore.decodeText("kKYwdWJwhYSSkHYGd"));
                }
            } else {
                if (this.ui.isEnabled()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(Localization.getString(PropertyStore.decodeText("SKiUgSbmZHi3WZLM=")));
                    builder.append(PropertyStore.decodeText("DDF=="));
                    if (endReason != GameEndReason.PRUBEH) {
                        builder.append(Localization.getString(endReason.toString()));
                        builder.append(PropertyStore.decodeText("NIN2="));
                    } else {
                        String format = Localization.getString(PropertyStore.decodeText("HHxSZWSzKZ3w1WSwYYxK="));
                        String sideName = Localization.getString(this.game.getCurrentSide().toString());
                        builder.append(String.format(format, new Object[]{sideName}));
                    }

                    statusText = builder.toString();
                } else if (!this.game.isActive()) {
                    if (this.game.getTotalMoves() == 0) {
                        if (message == null) {
                            statusText = Localization.getString(PropertyStore.decodeText("SKiUgSLs|KSU1K3<="));
                        } else {
                            String format = Localization.getString(PropertyStore.decodeText("SHYzHqxwSHbzvHSSjYb3eZc=="));
                            String argument = Localization.getString(PropertyStore.decodeText("JKJp1|JSm|3w<|h=="));
                            statusText = String.format(format, new Object[]{argument});
                        }
                    } else if (GameEndReason.PRUBEH != endReason) {
                        statusText = Localization.getString(endReason.toString()) + PropertyStore.decodeText("=I}==");
                    } else {
                        statusText = Localization.getString(gameResult.toString()) + PropertyStore.decodeText("=I}==");
                    }
                } else {
                    String format;
                    // A separate text is used for exactly one move.
                    if (this.game.getTotalMoves() == 1) {
                        format = Localization.getString(PropertyStore.decodeText("YKYwdWxGZ|JzdSYbZ"));
                    } else {
                        format = Localization.getString(PropertyStore.decodeText("SZYpvSxsp|iK="));
                    }

                    Colour colour = this.game.getCurrentSide();
                    statusText = String.format(format, new Object[]{Localization.getString(colour.toString()), Localization.getString(this.game.getTimeControl().getPlayerType(colour).toString())});
                }
            }

            // A message, when present, is put in front of the status text.
            if (message != null) {
                this.ui.getStopListeners().setText(message + PropertyStore.decodeText("DDF==") + statusText);
            } else {
                this.ui.getStopListeners().setText(statusText);
            }
        }
    }

    /**
     * False whenever the game is not running. For LocalUser, logKey makes every running turn
     * count.
     */
    final boolean isLocalTurn(LocalPlayerType localPlayerType) {
        if (!this.isGameRunning()) {
            return false;
        }

        Colour currentSide = this.game.getCurrentSide();
        if (this.game.getTimeControl().getPlayerType(currentSide) == localPlayerType
                || (localPlayerType == LocalPlayerType.LocalUser && this.settings.getBoolean(SettingKeys.logKey))) {
            return true;
        }

        return false;
    }

    /**
     * Running means the ui is not enabled and the game is active.
     */
    final boolean isGameRunning() {
        boolean result = !this.ui.isEnabled() && (this.game.isActive()) ? true : false;
        return result;
    }

    /**
     * Flips the stored colour when the scope flag and "user plays the selected colour" disagree
     * and the time control allows swapping. For example, flag true with the computer on the
     * selected colour flips it.
     */
    final void syncSide() {
        boolean userOnRight = this.settings.getBoolean(SettingKeys.scopeFlagKey);
        Colour selectedColor = this.settings.getColor(SettingKeys.colorKey);
        boolean userIsPlaying = this.game.getTimeControl().getPlayerType(selectedColor) == LocalPlayerType.LocalUser;
        boolean canSwapSides = this.game.getTimeControl().allowsSwap();
        if (userOnRight ^ userIsPlaying && canSwapSides) {

            this.settings.setProperty(SettingKeys.colorKey, selectedColor.opposite());
        }
    }

    static {
        // A relative path, resolved against the process working directory.
        saveFile = new File(PropertyStore.decodeText("YSY3<KxwS|31kYSUk"));
        // Written to the status line for every queued event except a TextMessage.
        blankStatus = PropertyStore.decodeText("4");
    }
}
