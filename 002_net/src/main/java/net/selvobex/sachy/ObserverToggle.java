package net.selvobex.sachy;

import java.util.Observable;

/**
 * Button that enables or disables itself depending on the
 * state of the observed game.
 */
abstract class ObserverToggle extends SessionButton {

    /**
     * Sets up status observations for controller's game.
     */
    @Override
    protected void setSession(ChessController controller) {
        super.setSession(controller);
        // Every game notification re-tests the enabling condition.
        controller.getGame().addObserver(this);
        // Called once directly with null source and data, so the initial state is right before any
        // notification. isEnabledCondition must work at this point.
        update(null, null);
    }

    /**
     * Tests button conditions and decides whether to 
     * enable or disable the button.
     * 
     * @see java.util.Observer#update(Observable, Object)
     */
    @Override
    public void update(Observable source, Object data) {
        if (isEnabledCondition()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    /**
     * True if button should be enabled.
     */
    protected abstract boolean isEnabledCondition();

}
