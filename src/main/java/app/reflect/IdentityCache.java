/*
 * Maps keys to values by reference identity in a fixed array of chained buckets picked from
 * System.identityHashCode. The bucket count never changes, so chains grow longer as entries are
 * added.
 */
package app.reflect;

public class IdentityCache {

    public final Entry[] buckets;
    public final int mask;

    public IdentityCache() {
        this(1024);
    }

    public IdentityCache(int bucketLength) {
        // The mask works as a modulo only when bucketLength is a power of two; with the default
        // 1024 the mask is 1023, so an identity hash of 74565 lands in bucket 837.
        this.mask = bucketLength - 1;
        this.buckets = new Entry[bucketLength];
    }

    public final Object get(final Object key) {
        int hash = System.identityHashCode(key);
        int bucket = mask & hash;
        for (Entry entry = buckets[bucket]; entry != null; entry = entry.next) {
            // Keys match only when they are the same object; equal but distinct objects miss.
            if (key == entry.key) {
                return entry.value;
            }
        }

        return null;
    }

    // returns true when an existing entry for the key was replaced
    public boolean put(final Object key, Object value) {
        int hash = System.identityHashCode(key);
        int bucket = hash & mask;

        for (Entry entry = buckets[bucket]; entry != null; entry = entry.next) {
            if (key == entry.key) {
                entry.value = value;
                return true;
            }
        }

        // New entries go to the head of the chain; next is final, so replacing a value updates the
        // entry in place instead of relinking.
        buckets[bucket] = new Entry(key, value, hash, buckets[bucket]);
        return false;

    }

    public static final class Entry {

        public final Object   key;
        public Object   value;
        public final Entry  next;
        public final int    hash;

        public Entry(Object key, Object value, int hash, Entry next) {
            super();
            this.key = key;
            this.value = value;
            this.next = next;
            this.hash = hash;
        }
    }
}
