package net.selvobex.sachy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog listing saved games. The list is read from the holder once, at construction.
 */
final class GameListDialog extends ModalDialog
{
	final Game game;
	private final List gameList;
	
	public GameListDialog(Game game,ListHolder gameListHolder,JFrame parent)
	{
		super(parent,165);
		this.game=game;
		gameList=gameListHolder.getItems();
		initLayout();
	}

	final String getDialogName()
	{
		return "open";
	}
	
	final List createComponents()
	{
		List components=new ArrayList();
		Color fontColor=Color.BLACK;
		JLabel label=createLabel(MessageBundle.getBundle().getString("label_select_game"),fontColor);
		components.add(label);
		
		// The JList gets a new array, so later changes to gameList are not shown.
		JList list=new JList(gameList.toArray(new GameEntry[gameList.size()]));
		list.setSelectionBackground(Colors.GRAY_TRANSLUCENT);
		list.setBackground(Colors.WHITE_TRANSLUCENT);
		list.setForeground(Color.BLACK);
		// The non-opaque list and viewport let the dialog background show through the translucent
		// row colours.
		list.setOpaque(false);
		
		JScrollPane scroll=new JScrollPane(list);
		scroll.setBounds(getBodyBounds());
		scroll.getViewport().setOpaque(false);
		scroll.setBorder(null);
		components.add(scroll);
		JButton confirmButton=createLeftButton();
		confirmButton.addActionListener(new ListSelectHandler(this,list));
		components.add(confirmButton);
		JButton cancelButton=createCancelButton((Runnable)null);
		components.add(cancelButton);
		JPanel highlight=createHighlightPanel(confirmButton,cancelButton,10);
		components.add(highlight);
		list.addMouseListener(new DoubleClickAdapter(this,confirmButton));
		return components;
	}
}
