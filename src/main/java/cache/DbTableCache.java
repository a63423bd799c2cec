package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cached game DB tables by name; a table is made empty on first use.
 */
public class DbTableCache {
    private static final Map<String, CacheTable> TABLES = new ConcurrentHashMap<>();

    public static CacheTable getTable(String name) {
        return TABLES.computeIfAbsent(name, n -> new CacheTable());
    }
}
