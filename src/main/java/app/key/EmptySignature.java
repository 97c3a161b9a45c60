/*
 * Stands in as a cache key that adds nothing to a disk cache digest, shared through one static
 * instance.
 */
package app.key;

import java.security.MessageDigest;

import cache.Key;

public final class EmptySignature implements Key{
    public static final EmptySignature INSTANCE = new EmptySignature();

    public static EmptySignature getInstance(){
        return INSTANCE;
    }

    /**
     * Adds no bytes, so any digest it is given stays unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        //do nothing
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
