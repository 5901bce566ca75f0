// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.structure.cache;

import java.util.HashMap;
import java.util.Map;

/** Models kept in memory by their caching id. */
public class ModelCache<T> {

    private final Map<Object, T> cache = new HashMap<>();

    public synchronized void addModel(Object id, T model) {
        cache.put(id, model);
    }

    public synchronized T removeModel(Object id) {
        return cache.remove(id);
    }

    public synchronized T get(Object id) {
        return cache.get(id);
    }

    public synchronized void clear() {
        cache.clear();
    }
}
