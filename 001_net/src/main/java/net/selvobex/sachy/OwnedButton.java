package net.selvobex.sachy;

import java.util.Observer;

import javax.swing.JButton;

/**
 * An owned button.
 * <p/>
 * A button that can observe the observable and update itself.
 */
abstract class OwnedButton extends JButton implements Observer {

    /** The owner object */
    private Game owner;

    /**
     * Starts disabled and transparent. A subclass must enable it, for example through observer
     * updates.
     */
    public OwnedButton() {
        super();
        setEnabled(false);
        setBackground(Colors.TRANSPARENT);
        setOpaque(false);
    }

    /**
     * Sets the owner of this component.
     */
    protected void setOwner(Game owner) {
        // Only stores the owner; ConditionalButton overrides this to subscribe as well.
        this.owner = owner;
    }


    /**
     * Gets the owner of this component.
     */
    final Game getOwner() {
        return owner;
    }
}
