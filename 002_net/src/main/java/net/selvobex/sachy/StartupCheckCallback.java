package net.selvobex.sachy;

final class StartupCheckCallback implements Action2 {

	private StartupCheck task;

	StartupCheckCallback(StartupCheck job) {
		task = job;
	}

	@Override
	public final void run() {
		LinkHandler linkHandler = new LinkHandler(AppInfo.getUpdateUrl());
		task.owner.showLabel(linkHandler);
	}

}
