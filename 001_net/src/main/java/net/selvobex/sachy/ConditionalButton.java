package net.selvobex.sachy;

import java.util.Observable;

/**
 * Conditionally enabled button.
 */
abstract class ConditionalButton extends OwnedButton {

    @Override
    protected void setOwner(Game owner) {
        super.setOwner(owner);
        owner.getObservable().addObserver(this);
    }

    @Override
    public void update(Observable observer, Object arg) {
        if (isAvailable()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }

    /**
     * Is the button available?
     */
    protected abstract boolean isAvailable();
}
