package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Abstract dialog of the menu panel type.
 */
abstract class MenuPanel extends DialogPanel {

    public MenuPanel(Game owner, JFrame window) {
        super(owner, window);
    }

    @Override
    final List createComponents() {
        List list = new ArrayList();
        Color color = Color.BLACK;
        list.add(createLabel(getHeading(), color));
        list.add(createScrollPane(createTextArea(getSubtitle()), false, true));
        int buttons = 0;
        JButton extraButton = getExtraButton();
        if (extraButton != null) {
            extraButton.setBounds(getButtonBounds(buttons++));
            list.add(extraButton);
        }
        JButton learnButton = new JButton(MessageBundle.getBundle().getString("button_learn"));
        learnButton.setBounds(getButtonBounds(buttons++));
        learnButton.addActionListener(new MenuLearnListener(this));
        list.add(learnButton);
        JButton shopButton = new JButton(MessageBundle.getBundle().getString("button_shop"));
        shopButton.setBounds(getButtonBounds(buttons++));
        shopButton.addActionListener(new MenuShopListener(this));
        list.add(shopButton);
        JButton serialButton = new JButton(MessageBundle.getBundle().getString("button_enter_serial"));
        serialButton.setBounds(getButtonBounds(buttons++));
        serialButton.addActionListener(new MenuSerialListener(this));
        list.add(serialButton);
        JButton optionalButton = getOptionalButton();
        if (optionalButton != null) {
            optionalButton.setBounds(getButtonBounds(buttons++));
            list.add(optionalButton);
        }
        list.add(createHighlightPanel((Component) list.get(2), (Component) list.get(2 + buttons - 1), 20));
        return list;
    }

    /** Gets an extra button */
    protected JButton getExtraButton() {
        return null;
    }

    /** Gets an optional button */
    protected JButton getOptionalButton() {
        return null;
    }

    /** Gets subtitle text */
    protected abstract String getSubtitle();

    /** Gets the heading text */
    protected abstract String getHeading();

    /**
     * Buttons are 220 by 23, centred horizontally, starting at y = 150. The vertical step is
     * (dialogHeight - 300) / 3 in integer division; a height of 450 gives a step of 50, so rows at
     * 150, 200, 250.
     */
    private Rectangle getButtonBounds(int index) {
        int height = this.dialogHeight - 300;
        return new Rectangle(this.dialogWidth / 2 - 110, 150 + height / 3 * index,
                220, 23);
    }
}
