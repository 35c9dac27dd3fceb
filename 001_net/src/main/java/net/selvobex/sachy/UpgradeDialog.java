package net.selvobex.sachy;

import javax.swing.JButton;
import javax.swing.JFrame;

final class UpgradeDialog extends MenuPanel
{
	private final FlagHolder upgradeSettings;
	
	public UpgradeDialog(Game game,FlagHolder upgradeSettings,JFrame parent)
	{
		super(game,parent);
		this.upgradeSettings=upgradeSettings;
		initLayout();
	}

	final String getDialogName()
	{
		return "upgrade";
	}
	
	protected final JButton getOptionalButton()
	{
		JButton anotherButton;
		// The button is chosen in order: new game when undo() is 0, rematch when there are moves,
		// otherwise return.
		if(owner.getState().undo()==0)
		{
			anotherButton=new JButton(MessageBundle.getBundle().getString("button_new_game"));
			anotherButton.addActionListener(new UpgradeNewGameListener(this));
			return anotherButton;
		}
		else if(owner.getState().getMoves()!=null)
		{
			anotherButton=new JButton(MessageBundle.getBundle().getString("item_rematch"));
			anotherButton.addActionListener(new RematchListener(this));
			return anotherButton;
		}
		anotherButton=new JButton(MessageBundle.getBundle().getString("button_return"));
		anotherButton.addActionListener(new CloseDialogListener(this));
		return anotherButton;
	}

	protected final String getHeading()
	{
		return MessageBundle.getBundle().getString("label_upgrade");
	}

	protected final String getSubtitle()
	{
		if(upgradeSettings.getFlag()) return MessageBundle.getBundle().getString("label_upgrade_explicit");
		else return MessageBundle.getBundle().getString("label_upgrade_implicit");
	}
}
