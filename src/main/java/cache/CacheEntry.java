package cache;

/**
 * One key-value row of a game DB table: the value is text, and type says how to read it
 * ("string", "number" or "boolean").
 */
public class CacheEntry {
    public String key;
    public String value;
    public String type;

    public CacheEntry(String key, String value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public boolean isBoolean() {
        return "boolean".equals(type);
    }

    public boolean isNumber() {
        return "number".equals(type);
    }
}
