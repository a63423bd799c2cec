package cache;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory copy of one game DB table. setLoaded(true) starts a load: removeStale then drops
 * the entries that were not put since, so a reload leaves only the rows read back.
 */
public class CacheTable {
    private final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();
    private final Set<String> putSinceLoad = new HashSet<>();
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public synchronized void setLoaded(boolean loaded) {
        this.loaded = loaded;
        putSinceLoad.clear();
    }

    public CacheEntry get(String key) {
        return entries.get(key);
    }

    public synchronized void put(String key, CacheEntry entry) {
        entries.put(key, entry);
        putSinceLoad.add(key);
    }

    public synchronized void removeStale() {
        entries.keySet().retainAll(putSinceLoad);
    }
}
