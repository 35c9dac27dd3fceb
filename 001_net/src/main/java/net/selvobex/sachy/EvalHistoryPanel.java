package net.selvobex.sachy;

import java.awt.Font;
import java.awt.Rectangle;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The history: the moves played thus far; a click on one goes to its
 * position. It is shorter while the main variation is shown below it.
 */
final class EvalHistoryPanel extends JScrollPane implements Observer, ListSelectionListener {
    private final JList list = new JList();
    private Game game;
    private Rectangle withVariation;
    private Rectangle alone;
    /**
     * Set while update() refills the list, so valueChanged ignores the selection events that
     * setListData and setSelectedIndex fire and does not navigate on a refresh.
     */
    private boolean updating;

    EvalHistoryPanel() {
        list.setOpaque(false);
        list.setBackground(Colors.TRANSPARENT);
        list.setSelectionBackground(Colors.GRAY_TRANSLUCENT);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getViewport().setOpaque(false);
        setViewportView(list);
    }

    final void setGame(Game game) {
        this.game = game;
        game.getHistory().addObserver(this);
        game.getSettings().addObserver(this);
        list.addListSelectionListener(this);
        update(game.getHistory(), null);
    }

    final void setLayoutRects(Rectangle withVariation, Rectangle alone) {
        this.withVariation = withVariation;
        this.alone = alone;
        updateBounds();
    }

    private void updateBounds() {
        // Both rectangles and the game must already be set; update() only calls this once
        // setLayoutRects has supplied withVariation.
        setBounds(game.getSettings().getBoolean("show_main_variation") ? withVariation : alone);
        revalidate();
    }

    @Override
    public final void setFont(Font font) {
        super.setFont(font);
        // The scroll pane's constructor can call setFont before the field initializers run, so
        // list may still be null here.
        if (list != null) {
            list.setFont(font);
        }
    }

    @Override
    public final void update(Observable o, Object arg) {
        if (o == game.getSettings()) {
            // Settings notifications carry the changed key. Only the main-variation toggle resizes
            // the panel, and only after setLayoutRects has given the rectangles.
            if ("show_main_variation".equals(arg) && withVariation != null) {
                updateBounds();
            }
            return;
        }
        updating = true;
        List<String> texts = game.getHistory().getMoveTexts();
        list.setListData(texts.toArray(new String[texts.size()]));
        // The shown ply is also the selected row, kept scrolled into view.
        int index = game.getHistory().getPly();
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
        updating = false;
    }

    @Override
    public final void valueChanged(ListSelectionEvent e) {
        int index = list.getSelectedIndex();
        // Index -1 means the selection was cleared. Choosing the ply already shown is ignored, so
        // reselecting the current row does not re-navigate.
        if (!updating && !e.getValueIsAdjusting() && index >= 0 && index != game.getHistory().getPly()) {
            game.goToPly(index);
        }
    }
}
