/*
 * Unit-tests a Lottie composition cache's size limit and least-recently-used eviction, and the
 * value equality of ObjectPair.
 */
package app.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.airbnb.lottie.LottieComposition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompositionCacheTest {

    @Test
    public void keepsTwentyCompositionsAndEvictsTheLeastRecentlyUsed() {
        CompositionCache cache = new CompositionCache();
        LottieComposition first = new LottieComposition();
        cache.put("a0", first);
        for (int i = 1; i < 20; i++) {
            cache.put("a" + i, new LottieComposition());
        }
        assertSame(first, cache.get("a0"));   // a0 is now the most recently used
        // The cache already holds twenty entries and a0 was just read, so adding a twenty-first
        // evicts a1, the oldest untouched entry; this pins the capacity at twenty.
        cache.put("a20", new LottieComposition());
        assertSame(first, cache.get("a0"));
        assertNull(cache.get("a1"));
        // put with a null key must not throw, and get with a null key must return null.
        cache.put(null, first);
        assertNull(cache.get(null));
    }

    @Test
    public void pairsWithEqualValuesAreEqual() {
        ObjectPair a = new ObjectPair();
        ObjectPair b = new ObjectPair();
        // Equality must hold when both second values are null, and must break once the second
        // values differ.
        a.set("x", null);
        b.set("x", null);
        assertEquals(a, b);
        b.set("x", "y");
        assertNotEquals(a, b);
    }
}
