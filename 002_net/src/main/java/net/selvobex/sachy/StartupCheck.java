package net.selvobex.sachy;

final class StartupCheck implements Runnable {

	final ChessController owner;

	StartupCheck(ChessController parent) {
		owner = parent;
	}

	@Override
	public final void run() {

		// Status text takes precedence over the update notice.
		String response = owner.getStatusText();

		if (response != null) {
			String title = Messages.getString(StringTable.decode("SeJBug}sSvW3cegmDdRUDgW+CwOsUER0XE<@@"));
			MenuItem card = new MenuItem(null, title, response, null, false);
			owner.showScreen(card);
			return;
		}

		String updateMessage = Messages.getString(StringTable.decode("OeMLieMwUdOwewMogdgw{wWOkeWL>eMowwWM@"));
		Callback followUp = new StartupCheckCallback(this);

		// After the update notice is closed, followUp runs. A null or empty message runs it at
		// once.
		if (updateMessage != null && updateMessage.length() > 0) {
			String title = Messages.getString(StringTable.decode("UveYvdJoAww0UvO3{hJm5h&@@"));
			owner.showScreen(new MenuItem(followUp, title, updateMessage, null, false));
			return;
		}

		followUp.run();
	}

}
