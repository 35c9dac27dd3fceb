package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

final class TextInputDialog extends BaseDialog {
	final ChessApp controller;
	final JTextField inputField;
	JButton okButton;
	
	private TextInputDialog(final ChessApp controller,final JFrame window) {
		super(window,110);
		this.controller=controller;
		// 18 columns; the same 18 sizes the field below and sets the trim threshold in
		// InputValidationListener.
		inputField=new JTextField(18);
	}
	
	static TextInputDialog create(final ChessApp a,final JFrame window) {
		TextInputDialog input=new TextInputDialog(a,window);
		input.build();
		// Each showing moves keyboard focus to inputField.
		input.addComponentListener(new FocusOnShowListener(input));
		return input;
	}
	
	final List createComponents() {
		final List list=new ArrayList();
		final Color fonts=Color.BLACK;
		final JLabel prompt=createLabel(Localization.getString(PropertyStore.decodeText("SKbSYYYNqZJ3iHSSh")),fonts);
		list.add(prompt);
		JTextArea warning=createTextArea(Localization.getString(PropertyStore.decodeText("E|Smp|S{<YiweSiC=")));
		warning.setForeground(fonts);
		list.add(createScrollPane(warning,true,true));
		okButton=createLeftButton();
		okButton.addActionListener(new SubmitActionListener(this));
		// OK starts disabled; InputValidationListener enables it only while the text passes
		// isValidCode.
		okButton.setEnabled(false);
		list.add(okButton);
		JButton reset=createCloseButton(new CancelTask(this));
		list.add(reset);
		list.add(spanPanel(okButton,reset,10));
		inputField.setFont(Font.decode(PropertyStore.decodeText("S}xS1ZY3iSJ3dYh==")).deriveFont(24.0f).deriveFont(Font.BOLD));
		final Color palette=Color.DARK_GRAY;
		inputField.setForeground(Color.BLACK);
		inputField.setSelectionColor(ColorTheme.selection);
		Border border;
		inputField.setBorder(BorderFactory.createTitledBorder(border=BorderFactory.createLineBorder(palette,2,false),PropertyStore.decodeText("7"),0,0,null,Color.BLACK));
		// Width fits 18 copies of the sample string plus 5 px, e.g. a 14 px sample gives 5+18*14 =
		// 257.
		int width=5+18*inputField.getFontMetrics(inputField.getFont()).stringWidth(PropertyStore.decodeText("DDF=="));
		int height=inputField.getFontMetrics(inputField.getFont()).getHeight();
		inputField.setSize(width,height);
		// Centred horizontally and placed at 3/5 of the free height, e.g. minHeight 300 and height
		// 40 give y = 260*3/5 = 156.
		int x=(minWidth-inputField.getWidth())/2;
		inputField.setLocation(x,(minHeight-inputField.getHeight())*3/5);
		inputField.getDocument().addDocumentListener(new InputValidationListener(this,inputField,okButton));
		inputField.addMouseListener(new PasteMouseAdapter(this));
		list.add(inputField);
		list.add(boundsPanel(new Component[]{inputField},0));
		return list;
	}
	
	final String getSkinKey() {
		return PropertyStore.decodeText("ddiUgZxg=");
	}
}
