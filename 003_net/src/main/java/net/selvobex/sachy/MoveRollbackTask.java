package net.selvobex.sachy;

final class MoveRollbackTask implements Runnable {

    private GameEvent move;
    private ChessApp game;

    MoveRollbackTask(final ChessApp game, final GameEvent move) {
        this.game = game;
        this.move = move;
    }

    @Override
    public final void run() {
        boolean applied;
        // pendingTasks is decremented only when fire returns false.
        if (!(applied = this.game.getUi().getGame().fire(this.move))) {
            --this.game.pendingTasks;
        }

    }
}
