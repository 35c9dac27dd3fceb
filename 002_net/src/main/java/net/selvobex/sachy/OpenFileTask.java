package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class OpenFileTask implements Runnable {

	private boolean recordDirectory;
	private File inputFile;
	private ChessController owner;

	OpenFileTask(ChessController parent, boolean isUserAction, File file) {
		owner = parent;
		recordDirectory = isUserAction;
		inputFile = file;
	}

	@Override
	public final void run() {

		// The parent directory is stored only when recordDirectory is false.
		if (!recordDirectory) {
			String parentPath = inputFile.getParent();
			owner.preferences.put(ChessStrings.KEY_LAST_DIRECTORY, parentPath);
		}

		File candidate = inputFile;

		// If the file is missing, each known extension is tried in the listed order, and the first
		// file that exists is used.
		if (!candidate.exists()) {
			String basePath = candidate.getPath();
			for (String extension : new String[]{PgnExporter.formatName, FenNotation.IDENTIFIER, PgnFormat.NAME, CzechNotationFormat.NAME}) {
				File test = new File(basePath + StringTable.decode("=DK@@") + extension);
				if (test.exists()) {
					candidate = test;
					break;
				}
			}
		}

		File resolved = candidate;

		String currentName = resolved.getName();
		String match = currentName.toLowerCase();

		List<GameExporter> exporterList = new ArrayList<>();

		// Exporters whose name ends the lower-cased file name move to the front. Because each one
		// is inserted at index 0, several matches end up in reverse order.
		GameExporter[] allExporters = owner.providers;
		int ceil = allExporters.length;
		int x = 0;
		for (; x < ceil; x++) {
			GameExporter exporter = allExporters[x];
			if (match.endsWith(exporter.getName())) {
				exporterList.add(0, exporter);
			} else {
				exporterList.add(exporter);
			}
		}

		List<GameModel> gameList = null;
		ParseException parseError = null;
		boolean firstAttempt = true;
		String exporterName = null;

		// The first exporter that succeeds wins. IOException moves on silently, and only a
		// ParseException from the first exporter tried is kept for the message.
		for (GameExporter exporter2 : exporterList) {
			try {
				gameList = exporter2.readGames(resolved, owner.preferences);
				exporterName = exporter2.getName();
				break;
			} catch (IOException ex) {
			} catch (ParseException ex) {
				if (firstAttempt) {
					parseError = ex;
				}
			}
			firstAttempt = false;
		}

		String dialogTitle;
		String dialogMsg;

		// A null list means every exporter failed. An empty list and a multi-game file each get
		// their own handling below.
		if (gameList == null) {

			if (parseError != null) {
				dialogTitle = Messages.getString(StringTable.decode("eUOLnvO3Zhe>vhWWvUSK@"));
				dialogMsg = Messages.getString(StringTable.decode("WUO3NUOW|gxZOwJWvUSK@"))
						+ "\n\n"
						+ parseError.getLocalizedMessage();
			} else {
				dialogTitle = Messages.getString(StringTable.decode("WUOLnvO3Zhe>vhWWvUSK@"));
				dialogMsg = Messages.getString(StringTable.decode("8UJmQUJ>|hJmmgOmOUK@@"));
			}

			MenuItem card = new MenuItem(null, dialogTitle, dialogMsg, null, false);
			owner.showScreen(card);
			return;
		}

		if (gameList.size() == 0) {
			String title = Messages.getString(StringTable.decode("UUOLnvO3Zhe>vhWWvUSK@"));
			String content = Messages.getString(StringTable.decode("nUO3NUOWvvx>nkJWvUSK@"));
			MenuItem card = new MenuItem(null, title, content, null, false);
			owner.showScreen(card);
			return;
		}

		if (gameList.size() == 1) {
			GameModel game = gameList.get(0);
			owner.startGame(game, resolved, exporterName);
			return;
		}

		ListEvent chooseDialog = new ListEvent(gameList);
		owner.showScreen(chooseDialog);
	}
}
