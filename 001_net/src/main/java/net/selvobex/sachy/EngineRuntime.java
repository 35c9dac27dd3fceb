package net.selvobex.sachy;

import java.util.Properties;

import javax.swing.BoundedRangeModel;

/**
 * Runs the engine's searches for the game and publishes the payloads of the
 * dialogs.
 */
final class EngineRuntime {
    private final GameState state = new GameState();
    private final StateObservable events = new StateObservable();
    private final ProgressModel progressModel = new ProgressModel(state);
    private final MoveFormatter session;
    private final Settings settings;

    EngineRuntime(MoveFormatter session, Settings settings) {
        this.session = session;
        this.settings = settings;
    }

    final GameState getCurrentState() {
        return state;
    }

    /**
     * Same object as getCurrentState().
     */
    final GameState getGameState() {
        return state;
    }

    /** Is the machine thinking about its move? The user's possible moves are not shown then. */
    final boolean isIdle() {
        return state.isActive() && state.getKind() == TurnKind.TahPocitace;
    }

    /**
     * Starts a search of the engine's current position with the options of the
     * side to move.
     */
    final void submit(TurnKind kind, PieceColor side, int ply, boolean autoPlay) {
        // The previous search's state is finished first, so only one analysis is tracked at a
        // time.
        state.finish();
        // Options come from the given side's entry, indexed by its PieceColor ordinal.
        Properties options = settings.getSideEngineOptions()[side.ordinal()].getProperties();
        Analysis analysis = session.engine.analyze(options);
        state.reset(kind, analysis, session.engine, ply);
    }

    final void finish() {
        state.finish();
    }

    /** Stops the search at the user's request. */
    final void stop() {
        state.stop();
    }

    final StateObservable getStateObservable() {
        return events;
    }

    /**
     * Same observable as getStateObservable().
     */
    final StateObservable getEvents() {
        return events;
    }

    final BoundedRangeModel getProgressModel() {
        return progressModel;
    }
}
