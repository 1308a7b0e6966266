/*
 * Names one option, carries its default value, and holds an updater that writes the key and a
 * chosen value into a digest. Equality and hashing use only the name, so keys with the same name
 * but different defaults are treated as the same key in Options.
 */
package app.option;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class OptionKey {
    /**
     * Adds nothing to the digest, so options built with forKey or forKeyAndValue leave a cache key
     * unchanged.
     */
    public static final CacheKeyUpdater NO_OP_UPDATER = new CacheKeyUpdater() {

        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };
    /**
     * Filled lazily from the key in UTF-8 and volatile so other threads see the array once it is
     * set; two threads racing only compute the same bytes twice.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final CacheKeyUpdater updater;
    public final Object value;

    public interface CacheKeyUpdater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }

    public static OptionKey of(String key, Object value, CacheKeyUpdater updater) {
        return new OptionKey(key, value, updater);
    }

    /**
     * Rejects an empty key or a null updater through Preconditions.
     */
    public OptionKey(String key, Object value, CacheKeyUpdater updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = Preconditions.checkNotNull(updater);
    }

    public static CacheKeyUpdater getNoOpUpdater() {
        return NO_OP_UPDATER;
    }

    public static OptionKey forKey(String key) {
        return new OptionKey(key, null, getNoOpUpdater());
    }

    public static OptionKey forKeyAndValue(String key, Object value) {
        return new OptionKey(key, value, getNoOpUpdater());
    }

    public Object getValue() {
        return this.value;
    }

    public final byte[] getKeyBytes() {
        if (this.keyBytes == null) {
            this.keyBytes = this.key.getBytes(Key.CHARSET);
        }
        return this.keyBytes;
    }

    public boolean equals(Object o) {
        if (o instanceof OptionKey) {
            return this.key.equals(((OptionKey)o).key);
        }
        return false;
    }

    /**
     * Passes the cached key bytes and the supplied value, not the default, to the updater.
     */
    public void updateDigest(Object value, MessageDigest messageDigest) {
        this.updater.update(this.getKeyBytes(), value, messageDigest);
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    public String toString() {
        return "Option{key='" + this.key + "'}";
    }
}
