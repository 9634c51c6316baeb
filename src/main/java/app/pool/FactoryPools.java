/*
 * Wraps androidx object pools so that acquire creates a fresh object from a factory when the inner
 * pool is empty, and release runs a resetter before handing the object back. Static helpers build
 * these wrappers over a caller's pool, over a SynchronizedPool of a given size, or for ArrayLists
 * that are cleared on release, with a default capacity of 20. For Poolable objects, acquire sets
 * the released flag on the object's ReleaseVerifier to false and release sets it to true.
 */
package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

public final class FactoryPools {
    /**
     * One no-op resetter is shared across element types. emptyResetter casts it to any T, which
     * works because reset never touches its argument.
     */
    public static final Resetter<Object> EMPTY_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
        }
    };

    public static <T extends Poolable> Pool<T> createPool(Pool<T> pool, Factory<T> factory) {
        return createPool(pool, factory, emptyResetter());
    }

    public static <T> Pool<T> createPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static <T> Resetter<T> emptyResetter() {
        return (Resetter<T>) EMPTY_RESETTER;
    }

    /**
     * SynchronizedPool locks around acquire and release. size limits how many released objects are
     * kept, not how many can be created.
     */
    public static <T extends Poolable> Pool<T> createPoolOfSize(int size, Factory<T> factory) {
        return createPool(new SynchronizedPool<>(size), factory);
    }

    public static <T> Pool<List<T>> createListPool() {
        return createListPoolOfSize(20);
    }

    public static <T> Pool<List<T>> createListPoolOfSize(int size) {
        return createPool(new SynchronizedPool<>(size), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> object) {
                // Clearing on release means a list acquired later always starts empty.
                object.clear();
            }
        });
    }

    public static final class FactoryPool<T> implements Pool<T> {
        public final Factory<T> factory;
        public final Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the inner pool means it holds no released objects, so a new one is made.
            // Creation is never capped or blocked.
            T result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // The flag is cleared on reused and newly created objects alike, so a fresh object is
            // also marked as in use.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // The flag is set before reset and before the inner release, so the object is marked
            // released even when a full inner pool refuses it.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setReleased(true);
            }
            // When the inner pool is full, release returns false and the already reset object is
            // not kept.
            this.resetter.reset(instance);
            return this.pool.release(instance);
        }
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public interface Poolable {
        ReleaseVerifier getVerifier();
    }

    public interface Factory<T> {
        T create();
    }
}
