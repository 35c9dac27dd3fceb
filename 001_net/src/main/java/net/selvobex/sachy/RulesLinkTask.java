package net.selvobex.sachy;

final class RulesLinkTask implements Runnable {
    private Game game;

    RulesLinkTask(Game game) {
        this.game = game;
    }

    @Override
    public final void run() {
        Game.access$800(game,
                new LabelHolder(MessageBundle.getBundle().getString(
                        "link_rules")));
        Game.access$900(game, null);
    }
}
