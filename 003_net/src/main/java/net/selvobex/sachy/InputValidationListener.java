package net.selvobex.sachy;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class InputValidationListener implements DocumentListener {
	private final JComponent component;
	final JTextField field;
	private TextInputDialog dialog;
	
	InputValidationListener(TextInputDialog dialog,JTextField field,JComponent component) {
		this.dialog=dialog;
		this.field=field;
		this.component=component;
	}
	
	public final void removeUpdate(final DocumentEvent tabs) {
		validate();
	}
	
	public final void insertUpdate(final DocumentEvent tabs) {
		validate();
	}
	
	public final void changedUpdate(final DocumentEvent tabs) {
		validate();
	}
	
	private void validate() {
		final String code=field.getText();
		// Over 18 characters but valid once trimmed: the trim is deferred with invokeLater, since
		// a document can't be changed inside its own notification.
		if (code.length()>18&&FileUtils.isValidCode(code.trim())) {
			SwingUtilities.invokeLater(new TrimTextTask(this,code));
		}
		// Enabling OK also moves focus to component.
		if (FileUtils.isValidCode(code)) {
			dialog.okButton.setEnabled(true);
			component.requestFocusInWindow();
		} else {
			dialog.okButton.setEnabled(false);
		}
	}
}
