package net.selvobex.sachy;

/**
 * Runnable passed to replaceWindow; it reaches the app through the listener's menu.
 */
final class MenuThirdTask implements Runnable
{
	private MenuThirdListener outer;

	MenuThirdTask(MenuThirdListener outer)
	{
		this.outer = outer;
	}
	
	@Override
	public final void run() {
		outer.menu.game.showStatus();
	}
}
