/*
 * Wraps one object as a cache key whose equality and hash come from that object and whose digest
 * input is its string form.
 */
package app.key;

import util.Preconditions;

import java.security.MessageDigest;

import cache.Key;

public final class ObjectKey implements Key{
    public final Object object;

    public ObjectKey(Object object){
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the toString bytes reach the digest, encoded with the CHARSET inherited from Key,
        // so two unequal objects with the same text feed the same bytes.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof  ObjectKey){
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" + "object=" + object + '}';
    }
}
