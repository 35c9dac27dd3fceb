package net.selvobex.sachy;

import java.util.Properties;

/**
 * This action listener causes the {@link EngineSettingsPanel} to commit the
 * settings that it has obtained.
 * 
 */
final class SettingsActionListener implements java.awt.event.ActionListener
{
    private EngineSettingsPanel owner;

    /**
     * Creates an object of this class.
     *
     * @param o
     *            the owner object
     */
    SettingsActionListener(final EngineSettingsPanel o)
    {
        owner = o;
    }

    /**
     * {@inheritDoc} Builds the engine defaults from the panel, hands them to
     * the owner and closes the panel. A limit whose check box is not selected
     * is stored negated.
     * 
     * @see {@code java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)}
     */
    @Override
    public final void actionPerformed(final java.awt.event.ActionEvent e)
    {
        // Both spinner models must hold Integer values, or these casts throw ClassCastException.
        int depth = (Integer) owner.depthSpinner.getValue(),
                time = (Integer) owner.timeSpinner.getValue();
        Properties defaults = new Properties();
        Defaults engine;

        // An unchecked limit keeps its value but is negated, so the sign marks it as off. For
        // example, depth 12 unchecked is stored as -12. A value of 0 cannot carry that mark.
        if (!owner.depthCheckBox.isSelected())
        {
            depth = -depth;
        }
        if (!owner.timeCheckBox.isSelected())
        {
            time = -time;
        }
        defaults.put(OptionKeys.playerDefault, UciEngine.ENGINE_NAME);
        defaults.put(OptionKeys.lastResult, owner.enginePath);
        defaults.put(OptionKeys.difficulty, depth);
        defaults.put(OptionKeys.timeLimit, time);
        engine = new Defaults(defaults);
        owner.owner.setEngine(owner.playerIndex, engine
        );
        // The panel closes only after the engine defaults have been handed to the owner.
        DialogObserver.setCurrentWindow(owner, null);
    }
}
