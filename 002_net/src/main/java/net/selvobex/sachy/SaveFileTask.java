package net.selvobex.sachy;

import java.io.File;
import java.io.IOException;

final class SaveFileTask implements Runnable {

	private boolean recordDirectory;
	private File file;
	private String formatName;
	private ChessController owner;

	SaveFileTask(ChessController parent, boolean isUserAction, File saveFile, String exportFormat) {
		owner = parent;
		recordDirectory = isUserAction;
		file = saveFile;
		formatName = exportFormat;
	}

	@Override
	public final void run() {

		if (!recordDirectory) {
			String parentPath = file.getParent();
			owner.preferences.put(ChessStrings.KEY_LAST_DIRECTORY, parentPath);
		}

		File target = file;
		GameExporter exporter = null;

		// The format is chosen in this order: an exact name match ignoring case, then the first
		// exporter that can read the target, then PGN.
		GameExporter[] providerList = owner.providers;
		int count = providerList.length;
		int index = 0;
		for (; index < count; index++) {
			GameExporter candidate = providerList[index];
			if (candidate.getName().equalsIgnoreCase(formatName)) {
				exporter = candidate;
				break;
			}
		}

		if (exporter == null) {
			GameExporter[] providerList1 = owner.providers;
			count = providerList1.length;
			index = 0;
			for (; index < count; index++) {
				GameExporter candidate = providerList1[index];
				if (candidate.canRead(target)) {
					exporter = candidate;
					break;
				}
			}
		}

		// Czech notation is never written; PGN is used in its place.
		if (exporter == null || exporter.getName().equals(CzechNotationFormat.NAME)) {
			exporter = PgnExporter.getInstance();
		}

		String baseName = target.getName();
		// An extension is appended only when neither the chosen exporter nor Czech notation
		// recognises the name.
		if (!exporter.canRead(target) && !CzechNotationFormat.getInstance().canRead(target)) {
			String format = exporter.getName();
			String newName = baseName + StringTable.decode("KDK@@") + format;
			target = new File(target.getParentFile(), newName);
		}

		owner.game.prepare();

		try {

			exporter.writeGame(target, owner.preferences, owner.game.getCurrentGame(), owner.game.getSelectedIndex());

			// Recent files and the format are recorded only after a successful write, and only
			// when recordDirectory is false.
			if (!recordDirectory) {
				owner.session.getRecentFiles().add(target);
				owner.session.setFormatName(exporter.getName());
			}

			ChessController.showMessageText(owner, Messages.getString(StringTable.decode("nUS+iwn+huwsu")));

		} catch (IOException ex) {
			String title = Messages.getString(StringTable.decode("LUOLnvO3ZUwYPwJWvUSK@"));
			String content = Messages.getString(StringTable.decode("=UJmQUJ>nwSOhgOmOUK@@"));
			MenuItem card = new MenuItem(null, title, content, null, false);
			owner.showScreen(card);
		}

	}

}
