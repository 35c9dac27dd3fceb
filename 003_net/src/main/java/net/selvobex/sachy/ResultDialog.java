package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Gameover dialogbox
 */
final class ResultDialog extends BaseDialog {
	private final GameResult winner;
	private final GameEndReason endReason;
	final ChessApp game;

	private ResultDialog(ChessApp game, JFrame jFrame) {
		super(jFrame, 110);
		this.game = game;
		// Winner and end reason are read once here, so later game changes do not show in the
		// dialog.
		winner = game.getGame().getWinner();
		endReason = game.getGame().getEndReason();
	}

	/**
	 * Use this factory; build must run after the constructor has set winner and endReason.
	 */
	static ResultDialog create(ChessApp game, JFrame frame) {
		ResultDialog panel = new ResultDialog(game, frame);
		panel.build();
		return panel;
	}

	@Override
	final List createComponents() {
		List arrayList = new ArrayList();
		// White text on the brick board style, black on every other style.
		Color menuForeground = "brick".equals(game.getSettings().getString(SettingKeys.boardStyleKey)) ? Color.WHITE : Color.BLACK;
		//endReason in menuForeground color
		JLabel createLabel = createLabel(Localization.getString(endReason.toString()), menuForeground);
		createLabel.setLocation(createLabel.getX(), createLabel.getY() - 7);
		arrayList.add(createLabel);
		//winner label
		JLabel headerLabel = new JLabel(Localization.getString(winner.toString()));
		headerLabel.setForeground(Color.DARK_GRAY);
		headerLabel.setFont(bodyFont().deriveFont(0));
		Dimension size = titleBounds().getSize();
		// Vertically centred on half of minHeight; minHeight 100 and a height of 30 give y 35.
		headerLabel.setBounds(20, minHeight / 2 - size.height / 2, size.width, size.height);
		arrayList.add(headerLabel);
		//ok button
		JButton createOkButton = createLeftButton();
		createOkButton.setText(Localization.getString(PropertyStore.decodeText("SYYsn|xZ3SiZk")));
		createOkButton.addActionListener(new DialogCloseListener(this));
		arrayList.add(createOkButton);
		//cancelbutton
		JButton createCancelButton = createCloseButton(null);
		createCancelButton.setText(Localization.getString(Localization.TITLE_KEY));
		createCancelButton.addActionListener(new RestartListener(this));
		arrayList.add(createCancelButton);

		arrayList.add(boundsPanel(new Component[]{headerLabel, createOkButton, createCancelButton}, 10));
		return arrayList;
	}

	@Override
	final String getSkinKey() {
		return PropertyStore.decodeText("ZdiUgZxg=");
	}
}
