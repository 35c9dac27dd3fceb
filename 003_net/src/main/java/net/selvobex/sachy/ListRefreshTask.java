package net.selvobex.sachy;

/**
 * Scrolls the move list to the current move once the pane has its new bounds.
 */
final class ListRefreshTask implements Runnable {
    private ListScrollPane pane;

    ListRefreshTask(final ListScrollPane pane) {
        this.pane = pane;
    }

    @Override
    public final void run() {
        int index = pane.listView.getSelectedIndex();
        // -1 means nothing is selected, and then the list is not scrolled.
        if (index != -1) {
            pane.listView.ensureIndexIsVisible(index);
        }
    }
}
