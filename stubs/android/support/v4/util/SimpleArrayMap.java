// Stand-in for support-v4's SimpleArrayMap: a plain key-value map.
package android.support.v4.util;

import java.util.HashMap;

public class SimpleArrayMap<K, V> {
    private final HashMap<K, V> mMap = new HashMap<>();

    public boolean containsKey(Object key) {
        return mMap.containsKey(key);
    }

    public V get(Object key) {
        return mMap.get(key);
    }

    public V put(K key, V value) {
        return mMap.put(key, value);
    }
}
