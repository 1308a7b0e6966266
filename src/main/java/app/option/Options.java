/*
 * Maps OptionKey instances to chosen values and acts as a cache key. Equality and hash come from
 * the map, and updateDigest feeds each entry through its key's updater in map order.
 */
package app.option;

import java.security.MessageDigest;

public final class Options implements Key {
    public final androidx.collection.SimpleArrayMap values = new com.bumptech.glide.util.CachedHashCodeArrayMap();

    public static void updateDiskCacheKey(OptionKey key, Object object, MessageDigest messageDigest) {
        key.updateDigest(object, messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            return this.values.equals(((Options)o).values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        int n = 0;
        while (n < this.values.size()) {
            Options.updateDiskCacheKey((OptionKey)this.values.keyAt(n), this.values.valueAt(n), messageDigest);
            ++n;
        }
    }

    /**
     * Returns the stored value whenever the key was put, even a stored null, and otherwise falls
     * back to the key's default.
     */
    public Object get(OptionKey key) {
        if (this.values.containsKey(key)) {
            return this.values.get(key);
        }
        return key.getValue();
    }

    /**
     * Entries from the other set replace the values for any keys already present here.
     */
    public void putAll(Options options) {
        this.values.putAll(options.values);
    }

    /**
     * Returns this so calls can be chained.
     */
    public Options put(OptionKey key, Object value) {
        this.values.put(key, value);
        return this;
    }

    public String toString() {
        return "Options{values=" + this.values + '}';
    }
}
