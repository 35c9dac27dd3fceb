package net.selvobex.sachy;

/**
 * Publishes the rules link label and clears the status line.
 */
final class RulesLinkTask implements Runnable {
    private Game game;

    RulesLinkTask(Game game) {
        this.game = game;
    }

    @Override
    public final void run() {
        Game.publish(game,
                new LabelHolder(MessageBundle.getBundle().getString(
                        "link_rules")));
        Game.setStatus(game, null);
    }
}
