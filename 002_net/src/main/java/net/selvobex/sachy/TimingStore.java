package net.selvobex.sachy;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps, per depth, the time a search took in milliseconds, keyed by the depth written as a
 * string.
 */
final class TimingStore extends SettingsStore {
    private static final String fileName = StringTable.decode("KDK@@") + BuiltInEngine.name + StringTable.decode("izxwIUSwkUxOienA@");
    private static Map defaultTimes;

    TimingStore() {
        super(defaultTimes, fileName, false);
    }

    @Override
    protected final void saveIfDirty() {
        super.saveIfDirty();
    }

    final long getTime(String key) {
        return getLong(key);
    }

    @Override
    protected final boolean put2(String key, Object value) {
        try {
            return super.put2(key, value);
        } catch (Exception ex) {
            return false;
        }
    }

    static {
        // Defaults for depths 1 to 9. Each deeper level is expected to cost several times the one
        // before.
        defaultTimes = new HashMap();
        defaultTimes.put(Integer.toString(1), 1);
        defaultTimes.put(Integer.toString(2), 2);
        defaultTimes.put(Integer.toString(3), 3);
        defaultTimes.put(Integer.toString(4), 20);
        defaultTimes.put(Integer.toString(5), 200);
        defaultTimes.put(Integer.toString(6), 800);
        defaultTimes.put(Integer.toString(7), 4000);
        defaultTimes.put(Integer.toString(8), 15000);
        defaultTimes.put(Integer.toString(9), 40000);
    }
}
