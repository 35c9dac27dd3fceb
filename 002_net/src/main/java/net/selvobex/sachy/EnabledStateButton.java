package net.selvobex.sachy;

import java.util.Observable;

final class EnabledStateButton extends SessionButton {

    private ObservableValue enabledValue;
    @Override
    protected final void setSession(ChessController controller) {
        super.setSession(controller);
        // Keeps the session's enabled value so update() can read it on each notification.
        enabledValue = controller.getSession().getEnabledState();
        enabledValue.addObserver(this);

        // Each call adds another listener, so the method should be called once per button.
        this.addActionListener(new ActionButtonListener(this, controller));
    }

    @Override
    public final void update(Observable observable, Object o) {
        // The value must hold a Boolean; null or another type fails here.
        boolean disable = !((Boolean)enabledValue.getValue());
        if(disable) {
            this.setEnabled(false);
            return;
        }
        this.setEnabled(true);
    }

}
