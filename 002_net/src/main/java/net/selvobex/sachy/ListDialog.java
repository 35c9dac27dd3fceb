package net.selvobex.sachy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

final class ListDialog extends AbstractDialog {

private final ActionMessage model;

/**
 * The dialog has a fixed size of 495 by 330.
 */
private ListDialog(ActionMessage data, JFrame parentFrame) {
	super(parentFrame, 495, 330);
	model = data;
}

/**
 * initialize runs only after the constructor has set model, so getControls can read it.
 */
static ListDialog create(ActionMessage data, JFrame parentFrame) {

	ListDialog instance = new ListDialog(data, parentFrame);
	instance.initialize();
	return instance;
}
	@Override
	final List getControls() {
		List items = new ArrayList();
		Color textColor = Color.WHITE;
		items.add(createLabel(model.getText(), textColor));
		return items;
	}

	@Override
	final String getHeading() {
		return StringTable.decode("vve3Muag@");
	}
}
