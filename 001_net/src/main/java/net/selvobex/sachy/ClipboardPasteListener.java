package net.selvobex.sachy;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

final class ClipboardPasteListener extends MouseAdapter
{
	private SerialKeyDialog dialog;
	
	ClipboardPasteListener(SerialKeyDialog dialog)
	{
		this.dialog=dialog;
	}
	
	/**
	 * Popup triggers are checked on both press and release because platforms differ in which event
	 * reports isPopupTrigger.
	 */
	public final void mousePressed(MouseEvent e)
	{
		if(e.isPopupTrigger()) pasteFromClipboard();
	}

	public final void mouseReleased(MouseEvent e)
	{
		if(e.isPopupTrigger()) pasteFromClipboard();
	}

	private void pasteFromClipboard()
	{
		Toolkit toolkit=Toolkit.getDefaultToolkit();
		Clipboard clipboard=toolkit.getSystemClipboard();
		Object content;
		try
		{
			content=clipboard.getData(DataFlavor.stringFlavor);
		}
		catch(UnsupportedFlavorException e)
		{
			// If the clipboard holds no text or cannot be read, the field is left unchanged.
			return;
		}
		catch(IOException e)
		{
			return;
		}
		if(!(content instanceof String)) return;
		String code=content.toString();
		code=code.trim();
		// Only a code that validates after trimming replaces the field text; anything else is
		// dropped silently.
		if(!LicenseChecker.isValidCode(code)) return;
		dialog.serialField.setText(code);
	}
}
