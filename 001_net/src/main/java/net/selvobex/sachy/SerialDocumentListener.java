package net.selvobex.sachy;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

final class SerialDocumentListener implements DocumentListener
{
	final private JComponent focusTarget;
	private SerialKeyDialog dialog;
	final JTextField serialField;
	
	SerialDocumentListener(SerialKeyDialog dialog,JTextField serialField,JComponent focusTarget)
	{
		this.dialog=dialog;
		this.serialField=serialField;
		this.focusTarget=focusTarget;
	}

	public final void removeUpdate(DocumentEvent arg0)
	{
		validateSerial();
	}

	public final void insertUpdate(DocumentEvent arg0)
	{
		validateSerial();
	}

	public final void changedUpdate(DocumentEvent arg0)
	{
		validateSerial();
	}

	private void validateSerial()
	{
		String text=serialField.getText();
		// A document cannot be changed inside its own notification, so the trim is deferred with
		// invokeLater. It is scheduled only when the trimmed text validates.
		if(text.length()>18&&LicenseChecker.isValidCode(text.trim())) SwingUtilities.invokeLater(new SerialTrimTask(this,text));
		// This check uses the untrimmed text. The deferred setText fires this listener again with
		// the trimmed text.
		if(LicenseChecker.isValidCode(text))
		{
			dialog.confirmButton.setEnabled(true);
			focusTarget.requestFocusInWindow();
		}
		else dialog.confirmButton.setEnabled(false);
	}
}
