package net.selvobex.sachy;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

/**
 * Panel whose visibility follows the fullscreen setting.
 */
public final class ToggleablePanel extends JPanel implements Observer {

    private final Settings settings;

    /**
     * The observer is registered before the first visibility check, so the panel starts in the
     * right state and follows later changes.
     */
    static ToggleablePanel create(final Settings settings) {
        ToggleablePanel panel = new ToggleablePanel(settings);
        settings.addObserver(panel);
        panel.updateVisibility();
        return panel;
    }

    /**
     * Null layout: children are placed by their own bounds.
     */
    private ToggleablePanel(final Settings settings) {
        super(null);
        this.settings = settings;
    }

    @Override
    public final void update(final Observable o, final Object arg) {
        // Only the fullscreen setting matters; other setting changes are ignored.
        if (SettingKeys.fullscreenKey.equals(arg)) {
            updateVisibility();
        }
    }

    private void updateVisibility() {
        setVisible(settings.getBoolean(SettingKeys.fullscreenKey));
    }
}
