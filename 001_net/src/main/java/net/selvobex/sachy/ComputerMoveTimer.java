package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Timer;

/**
 * Polls the runtime every 100 ms, starting at construction. It takes finished computer moves and
 * advice, starts the computer's turn, and keeps the busy and idle holders current. waitTicks == -1
 * means no countdown is running.
 */
final class ComputerMoveTimer implements ActionListener {
    private final Timer timer;

    private int waitTicks;
    private Game game;

    ComputerMoveTimer(Game game) {
        this.game = game;
        waitTicks = -1;
        timer = new Timer(100, this);
        timer.setInitialDelay(0);
        timer.start();
    }

    /**
     * Spouštění po tazích. Restartuje časovač.
     */
    protected final void restart() {
        timer.restart();
    }

    @Override
    /**
     * Provedení tahu od počítače.
     */
    public final void actionPerformed(ActionEvent evt) {
        boolean busy = false;
        boolean changed = false;
        boolean waiting = false;
        GameState state;
        // A result is taken only once it is ready and not waiting. With animation on, it also
        // waits 600 ms after the last change; the animation lasts at least 20 × 15 ms = 300 ms.
        if ((state = game.getRuntime().getCurrentState()).isActive() && state.isReady()
                && !state.isWaiting()
                && (!game.settings.getFlag("animate")
                        || System.currentTimeMillis()
                                - game.session.getLastChange() >= 600L)) // trochu déle než animace
        {
            game.session.setPly(state.getPly());
            BoardMove move = state.getMove();
            // The state is consumed before it is used, so a later tick does not take the same
            // result again.
            state.consume();
            if (state.getKind() == TurnKind.TahPocitace) {
                // If the session can advance, that is used instead of checking the move. A
                // non-null result from checkMove marks the move as an error.
                if (game.session.tryAdvance(false))
                    changed = true;
                else {
                    MoveResult result;
                    if ((result = game.session.checkMove(move)) != null) {
                        showMessage(MessageBundle.getBundle().getString(
                                "msg_comp_err"));
                        game.panel.setMoveError(true);
                    } else {
                        showMessage(MessageBundle.getBundle().getString(
                                "msg_comp_ok"));
                        changed = true;
                    }
                }
            } else {
                // Any kind other than a computer move shows the move as a recommendation in the
                // status line.
                String text = formatRecommendation(move);
                Game.setStatus(game, text);
            }
        }
        if (state.isActive() && state.isPending() && state.isWaiting()) {
            state.refresh();
            String s = null;
            if (state.getKind() == TurnKind.Poradit && !state.isFinished())
                s = formatRecommendation(state.getMove());
            // Auto-play is switched off, and one request is submitted with the state's ply. The
            // session ply is restored afterwards so the current position is unchanged.
            if (game.autoPlay) {
                Game.setAutoPlay(game, false);
                int savedPly = game.session.getPly();
                game.session.setPly(state.getPly());
                game.getRuntime()
                        .submit(state.getKind(),
                                game.session.getSide(),
                                game.session.getPly(),
                                game.session.isAutoPlay());
                game.session.setPly(savedPly);
            } else
                game.getRuntime().finish();
            Game.setStatus(game, s);
        }
        // A computer turn is started only when no state is active. A locked panel counts as busy
        // and starts nothing.
        if (Game.isTurnOf(game, PlayerType.LocalMachine)
                && !state.isActive()) {
            if (game.panel.isLocked())
                busy = true;
            else {
                waiting = true;
                // Starting from -1, the countdown goes to 0 and then up to 7 one tick at a time.
                // The request is submitted on the 9th tick, about 0.8 s after the first, unless
                // immediate_reaction is set.
                if (waitTicks >= 7 || game.settings.getFlag("immediate_reaction")) {
                    game.session.setDelay(1);
                    game.getRuntime()
                            .submit(TurnKind.TahPocitace,
                                    game.session.getSide(),
                                    game.session.getPly(),
                                    game.session.isAutoPlay());
                    waitTicks = -1;
                } else if (waitTicks >= 7 || waitTicks == -1) {
                    game.session.setDelay(0);
                    waitTicks = 0;
                } else {
                    game.session.setDelay(0);
                    ++waitTicks;
                }
                Game.setStatus(game, null);
            }
        }
        state.refresh();
        game.panel.getBusyHolder().setValue(busy);
        game.panel
                .getIdleHolder()
                .setValue(
                        waiting || (state.isActive() && !state.isFinished())
                                || game.autoPlay);
        // The session advances freely when the game is not busy and has not timed out, when the
        // panel is locked, or on the computer's turn while advising or while the state's ply
        // differs from the session's.
        boolean autoShift = (!game.isGameBusy() && game.session
                .getStatus() != Position.TIMEOUT)
                || busy
                || (Game.isTurnOf(game,
                        PlayerType.LocalMachine) && (state
                        .getKind() == TurnKind.Poradit || game
                        .session.getPly() != state.getPly()));
        if (game.session.tryAdvance(autoShift)) {
            Game.setStatus(game, null);
            // The board is updated only when the computer move belongs to the ply now shown.
            if (state.getPly() == game.session.getPly()
                    && state.getKind() == TurnKind.TahPocitace)
                game.updateBoard();
            changed = true;
        }
        if (changed)
            Game.finishMove(game, false);
    }

    /**
     * Messages are shown only at message level 0.
     */
    private void showMessage(String s) {
        if (game.messageLevel == 0)
            game.panel.getMessageHolder().setText(s);
    }

    /**
     * A single move is formatted with the current state's ply, so get(0) is its text.
     */
    private String formatRecommendation(BoardMove move) {
        return String
                .format(MessageBundle.getBundle().getString(
                        "msg_recommended_move"),
                        game.getHistory()
                                .formatMoves(
                                        Arrays.asList(move),
                                        game.getRuntime().getCurrentState()
                                                .getPly()).get(0));
    }
}
