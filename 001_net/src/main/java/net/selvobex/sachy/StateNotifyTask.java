package net.selvobex.sachy;

final class StateNotifyTask implements Runnable {
    private Payload state;
    private Game game;

    StateNotifyTask(Game game, Payload payload) {
        this.game = game;
        state = payload;
    }

    @Override
    public final void run() {
        // Publishes the payload to the runtime's state observers when this task runs.
        game.getRuntime().getStateObservable()
                .publishState(state);
    }
}
