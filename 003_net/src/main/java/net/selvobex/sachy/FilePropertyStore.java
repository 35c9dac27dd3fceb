package net.selvobex.sachy;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

/**
 * Objekt uchovavajici hodnoty uzivatelskych nastaveni aplikace v souboru.
 *
 */
public class FilePropertyStore extends PropertyStore {

	private String fileName;
	private boolean autoSave;
	private boolean dirty = false;
	
	/**
	 * A missing or unreadable file is not an error. The store starts empty and falls back to
	 * defaults.
	 */
	public FilePropertyStore(Map defaults, String fileName, boolean autoSave) {
		super(defaults);
		this.fileName = fileName;
		this.autoSave = autoSave;
		
		try {
			properties = FileUtils.loadProperties(fileName);
		}
		catch (IOException e) {
			properties = new Properties();
		}
	}

	/**
	 * Ulozi nastaveni, pokud byla od posledniho ulozeni zmenena.
	 */
	protected void saveIfDirty() throws IOException {
		// Writes only if a change was held back since the last save.
		if (dirty) {
			FileUtils.saveProperties(properties, fileName);
			dirty = false;
		}
	}
	
	@Override
	protected boolean storeIfChanged(String key, Object value) throws IOException {
		// The superclass returns true when the value is unchanged, so nothing is written or
		// marked.
		if (super.storeIfChanged(key, value)) {
			return true;
		}
		// With autoSave on, every change is written at once. Otherwise it waits for saveIfDirty.
		if (autoSave) {
			FileUtils.saveProperties(properties, fileName);
		}
		else {
			dirty = true;
		}
		return false;
	}

}
