package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for shop button.
 */
final class MenuShopListener implements ActionListener {

    /** Owning dialog */
    private MenuPanel panel;

    MenuShopListener(MenuPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        // Opens the shop through the game that owns the panel.
        panel.owner.showShop();
    }
}
