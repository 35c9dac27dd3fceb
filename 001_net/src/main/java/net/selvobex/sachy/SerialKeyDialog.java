package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Serial entry dialog. The confirm button stays disabled until SerialDocumentListener sees a valid
 * code.
 */
final class SerialKeyDialog extends ModalDialog
{
	final Game game;
	/**
	 * 18 columns, matching the 18-character width used for the layout below.
	 */
	final JTextField serialField=new JTextField(18);
	JButton confirmButton;
	
	public SerialKeyDialog(Game game,JFrame parent)
	{
		super(parent,110);
		this.game=game;
		initLayout();
		addComponentListener(new DialogShowListener(this));
	}

	final String getDialogName()
	{
		// Shares the name "open" with GameListDialog.
		return "open";
	}

	final List createComponents()
	{
		List components=new ArrayList();
		Color fontColor=Color.BLACK;
		JLabel label=createLabel(MessageBundle.getBundle().getString("label_serial"),fontColor);
		components.add(label);
		JTextArea information=createTextArea(MessageBundle.getBundle().getString("text_serial"));
		information.setForeground(fontColor);
		JScrollPane scroll=createScrollPane(information,true,true);
		components.add(scroll);
		confirmButton=createLeftButton();
		confirmButton.addActionListener(new ConfirmSerialListener(this));
		// Only SerialDocumentListener enables this, once the text validates.
		confirmButton.setEnabled(false);
		components.add(confirmButton);
		// Cancel runs DismissDialogTask, which calls dismiss on the game.
		JButton cancelButton=createCancelButton(new DismissDialogTask(this));
		components.add(cancelButton);
		JPanel highlight=createHighlightPanel(confirmButton,cancelButton,10);
		components.add(highlight);
		serialField.setFont(Font.decode("Monospaced").deriveFont(24f).deriveFont(Font.BOLD));
		serialField.setForeground(Color.WHITE);
		serialField.setSelectionColor(Colors.GRAY_TRANSLUCENT);
		Border roundBorder=BorderFactory.createLineBorder(Color.WHITE,2,false);
		TitledBorder textBorder=BorderFactory.createTitledBorder(roundBorder,"",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,null,Color.BLACK);
		serialField.setBorder(textBorder);
		// Fits 18 space widths of the monospaced font plus 5 pixels, so 14 px per character gives
		// 257.
		int fieldWidth=serialField.getFontMetrics(serialField.getFont()).stringWidth(" ")*18+5;
		int fieldHeight=serialField.getFontMetrics(serialField.getFont()).getHeight();
		serialField.setSize(fieldWidth,fieldHeight);
		int fieldX=(dialogWidth-serialField.getWidth())/2;
		int fieldY=(dialogHeight-serialField.getHeight())/2;
		serialField.setLocation(fieldX,fieldY);
		// confirmButton must already exist here, because the listener takes it as its focus
		// target.
		serialField.getDocument().addDocumentListener(new SerialDocumentListener(this,serialField,confirmButton));
		serialField.addMouseListener(new ClipboardPasteListener(this));
		components.add(serialField);
		return components;
	}
}
