package net.selvobex.sachy;

final class StartupCheckTask implements Runnable {

    final ChessApp game;

    StartupCheckTask(final ChessApp game) {
        this.game = game;
    }

    @Override
    public final void run() {
        String status;
        Dialog dialog;
        // A status text is shown and ends the check. Otherwise a startup message is shown and its
        // callback runs afterward.
        if ((status = this.game.getStatusText()) != null) {
            dialog = new Dialog(null, Localization.getString(PropertyStore.decodeText("XYJNdW7sLHbwOYWUIqCZIWbmXS3sZVC&MVF==")), status, null, false);
            this.game.enqueueDialog(dialog);
        } else {
            String message = Localization.getString(PropertyStore.decodeText("1Y1peY1SZq3SYS1oWqWSjSb3|YbpGY1oSSb1="));
            ExitCallback callback = new StartupMessageCallback(this);
            // A missing or empty message runs the callback at once, so the link message follows
            // either way.
            if (message != null && message.length() > 0) {
                dialog = new Dialog(callback, Localization.getString(PropertyStore.decodeText("HHYzHqJohSS&ZH3wjKJUvKc==")), message, null, false);
                this.game.enqueueDialog(dialog);
            } else {
                callback.exit();
            }

        }
    }
}
