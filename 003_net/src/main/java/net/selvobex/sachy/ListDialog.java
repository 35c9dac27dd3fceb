package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

final class ListDialog extends BaseDialog {
	final ChessApp game;
	private final List items;
	
	private ListDialog(final ChessApp a,final ItemList i,final JFrame frame) {
		super(frame,165);
		game=a;
		items=i.getItems();
	}
	
	static ListDialog create(final ChessApp x,final ItemList i,final JFrame frame) {
		ListDialog z=new ListDialog(x,i,frame);
		z.build();
		return z;
	}
	
	/**
	 * For the "brick" board style the label is black and gets an extra bounds panel; otherwise it
	 * is white.
	 */
	final List createComponents() {
		final List list=new ArrayList();
		final boolean paint="brick".equals(game.getSettings().getString(SettingKeys.boardStyleKey));
		final Color b=paint?Color.BLACK:Color.WHITE;
		JLabel label=createLabel(Localization.getString(PropertyStore.decodeText("bYJN{SbpOK3{dSbGuq3Z}Hb}=")),b);
		list.add(label);
		if (paint) {
			list.add(boundsPanel(new Component[]{label},10));
		}
		final Color focus=Color.BLACK;
		// The list gets a copy of items taken now; later changes to items don't reach it.
		final JList positions=new JList((GameRecord[])items.toArray(new GameRecord[items.size()]));
		positions.setSelectionBackground(ColorTheme.shadow);
		positions.setBackground(ColorTheme.highlight);
		positions.setForeground(focus);
		// Non-opaque list and viewport let the dialog background show through.
		positions.setOpaque(false);
		JScrollPane load=new JScrollPane(positions);
		load.setBounds(contentBounds());
		load.getViewport().setOpaque(false);
		load.setBorder(null);
		list.add(load);
		JButton text=createLeftButton();
		text.addActionListener(new ActivationListener(this,positions));
		list.add(text);
		JButton disabled=createCloseButton((Runnable)null);
		list.add(disabled);
		list.add(spanPanel(text,disabled,10));
		// DoubleClickAdapter receives the same button that carries ActivationListener.
		positions.addMouseListener(new DoubleClickAdapter(this,text));
		return list;
	}
	
	final String getSkinKey() {
		return PropertyStore.decodeText("iZJspKic=");
	}
}
