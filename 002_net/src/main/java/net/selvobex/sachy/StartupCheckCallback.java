package net.selvobex.sachy;

final class StartupCheckCallback implements Callback {

	private StartupCheck task;

	StartupCheckCallback(StartupCheck job) {
		task = job;
	}

	@Override
	public final void run() {
		// Runs after the update notice, or straight away, and shows the update link.
		LabelEvent linkHandler = new LabelEvent(AppInfo.getUpdateUrl());
		task.owner.showScreen(linkHandler);
	}

}
