package net.selvobex.sachy;

import java.awt.Color;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JProgressBar;

@SuppressWarnings("serial")
abstract class ProgressIndicator extends JProgressBar implements Observer
{
	protected GameState model;
	private boolean warned = false;

	/**
	 * Compared with equals, so any Integer 0 passed as the argument matches.
	 */
	private static final Integer ZERO = new Integer(0);

	ProgressIndicator()
	{
		super(0);
		setVisible(false);
		Color color = Color.GRAY;
		setOpaque(false);
		setForeground(new Color(color.getRed(), color.getGreen(), color.getBlue(), 180));
		setUI(new BlackProgressBarUI(this));
	}

    @Override
    public void update(Observable observable, Object obj)
    {
		// -1 hides the bar, -2 leaves it unchanged
		int percent;
		if (-1 == (percent = getProgress())) {
			setVisible(false);
			return;
		}
		if (-2 == percent)
			return;
		boolean brc = true;
		if (model.isAnalyzing()) {
		    setString(Localization.getString(PropertyStore.decodeText("=ZYpvSxbiKYF=")));
		} else {
			int score;
			// A score of 1 clears the text, so the bar falls back to its default percentage
			// string.
			if (1 == (score = model.getScore())) {
				setString(null);
			} else {
				setString(Localization.getString(PropertyStore.decodeText("bKSZHYibWZSJY|b<=")) + PropertyStore.decodeText("FDF==") + score);
			}
			// A zero argument, or a stopped model that was already warned, shows the bar once and
			// then hides it on repeats. Any other update below 100 clears the flag, while 100
			// keeps it.
			if (ZERO.equals(obj) || (model.isStopped() && warned)) {
				brc = !warned;
				warned = true;
			} else {
				if (100 != percent)
					warned = false;
			}
		}
		setVisible(brc);
		setValue(percent);
		setIndeterminate(false);
    }

	abstract int getProgress();

	/**
	 * Must be called before the first update, because update reads model.
	 */
	final void setModel(GameState model)
	{
		setStringPainted(true);
		this.model = model;
		this.model.addObserver(this);
		setMaximum(100);
	}
}
