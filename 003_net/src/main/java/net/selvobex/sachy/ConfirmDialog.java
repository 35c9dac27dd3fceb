package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * A window to display text information and a single button.
 */
final class ConfirmDialog extends BaseDialog {
    private final ChessApp game;
    final Dialog content;

    private ConfirmDialog(final ChessApp game, final Dialog content, final JFrame owner) {
        // The second argument is 165 for dismissable content and 110 otherwise.
        super(owner, content.isDismissable() ? 165 : 110);
        this.game = game;
        this.content = content;
    }

    /**
     * build() runs outside the constructor, after game and content are set, because
     * createComponents reads both.
     */
    static ConfirmDialog create(final ChessApp game, final Dialog content, final JFrame owner) {
        final ConfirmDialog dialog = new ConfirmDialog(game, content, owner);
        dialog.build();
        dialog.addWindowListener(new DialogWindowListener(dialog));
        return dialog;
    }

    final List createComponents() {
        final List components = new ArrayList();
        Component[] gap;
        // The brick board style gives a black title and adds a 10-gap panel under it; other styles
        // give a white title and no gap.
        boolean brick = "brick".equals(game.getSettings().getString(SettingKeys.boardStyleKey));
        final Color textColor;
        if (brick) {
            textColor = Color.BLACK;
        } else {
            textColor = Color.WHITE;
        }
        final JLabel label = createLabel(content.getTitle(), textColor);
        components.add(label);
        if (brick) {
            gap = new Component[1];
            gap[0] = label;
            components.add(boundsPanel(gap, 10));
        }

        // create the content (text or text input)
        final JTextComponent text;
        final String footer = content.getFooter();
        // If there is a footer, the body goes into an editor pane; if not, it goes into a plain
        // text area.
        if (footer != null) {
            text = createEditorPane(content.getBody(), footer);
        } else {
            text = createTextArea(content.getBody());
        }
        // Body text is black whatever the board style.
        text.setForeground(Color.BLACK);
        components.add(createScrollPane(text, true, false));

        final JButton button = createRightButton();
        // Passes no follow-up action, unlike DialogActionListener.
        button.addActionListener(new DialogButtonListener(this));
        components.add(button);
        return components;
    }

    final String getSkinKey() {
        return PropertyStore.decodeText("sZJspKic=");
    }
}
