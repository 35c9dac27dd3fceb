package net.selvobex.sachy;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

final class GameMenuListener implements MenuListener {
	
	private MainWindowBuilder frame;
	
	GameMenuListener(final MainWindowBuilder reference) {
		this.frame = reference;
	}
	
	@Override
	public final void menuSelected(final MenuEvent event) {
		frame.startMenu.removeAll();
		if (frame.game.getHistory().size() > 0) {
			frame.startMenu.add(frame.createResumeItem());
			frame.startMenu.addSeparator();
		}
		frame.startMenu.add(frame.createNewGameItem());
		frame.startMenu.add(frame.getGameOpenItem());
		frame.startMenu.addSeparator();
		frame.startMenu.add(frame.getGameSaveItem());
		frame.startMenu.addSeparator();
		frame.startMenu.add(frame.getQuitItem());
		UiUtils.updateEnabledState(frame.getGameOpenItem(), frame.game.getConfig(),
				frame.game.getTheme());
		UiUtils.updateEnabledState(frame.getGameSaveItem(), frame.game.getConfig(),
				frame.game.getTheme());
	}
	
	@Override
	public final void menuDeselected(final MenuEvent event) {
	}
	
	@Override
	public final void	menuCanceled(final MenuEvent event) {
	}
}
