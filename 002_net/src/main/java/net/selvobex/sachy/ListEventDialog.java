package net.selvobex.sachy;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** Lets the user choose one of the games of a file. */
final class ListEventDialog extends AbstractDialog implements ActionListener {

	private final ChessController app;

	private final List games;

	private JList list;

	private ListEventDialog(ChessController app, ListEvent event, JFrame owner) {
		super(owner, 495, 330);
		this.app = app;
		this.games = event.getItems();
	}

	static ListEventDialog create(ChessController app, ListEvent event, JFrame owner) {
		ListEventDialog dialog = new ListEventDialog(app, event, owner);
		dialog.initialize();
		return dialog;
	}

	@Override
	final String getHeading() {
		return "open";
	}

	@Override
	final List getControls() {
		List controls = new ArrayList();
		controls.add(createLabel(Messages.getString("title_open"), Color.WHITE));
		String[] names = new String[games.size()];
		for (int i = 0; i < names.length; i++) {
			// Numbered from 1 for the user; the index into games stays 0-based.
			names[i] = (i + 1) + ". " + PgnExporter.formatTags((GameModel) games.get(i));
		}
		list = new JList(names);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The first game is preselected so OK works at once; with an empty list nothing gets
		// selected.
		list.setSelectedIndex(0);
		list.setFont(getBodyFont());
		JScrollPane pane = new JScrollPane(list);
		pane.setBounds(getBodyBounds());
		controls.add(pane);
		JButton ok = createLeftButton();
		ok.addActionListener(this);
		controls.add(ok);
		JButton cancel = createActionButton(null);
		controls.add(cancel);
		controls.add(createEnclosingPanel(ok, cancel, scale(20) / 2));
		return controls;
	}

	/** Starts the chosen game. */
	@Override
	public final void actionPerformed(ActionEvent event) {
		int index = list.getSelectedIndex();
		// This runs before the game starts, and also when nothing is selected.
		DialogObserver.setCurrentWindow(this, null);
		// An index of -1 means no selection, so no game is started.
		if (index >= 0) {
			app.startGame((GameModel) games.get(index), null, null);
		}
	}
}
