package net.selvobex.sachy;

import java.util.Observable;

/**
 * This menu item is responsible for taking back a move. It is enabled only
 * while the observed undo state is true.
 * 
 */
final class UndoMenuItem extends SessionButton
{
    // observed undo state
    private ObservableValue _undoHelper;

    @Override
    protected final void setSession(final ChessController session)
    {
        // The superclass session is set first. Only then does this item observe the session's undo
        // state and add its action listener.
        super.setSession(session);
        _undoHelper = session.getHistory().getUndoState();
        _undoHelper.addObserver(this);
        this.addActionListener(
                new UndoActionListener(this, session));
    }

    @Override
    public final void update(final Observable o, final Object arg)
    {
        // The undo value must be a non-null Boolean. The item is enabled exactly when it is true.
        if ((Boolean) _undoHelper.getValue())
        {
            setEnabled(true);
        }
        else
        {
            setEnabled(false);
        }
    }
}
