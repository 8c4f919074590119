/*
 * Hands out one shared instance per class, built with the no-argument constructor and cached
 * behind a weak reference keyed by the class. The common case is a read without a lock; on a miss,
 * creation is serialized on the map. Once nothing else holds an instance, the garbage collector
 * may clear it, and the next call builds a new one. State kept in the instance can therefore be
 * lost between calls.
 */
package alnenex.common.factory;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceSingleFactory {

    /**
     * ConcurrentHashMap lets the first read, done without the lock, run alongside puts made under
     * the lock.
     */
    private static Map<Class, WeakReference<Object>> weakReferenceMap = new ConcurrentHashMap<>();

    public static <E> E getInstance(Class<E> clazz) {
        WeakReference<Object> reference = weakReferenceMap.get(clazz);
        Object instance = getInstanceFromMap(reference);
        if (instance == null) {
            synchronized (weakReferenceMap) {
                // re-read under the lock, another thread may have created the instance meanwhile
                instance = getInstanceFromMap(weakReferenceMap.get(clazz));
                if (instance == null) {
                    try {
                        // If construction fails, the exception is printed, a reference to null is
                        // stored, and null is returned. The next call sees null and tries to build
                        // the instance again.
                        instance = clazz.newInstance();
                    } catch (InstantiationException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    weakReferenceMap.put(clazz, new WeakReference<>(instance));
                }
            }
        }
        // Unchecked cast; this method only ever stores an instance of clazz under the key clazz.
        return (E) instance;
    }

    private static Object getInstanceFromMap(WeakReference<Object> reference) {
        return reference == null ? null : reference.get();
    }
}
