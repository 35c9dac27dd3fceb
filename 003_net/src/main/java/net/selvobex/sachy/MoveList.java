package net.selvobex.sachy;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * List containing move names.
 */
final class MoveList extends JList implements Observer {

    ChessApp model;

    public MoveList(final ListScrollPane pane) {
        setBackground(ColorTheme.transparent);
        setSelectionBackground(ColorTheme.selection);
        setOpaque(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * update(null, null) fills the list at once instead of waiting for the first game change.
     */
    final void bind(final ChessApp app) {
        this.model = app;
        model.getGame().addObserver(this);
        // The listener is added before the first fill, so the selection made in update also
        // reaches it.
        addListSelectionListener(new MoveSelectionListener(this, (byte) 0));
        update(null, null);
    }

    @Override
    public final void update(final Observable o, final Object arg) {
        List moveNames = model.getGame().getMoveNames();
        setListData(moveNames.toArray(new String[moveNames.size()]));
        int index = model.getGame().getCurrentIndex();
        // Selecting only when the index differs avoids firing selection events, and scrolling, on
        // every game notification.
        if (index != getSelectedIndex()) {
            setSelectedIndex(index);
            ensureIndexIsVisible(index);
        }
    }
}
