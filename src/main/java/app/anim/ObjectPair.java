/*
 * Mutable pair of two objects with null-safe equality and a hash built from both members. set
 * replaces both members at once, so one instance can be reused.
 */
package app.anim;

public class ObjectPair {
    public Object first;
    public Object second;

    public static boolean objectsEqual(Object obj1, Object obj2) {
        // True when both are the same reference, including both null. Otherwise it defers to
        // obj1.equals, and a null obj1 with a non-null obj2 gives false.
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    public void set(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ObjectPair)) {
            return false;
        }
        ObjectPair pair = (ObjectPair) obj;
        return objectsEqual(pair.first, first) && objectsEqual(pair.second, second);
    }

    @Override
    public int hashCode() {
        // XOR ignores order, so (a, b) and (b, a) hash alike, and two members with equal hashes
        // give 0. Calling set while the pair is a hash key leaves it under its old hash.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
