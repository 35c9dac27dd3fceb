package net.selvobex.sachy;

/**
 * State of the controls: whether the computer may go on, the enabled state of
 * the stop and continue buttons, the file of the game and the status text.
 */
final class UiState {
    /** The machine's turn waits: continue is enabled. */
    private final BooleanSource busy = new BooleanSource(Boolean.FALSE);
    /** The engine thinks or is about to: stop is enabled. */
    private final BooleanSource idle = new BooleanSource(Boolean.FALSE);
    /**
     * Starts holding null, unlike the two boolean holders.
     */
    private final BooleanSource file = new BooleanSource(null);
    private final BooleanSource message = new BooleanSource("");
    private boolean inputEnabled = true;
    private boolean paused;
    private boolean moveError;

    final BooleanSource getBusyHolder() {
        return busy;
    }

    final BooleanSource getIdleHolder() {
        return idle;
    }

    /**
     * This is the busy holder itself, so continue and undo are enabled together.
     */
    final BooleanSource getUndoEnabled() {
        return busy;
    }

    /**
     * This is the idle holder itself, which drives the stop button.
     */
    final BooleanSource getDrawEnabled() {
        return idle;
    }

    final BooleanSource getFileHandler() {
        return file;
    }

    /**
     * This is the file holder itself, so both getters hand out the same object.
     */
    final BooleanSource getTimerState() {
        return file;
    }

    final BooleanSource getMessageHolder() {
        return message;
    }

    /** The machine does not start thinking: a dialog is open, the user stopped it, or its move failed. */
    final boolean isLocked() {
        // Any one of the three flags locks; all three must be cleared to unlock.
        return !inputEnabled || paused || moveError;
    }

    final void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    final boolean isPaused() {
        return paused;
    }

    final void setPaused(boolean paused) {
        this.paused = paused;
    }

    final void setMoveError(boolean error) {
        moveError = error;
    }
}
