package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;

final class DifficultyMenu extends SessionDialog {

	private DifficultyMenu(ChessController game, JFrame dialog) {
		super(game, dialog);
	}

	/**
	 * initialize runs before markRulesShown, so the controller is marked only after the dialog's
	 * controls exist.
	 */
	static DifficultyMenu create(ChessController game, JFrame dialog) {
		DifficultyMenu diff = new DifficultyMenu(game, dialog);
		diff.initialize();
		game.markRulesShown();
		return diff;
	}

	@Override
	final String getHeading() {
		return StringTable.decode("JvSW1UJsgvlB5eSOhv<@@");
	}

	@Override
	final List getControls() {
		List buttons = new ArrayList();
		Color color = Color.WHITE;
		buttons.add(createLabel(Messages
				.getString(StringTable.decode("ehwUmew>XwOLehwUcegsUgnYEeK@@")), color));
		String info = String.format(Messages
				.getString(StringTable.decode("ovMo|vMOdeWYig}LeEwU{hRoeEw0UeA@@")), Messages
				.getString(StringTable.decode("5vOU5UOBweO3veOZnvewN")));
		JTextArea textArea = createTextArea(info);
		textArea.setForeground(color);
		buttons.add(createScrollPane(textArea, false, true));

		int index = 0;
		// Every button uses the same play-mode value. Only the skill level in its Defaults
		// differs.
		int randomized = PlayMode.TahPocitace.getValue();
		// Three buttons for skill levels 0 to 2. The label shows the level plus one out of 11, so
		// mode 2 is shown as 3.
		for (int mode = 0; mode <= 2; mode++) {
			Properties properties = new Properties();
			properties.put(OptionKeys.playerDefault, BuiltInEngine.name);
			properties.put(OptionKeys.difficulty, 1);
			properties.put(OptionKeys.skillLevel, mode);
			Defaults delta = new Defaults(properties);
			String level = Messages.getString(StringTable.decode("kvnOkhOZmenLkhwK@") + 1 + StringTable.decode("AvA@@") + mode);

			String buttonName = level + StringTable.decode("jj|h@")
					+ String.format(Messages.getString(StringTable.decode("WdnWAhWLkEJwkweBwdwmDeWW|gwA@")), mode + 1, 11)
					+ StringTable.decode("CC&@@");
			JButton button = new JButton(buttonName);
			// Buttons are centred horizontally and stacked by index++. With scale as identity and
			// dialogHeight 600 the step is (600 - 350) / 2 = 125, giving y = 175, 300 and 425.
			button.setBounds(new Rectangle(dialogWidth / 2 - scale(220) / 2, (dialogHeight - 2 * scale(175)) / 2 * index++ + scale(175), scale(220), scale(23)));
			setSmallFont(button);
			button.addActionListener(new SquareClickListener(this, randomized, delta));
			buttons.add(button);
		}

		// Indices 2 and 4 are the first and last buttons, after the label (0) and the scroll pane
		// (1). Reordering the adds above changes what gets enclosed.
		buttons.add(createEnclosingPanel((Component) buttons.get(2), (Component) buttons.get(4), scale(20)));
		textArea = createTextArea(Messages
				.getString(StringTable.decode("9e}s5e}UKwwBugRmdZOYXvgsdZMOeeJLew&@@")));
		textArea.setForeground(color);
		textArea.setFont(getBodyFont());
		Dimension size = getTitleBounds().getSize();
		// place text near the bottom
		textArea.setBounds(scale(20), dialogHeight - scale(20) * 9 / 2, size.width, size.height << 1);
		buttons.add(textArea);
		return buttons;
	}

}
