package net.selvobex.sachy;

/**
 * An upgrade information displaying task.
 */
final class UpgradeInfoTask implements Runnable {

    private Game owner;

    UpgradeInfoTask(Game owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A non-null upgrade message means upgrading is discouraged and is shown as error info.
        // Otherwise the buy-link label is passed on.
        String message = owner.getUpgradeMessage();
        if (message != null) {
            ErrorInfo errorInfo = new ErrorInfo(null,
                    MessageBundle.getBundle().getString("title_upgrade_discouraged"),
                    message, null, false);
            owner.showDialog(errorInfo);
        } else {
            owner.showDialog(new LabelHolder(MessageBundle.getBundle().getString("link_buy")));
        }
    }
}
