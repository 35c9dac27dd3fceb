package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Dialog showing the program's version and credits.
 */
@SuppressWarnings("serial")
final class AboutPanel extends BaseDialog
{
	final ChessApp game;
	
/**
 * Create an <code>AboutPanel</code>.
 * @param game <code>ChessApp</code>
 * @return the <code>AboutPanel</code>
 */
	static AboutPanel create(ChessApp game, JFrame parent)
	{
		AboutPanel panel = new AboutPanel(game, parent);
		panel.build();
		return panel;
	}

	private AboutPanel(ChessApp game, JFrame parent)
	{
		super(parent, 110);
		this.game = game;
	}

	@Override
	final List createComponents() {
		List components = new ArrayList();
		Color color;
		// Text colour follows the board style: white for "brick", black for any other style or an
		// unset one.
		if ("brick".equals(game.getSettings().getString(SettingKeys.boardStyleKey)))
			color = Color.WHITE;
		else
			color = Color.BLACK;
		components.add(createLabel(Localization.getString(PropertyStore.decodeText("1KSZHYibWS3w1|i1=")) + PropertyStore.decodeText("FDF==") + Constants.TEXT_A, color));
		JLabel lblCopyrightYear;
		(lblCopyrightYear = new JLabel("\u00A9 2015-2017 Pavel Kovar." + PropertyStore.decodeText("DDU2=") + Localization.getString(PropertyStore.decodeText("NHSGqS3J}SLNU|iz|Yb33")))).setForeground(color);
		lblCopyrightYear.setFont(bodyFont());
		Dimension dimension = titleBounds().getSize();
		// Pinned near the bottom edge: y = minHeight - 20 - label height; e.g. minHeight 400 and
		// height 20 give y 360.
		lblCopyrightYear.setBounds(20, minHeight - 20 - dimension.height, dimension.width, dimension.height);
		components.add(lblCopyrightYear);

		StringBuilder text;
		(text = new StringBuilder()).append(PropertyStore.decodeText("lMbs<KYclMbZuYL7l"));
		String[] section1 = new String[] {
				Localization.getString(PropertyStore.decodeText("9HJ{SYboV|SU3Z3skK}==")) + PropertyStore.decodeText("2ON2=") + Constants.VERSION_TEXT + PropertyStore.decodeText("VDV<w") + FileUtils.capitalize(Localization.getString(game.getSettings().getDisplayKey())),
				Localization.getString(PropertyStore.decodeText("zH3zWSJ&{YibvSxGqYSg=")) + PropertyStore.decodeText("=ON2=") + FileUtils.formatLink(Links.getVersionText(), Constants.TEXT_C)
		};
		appendSection(text, section1);
		String[] section2 = new String[] {
				Localization.getString(PropertyStore.decodeText("KYJN{SbpOHxbeSib}HbsKHSK=")) + PropertyStore.decodeText("NON2=") + FileUtils.formatLink(Links.getVersionText(), "&copy; Pavel Kovar"),
				Localization.getString(PropertyStore.decodeText("SHSGqS3J}KS3hZYN}Wiz3")) + ": &copy; Jana Svobodov\u00E1",
				Localization.getString(PropertyStore.decodeText("YKbSYYYNqZbJZSJ35")) + PropertyStore.decodeText("2ON2="),
					FileUtils.formatLink(PropertyStore.decodeText("gqS3ZS{6WbbsgHNzKYSmGq3{MS7ZIq3NeC7Uv"), PropertyStore.decodeText("VQ7sKYYP1RqswH1JVYbNdV1oVSLPHqLM=")),
				Localization.getString(PropertyStore.decodeText("JY1o}WJmzKiNjHLb|qxGHHSsU")) + PropertyStore.decodeText("=ON2="),
					"&copy; Jana Svobodov\u00E1" + PropertyStore.decodeText("Sbbs}KS2mbbs}KS2mbbs}KS2m") +
					FileUtils.formatLink(PropertyStore.decodeText("SWJovYlW|L3&|qSmHWLGeS3}ZqiW|"), PropertyStore.decodeText("3CCJZYiM3RuzKWS1XjS3MYSZjKSJSWF=="))
		};
		appendSection(text, section2);
		text.append(PropertyStore.decodeText("2IkbWKSZnMR2UYiZvHuc="));
		JScrollPane textPanel;
		(textPanel = createScrollPane(createEditorPane(text.toString(), AppConstants.appName), true, false)).setBounds(textPanel.getX(), textPanel.getY(), textPanel.getWidth() - 110 - 20, textPanel.getHeight());
		components.add(textPanel);
		JButton btnOk;
		(btnOk = createUpperRightButton()).setText(Localization.getString(Localization.BACK_LABEL_KEY));
		btnOk.addActionListener(new AboutOkListener(this));
		components.add(btnOk);
		JButton btnShow;
		(btnShow = createLowerRightButton()).setText(Localization.getString(PropertyStore.decodeText("mSxmm|Y{uSbm8KSK=")));
		btnShow.addActionListener(new AboutBackListener(this));
		components.add(btnShow);
		return components;
	}

	/**
	 * Wraps the lines in one padded div and follows each with the same decoded separator. An empty
	 * array still yields an empty div.
	 */
	private static void appendSection(StringBuilder builder, String[] lines) {
		builder.append("<div style=\"padding-top: 7px; padding-bottom: 3px; padding-left: 10px;\">");
		for (int i = 0; i < lines.length; i++) {
			builder.append(lines[i]);
			builder.append(PropertyStore.decodeText("pzJJpXu1="));
		}
		builder.append(PropertyStore.decodeText("ezk3eKac2"));
	}

	@Override
	final String getSkinKey() {
		return PropertyStore.decodeText("gdiUgZxg=");
	}

}
