package net.selvobex.sachy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

///Dialog for setting up engines
final class EngineSettingsPanel extends AbstractDialog {

	final ChessController owner;
	final int playerIndex;
	private final EngineOption playerConfig;
	
	String enginePath;
	
	private final JLabel pathLabel = new JLabel();
	private final Font labelFont;
	
	final JCheckBox depthCheckBox = new JCheckBox();
	final JSpinner depthSpinner = new JSpinner();
	private final JLabel depthLabel = new JLabel(Messages.getString(StringTable.decode("ekOL/kOwkexUNvA@@")));
	private final JLabel depthUnitLabel = new JLabel(Messages.getString(StringTable.decode("akJsrkJUIhaBN")));
	final JCheckBox timeCheckBox = new JCheckBox();
	private final JLabel timeLabel = new JLabel(Messages.getString(StringTable.decode("SkJsrkJUQhSZ1")));
	final JSpinner timeSpinner = new JSpinner();
	private final JLabel timeUnitLabel = new JLabel(Messages.getString(StringTable.decode("JhJZIh}01eWLueS>ggO03gxz@")));

	private final JButton browseButton = new JButton(Messages.getString(StringTable.decode("GwemIUx>mgOwOhn+ne&@@")));
	private final JButton useButton = createLeftButton();

	private EngineSettingsPanel(ChessController owner, IntEvent event, JFrame owner2) {

		super(owner2, 110);
		
		this.owner = owner;
		
		// The event value is the index into the preferences' engine array.
		this.playerIndex = event.getValue();
		
		this.playerConfig = owner.getPreferences().getEngines()[playerIndex];
		this.enginePath = playerConfig.getStringValue(OptionKeys.lastResult);
		
		labelFont = UiFont.getFont().deriveFont(scale(11F));
		
	}

	/**Creates and initializes the dialog.*/
	static EngineSettingsPanel create(ChessController owner, IntEvent event, JFrame frame) {
		EngineSettingsPanel panel = new EngineSettingsPanel(owner, event, frame);
		panel.initialize();
		return panel;
	}

