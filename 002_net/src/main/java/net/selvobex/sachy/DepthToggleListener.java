package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Keeps the depth label, spinner and unit label enabled only while the depth checkbox is selected.
 */
final class DepthToggleListener implements ActionListener {

	private EngineSettingsPanel panel;
	
	DepthToggleListener(EngineSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		//jen naladi komponenty
		panel.updateDepthControls();
	}
	
}
