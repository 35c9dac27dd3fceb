package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Menu dialog with a heading, a subtitle and a column of buttons. Subclasses may add one button
 * before and one after the three fixed ones.
 */
abstract class MenuScreen extends GamePanel
{
	MenuScreen(ChessApp game, JFrame parent)
	{
		super(game, parent);
	}

	@Override
	final List createComponents() {
		List components = new ArrayList();
		Color color = Color.BLACK;
		components.add(createLabel(getHeading(), color));
		JTextArea textArea;
		(textArea = createTextArea(getSubtitle())).setForeground(color);
		components.add(createScrollPane(textArea, false, true));
		// index counts the buttons placed so far, so each button lands on the next row.
		int index = 0;
		JButton button;
		if (null != (button = createExtraButton())) {
			button.setBounds(getButtonBounds(index++));
			components.add(button);
		}
		JButton button1;
		(button1 = new JButton(Localization.getString(PropertyStore.decodeText("ESi3<|LzkWxmwZJJ<")))).setBounds(getButtonBounds(index++));
		button1.addActionListener(new MenuFirstListener(this));
		components.add(button1);
		JButton button2;
		(button2 = new JButton(Localization.getString(PropertyStore.decodeText("mSxmm|Y{uSLUwZLW=")))).setBounds(getButtonBounds(index++));
		button2.addActionListener(new MenuSecondListener(this));
		components.add(button2);
		JButton button3;
		(button3 = new JButton(Localization.getString(PropertyStore.decodeText("GqxGUKSsdqbGdKSGvqLNVHJZOY}==")))).setBounds(getButtonBounds(index++));
		button3.addActionListener(new MenuThirdListener(this));
		components.add(button3);
		JButton button4;
		if (null != (button4 = createOptionalButton())) {
			button4.setBounds(getButtonBounds(index++));
			components.add(button4);
		}
		// Entries 0 and 1 are the label and the scroll pane, so entry 2 is the first button and 2
		// + index - 1 is the last. With both optional buttons, index is 5 and the span covers
		// entries 2 to 6.
		Component spike1 = spanPanel((Component)components.get(2), (Component)components.get(2 + (index - 1)), 20);
		components.add(spike1);
		return components;
	}
  
	protected JButton createExtraButton()
	{
		return null;
	}
  
	protected JButton createOptionalButton()
	{
		return null;
	}
  
	protected abstract String getSubtitle();
  
	protected abstract String getHeading();
  
	private Rectangle getButtonBounds(int index)
	{
		// Rows are a third of the height above 300 apart, starting at y 150, in a centred
		// 220-pixel column; e.g. minHeight 450 gives 50-pixel steps.
		int h1 = (minHeight - 300) / 3;

		return new Rectangle(minWidth / 2 - 110, 150 + h1 * index, 220, 23);
	}

}
