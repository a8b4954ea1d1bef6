package app.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * A cache that indexes its nodes by key in a hash map
 *
 * @param <K>
 *         the cache key type
 * @param <V>
 *         the cache value type
 */
public class MapCache<K, V> extends BaseCache<K, V> {
    /**
     * Holds the key index beside the nodes in BaseCache. remove must update both.
     */
    private HashMap<K, CacheNode<K, V>> nodes = new HashMap<K, CacheNode<K, V>>();

    /**
     * Returns whether a {@link Map.Entry} associated with the provided key exists in the cache
     *
     * @param key
     *         the key
     * @return {@code true} if the cache contains the key, {@code false} otherwise
     */
    public boolean contains(K key) {
        return nodes.containsKey(key);
    }

    @Override
    protected CacheNode<K, V> findNode(K key) {
        return nodes.get(key);
    }

    /**
     * Associates the given value with the given key if and only if the key is not already in the cache
     *
     * @param key
     *         the key
     * @param value
     *         the value
     * @return the value already associated with the key; {@code null} if there was none
     */
    @Override
    public V put(K key, V value) {
        // First write wins. An existing key keeps its value, and the new value is dropped.
        CacheNode<K, V> last = findNode(key);
        if (last != null) {
            return last.value;
        }
        nodes.put(key, createNode(key, value));
        return null;
    }

    /**
     * Removes the {@link java.util.Map.Entry} associated with the given key from the cache
     *
     * @param key
     *         the key
     * @return the removed value
     */
    @Override
    public V remove(K key) {
        final V previous = super.remove(key);
        // The map entry is removed after the base removal, so findNode can still find the node
        // during super.remove.
        nodes.remove(key);
        return previous;
    }

    /**
     * Returns the entry associated with the key in the cache, or {@code null} if no such entry exists
     *
     * @param key
     *         the key
     * @return the entry
     */
    public Map.Entry<K, V> getEntry(K key) {
        // Two lookups. A key mapped to null in the map would throw here, but put never stores null
        // nodes unless createNode returns one.
        if (contains(key)) {
            return nodes.get(key).entry;
        }
        return null;
    }

}
