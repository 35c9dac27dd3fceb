package net.selvobex.sachy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseActionListener implements ActionListener {

	final EngineSettingsPanel panel;
	
	BrowseActionListener(EngineSettingsPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(ActionEvent ae) {
		// The chooser starts from the current engine path; its callback writes the chosen path
		// back to the panel.
		ChangeableSetting dialog = new ChangeableSetting(panel.enginePath);
		dialog.setListener(new PathChooserCallback(this, dialog));
		panel.owner.showScreen(dialog);
	}

}