	@Override
	final List getControls() {
		
		List ret = new ArrayList();
		
		JLabel label = createLabel(Messages.getString(StringTable.decode("ZenwevOBevJmkvJUKUOZk")), Color.BLACK);
		label.setLocation(label.getX(), label.getY() - scale(7));
		ret.add(label);
		
		Rectangle r = getBodyBounds();
		Point p1 = r.getLocation();
		p1.move(p1.x, p1.y - (scale(7) << 1));
		Dimension dim = r.getSize();
		
		// Vertically centres 23-high controls in a 55-high panel, plus 4; unscaled, (55 - 23) / 2
		// + 4 = 20.
		int u = (scale(55) - scale(23)) / 2 + scale(4);
		
		JPanel panel;
		
		//cesta k motoru
		
		panel = new RoundedPanel();
		panel.setBounds(p1.x, p1.y, dim.width, scale(55));
		panel.setBorder(SwingStyles.createLabeledBorder(Messages.getString(StringTable.decode("xhO3hex>wUO3NvA@@")), Color.BLACK, labelFont, Colors.transparent));
		// Splits the width left over by three 110-wide buttons into four gaps, e.g. width 400
		// gives (400 - 330) / 4 = 17 and x = 20.
		int xOffset = (dim.width - 3 * scale(110)) / 4, x = xOffset + scale(3);
		ret.add(panel);
		
		browseButton.setSize(scale(110), scale(23));
		browseButton.setLocation(x, u);
		setSmallFont(browseButton);
		panel.add(browseButton);
		browseButton.addActionListener(new BrowseActionListener(this));
		
		// The label takes the rest of the row after the button and two gaps.
		pathLabel.setSize(panel.getWidth() - x - browseButton.getWidth() - (xOffset << 1), scale(23));
		setSmallFont(pathLabel);
		Point p2 = new Point(browseButton.getLocation());
		p2.translate(browseButton.getWidth() + xOffset, 0);
		pathLabel.setLocation(p2);
		panel.add(pathLabel);
		
		//hloubka prohledavani
		
		int difficulty = playerConfig.getIntValue(OptionKeys.difficulty);
		
		panel = new RoundedPanel();
		// Panels start at 0, 4/3 and 8/3 of the panel height, i.e. a third of a panel apart;
		// unscaled 0, 73 and 146.
		panel.setBounds(p1.x, p1.y + (scale(55) << 2) / 3, dim.width, scale(55));
		panel.setBorder(SwingStyles.createLabeledBorder(Messages.getString(StringTable.decode("=hwUvenWgew+Okw}@")), Color.BLACK, labelFont, Colors.transparent));
		ret.add(panel);
		
		depthCheckBox.setSize(scale(23), scale(23));
		depthCheckBox.setLocation(xOffset, u);
		// A negative value means the depth limit is off; its magnitude is still the spinner value.
		// Zero counts as on.
		depthCheckBox.setSelected(difficulty >= 0);
		panel.add(depthCheckBox);
		
		depthLabel.setSize(depthLabel.getFontMetrics(labelFont).stringWidth(depthLabel.getText()), scale(23));
		setSmallFont(depthLabel);
		p2 = new Point(depthCheckBox.getLocation());
		p2.translate(depthCheckBox.getWidth() + scale(5), 0);
		depthLabel.setLocation(p2);
		panel.add(depthLabel);
		
		// Kept within the spinner range 1..99, e.g. -120 becomes 99 and 0 becomes 1.
		int depthDefValue = Math.abs(difficulty);
		if(depthDefValue <= 0) {
			depthDefValue = 1;
		}
		if(depthDefValue > 99) {
			depthDefValue = 99;
		}
		depthSpinner.setModel(new SpinnerNumberModel(depthDefValue, 1, 99, 1));
		depthSpinner.setSize(scale(55), scale(30));
		Dimension miniSize = new Dimension(scale(30), scale(30) / 2);
		depthSpinner.getComponent(0).setPreferredSize(miniSize);
		depthSpinner.getComponent(1).setPreferredSize(miniSize);
		((JComponent)depthSpinner.getComponent(2)).setBorder(SwingStyles.createFramedBorder(Colors.transparent, scale(5)));
		setSmallFont(depthSpinner);
		Point p3 = new Point(depthLabel.getLocation());
		// Negative, (23 - 30) / 2 = -3 after truncation, so the 30-high spinner sits centred on
		// the 23-high row. The unit label moves back by -i.
		int i = (scale(23) - scale(30)) / 2;
		p3.translate(depthLabel.getWidth() + scale(5), i);
		depthSpinner.setLocation(p3);
		SwingStyles.styleSpinnerEditor(depthSpinner);
		panel.add(depthSpinner);
		
		depthUnitLabel.setSize(scale(150), scale(23));
		setSmallFont(depthUnitLabel);
		p2 = new Point(depthSpinner.getLocation());
		p2.translate(depthSpinner.getWidth() + scale(5), -i);
		depthUnitLabel.setLocation(p2);
		panel.add(depthUnitLabel);
		
		depthCheckBox.addActionListener(new DepthToggleListener(this));
		
		//casovy limit
		
		long cl = playerConfig.getLongValue(OptionKeys.timeLimit);
		
		panel = new RoundedPanel();
		panel.setBounds(p1.x, p1.y + (scale(55) << 3) / 3, dim.width, scale(55));
		panel.setBorder(SwingStyles.createLabeledBorder(Messages.getString(StringTable.decode("GhO3hex>wkOobe<@@")), Color.BLACK, labelFont, Colors.transparent));
		ret.add(panel);
		
		timeCheckBox.setSize(scale(23), scale(23));
		timeCheckBox.setLocation(xOffset, u);
		// A time limit counts as on only when positive; as with depth, the magnitude is the
		// spinner value.
		timeCheckBox.setSelected(cl > 0L);
		panel.add(timeCheckBox);
		
		timeLabel.setSize(timeLabel.getFontMetrics(labelFont).stringWidth(timeLabel.getText()), scale(23));
		setSmallFont(timeLabel);
		p2 = new Point(timeCheckBox.getLocation());
		p2.translate(timeCheckBox.getWidth() + scale(5), 0);
		timeLabel.setLocation(p2);
		panel.add(timeLabel);
		
		int timeDefValue = (int)Math.abs(cl);
		timeSpinner.setModel(new SpinnerNumberModel(timeDefValue, 1, 360000000, 1));
		timeSpinner.setSize(scale(90), scale(30));
		timeSpinner.getComponent(0).setPreferredSize(miniSize);
		timeSpinner.getComponent(1).setPreferredSize(miniSize);
		((JComponent)timeSpinner.getComponent(2)).setBorder(SwingStyles.createFramedBorder(Colors.transparent, scale(5)));
		setSmallFont(timeSpinner);
		p3 = new Point(timeLabel.getLocation());
		p3.translate(timeLabel.getWidth() + scale(5), i);
		timeSpinner.setLocation(p3);
		SwingStyles.styleSpinnerEditor(timeSpinner);
		panel.add(timeSpinner);
		
		timeUnitLabel.setSize(scale(150), scale(23));
		setSmallFont(timeUnitLabel);
		p2 = new Point(timeSpinner.getLocation());
		p2.translate(timeSpinner.getWidth() + scale(5), -i);
		timeUnitLabel.setLocation(p2);
		panel.add(timeUnitLabel);
		
		timeCheckBox.addActionListener(new TimeToggleListener(this));
		
		//tlacitka
		
		useButton.addActionListener(new SettingsActionListener(this));
		ret.add(useButton);
		
		JButton cancelButton = createActionButton(null);
		ret.add(cancelButton);
		
		ret.add(createEnclosingPanel(useButton, cancelButton, scale(20) / 2));
		
		//uvodni nacteni parametru
		
		updatePathLabel();
		// Runs after all controls exist, because updatePathLabel measures the laid-out label.
		updateDepthControls();
		updateTimeControls();
		
		return ret;
		
	}
	
