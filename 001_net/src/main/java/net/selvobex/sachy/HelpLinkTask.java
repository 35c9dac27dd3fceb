package net.selvobex.sachy;

/**
 * Publishes the help link label and clears the status line.
 */
final class HelpLinkTask implements Runnable {
    private Game game;

    HelpLinkTask(Game game) {
        this.game = game;
    }

    @Override
    public final void run() {
        Game.publish(game,
                new LabelHolder(MessageBundle.getBundle().getString(
                        "link_help")));
        Game.setStatus(game, null);
    }
}
