package net.selvobex.sachy;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * A menu screen whose subtitle is the text keyed by the StatusMessage and whose extra button
 * depends on the state of the game.
 */
final class UpgradeDialog extends MenuScreen {
	private final StatusMessage model;
	final ChessApp controller;
	
	private UpgradeDialog(final ChessApp controller,final StatusMessage model,final JFrame window) {
		super(controller,window);
		this.model=model;
		this.controller=controller;
	}
	
	/**
	 * build() runs only after the constructor has finished, so the overridden getters already see
	 * model and controller set.
	 */
	static UpgradeDialog create(final ChessApp controller,final StatusMessage status,final JFrame window) {
		UpgradeDialog regard=new UpgradeDialog(controller,status,window);
		regard.build();
		return regard;
	}
	
	/**
	 * No pieces gives the confirm button even when moves exist. Otherwise a non-null move list
	 * gives the start button, and anything else the close button.
	 */
	protected final JButton createOptionalButton() {
		if (controller.getGame().getPieces()==0) {
			JButton disabled=new JButton(Localization.getString(PropertyStore.decodeText("WWxZ3ZYNvWboY|bNKW3&Y")));
			disabled.addActionListener(new ConfirmActionListener(this));
			return disabled;
		} else if (controller.getGame().getMoves()!=null) {
			JButton loop=new JButton(Localization.getString(Localization.TITLE_KEY));
			loop.addActionListener(new StartActionListener(this));
			return loop;
		} else {
			JButton button=new JButton(Localization.getString(PropertyStore.decodeText("5SYU5ZxGUWiSKZxU3K}==")));
			button.addActionListener(new CloseActionListener(this));
			return button;
		}
	}
	
	protected final String getHeading() {
		return Localization.getString(PropertyStore.decodeText("UZJs5HJUV|Lz|ZS{HYc=="));
	}
	
	protected final String getSubtitle() {
		// The message is a localization key, not finished text.
		return Localization.getString(model.getMessage());
	}
	
	final String getSkinKey() {
		return PropertyStore.decodeText("3gb&3HLUiHh==");
	}
}