	/**
	 * Cuts the path from the front, dropping four characters at a time behind a fixed prefix until
	 * it fits the label. Use is enabled only for a path whose file exists. Focus goes to Use,
	 * otherwise to Browse.
	 */
	final void updatePathLabel() {
		
		boolean b = false;
		if(enginePath != null) {
			String s = enginePath;
			while(true) {
				int w = pathLabel.getFontMetrics(labelFont).stringWidth(s);
				if(w > pathLabel.getWidth()) {
					s = StringTable.decode("CClpQ") + s.substring(4);
				} else {
					pathLabel.setText(s);
					// Existence is checked on the full path, not on the shortened text.
					b = (new File(enginePath)).exists();
					break;
				}
			}
		} else {
			// With no path, Use stays disabled.
			pathLabel.setText(null);
		}
		useButton.setEnabled(b);
		if(b) {
			useButton.requestFocusInWindow();
		} else {
			browseButton.requestFocusInWindow();
		}
		
	}
	
	final void updateDepthControls() {
		boolean b = depthCheckBox.isSelected();
		depthLabel.setEnabled(b);
		depthSpinner.setEnabled(b);
		depthUnitLabel.setEnabled(b);
	}
	
	final void updateTimeControls() {
		boolean b = timeCheckBox.isSelected();
		timeLabel.setEnabled(b);
		timeSpinner.setEnabled(b);
		timeUnitLabel.setEnabled(b);
	}

	@Override
	final String getHeading() {
		return StringTable.decode("11nBn");
	}

}
