package net.selvobex.sachy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

final class FeaturesDialog extends DialogPanel {
    boolean unlocked = false;

    public FeaturesDialog(Game game, JFrame parentFrame) {
        super(game, parentFrame);
        initLayout();
        setBackground(Colors.TRANSPARENT);
    }

    @Override
    final List createComponents() {
        List panelComponents = new ArrayList();
        Color textColor = Color.BLACK;
        JLabel titleLabel = createLabel(MessageBundle.getInstance().getString("label_features"), textColor);
        panelComponents.add(titleLabel);

        StringBuilder sb = new StringBuilder();
        // The three-space indent and the blank lines set each edition heading apart from its
        // bullets.
        sb.append("   ").append(Utils.capitalize(MessageBundle.getInstance().getString("edition_free"))).append("\n\n");
        // The text is a semicolon-separated list, and each entry becomes one bullet line. Trailing
        // empty entries are dropped by split, but an empty string still yields one empty bullet.
        for (String s : MessageBundle.getInstance().getString("text_free_features").split(";")) {
            sb.append("\u2022 ").append(s).append("\n");
        }

        sb.append("\n   ").append(Utils.capitalize(MessageBundle.getInstance().getString("edition_pro"))).append("\n\n");
        for (String s : MessageBundle.getInstance().getString("text_pro_features").split(";")) {
            sb.append("\u2022 ").append(s).append("\n");
        }

        JTextArea features = createTextArea(sb.toString());
        features.setForeground(textColor);
        panelComponents.add(createScrollPane(features, true, false));

        JButton button = createCenterButton();
        // The listener gets the title, text area and button, so it can change them in place.
        button.addActionListener(new FeatureButtonListener(this, titleLabel, features, button));
        panelComponents.add(button);

        return panelComponents;
    }

    @Override
    final String getDialogName() {
        return "features";
    }
}
