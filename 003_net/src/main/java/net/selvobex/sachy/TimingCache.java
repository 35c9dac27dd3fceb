package net.selvobex.sachy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * File-backed per-depth timing table keyed by the depth as a string. The static map supplies the
 * starting values.
 */
final class TimingCache extends FilePropertyStore {
    
    private static final String cacheFileName = 
            PropertyStore.decodeText("II}==") + 
            ChessSearch.cachePath + 
            PropertyStore.decodeText("YPxS5ZLS|Zx3eYih=");
    
    private static Map depthTimes;

    static {
        // Times grow steeply with depth, for example 343 at depth 6 and 36971 at depth 9.
        depthTimes = new HashMap();
        depthTimes.put(Integer.toString(1), 10);
        depthTimes.put(Integer.toString(2), 22);
        depthTimes.put(Integer.toString(3), 41);
        depthTimes.put(Integer.toString(4), 50);
        depthTimes.put(Integer.toString(5), 96);
        depthTimes.put(Integer.toString(6), 343);
        depthTimes.put(Integer.toString(7), 1806);
        depthTimes.put(Integer.toString(8), 8329);
        depthTimes.put(Integer.toString(9), 36971);
    }
    
    TimingCache() {
        super(depthTimes, cacheFileName, false);
    }
    
    @Override
    protected final void saveIfDirty() {
        try {
            super.saveIfDirty();
        } catch (IOException e) {
            System.err.println(
                    PropertyStore.decodeText("3Xb{|WW1bWJ{ZNSUZSbwXNSUZ{33OYb3OVbhq"));
        }
    }
    
    @Override
    protected final boolean storeIfChanged(String key, Object value) {
        try {
            return super.storeIfChanged(key, value);
        } catch (Exception e) {
            return false;
        }
    }
    
}
