package net.selvobex.sachy;

import java.io.IOException;
import java.util.Properties;

/**
 * Engine options of one side (difficulty level, opening book, deepening),
 * kept in the file {@code .<engine>.<side>.properties}.
 */
final class SideEngineOptions {
    private final String fileName;
    private final Properties properties;

    SideEngineOptions(String engineName, int sideIndex) {
        // The file name is built from the engine name and the colour at that index, as
        // ".<engine>.<colour>.properties"; an index outside the colours throws.
        this.fileName = "." + engineName + "." + PieceColor.copyValues()[sideIndex] + ".properties";
        Properties loaded;
        try {
            loaded = Utils.loadProperties(fileName);
        } catch (IOException ex) {
            loaded = new Properties();
        }
        this.properties = loaded;
    }

    /** Options handed to the engine's search. */
    final Properties getProperties() {
        // The search gets a copy, so changes it makes never reach the stored options.
        return (Properties) properties.clone();
    }

    final int getInt(String key) {
        return new EngineOptions(properties).getInt(key);
    }

    /**
     * Each put rewrites the whole file; if the save fails, the value stays in memory only.
     */
    final void put(String key, Object value) {
        properties.put(key, value.toString());
        try {
            Utils.saveProperties(properties, fileName);
        } catch (IOException ex) {
            System.err.println("Could not save engine options: " + ex.getMessage());
        }
    }
}
