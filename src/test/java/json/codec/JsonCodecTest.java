/*
 * Round-trips values through JsonEncoder and JsonDecoder. It covers a bean with inherited,
 * primitive, enum, Date, array, list, set and map fields, as well as top-level lists and plain
 * values. Where a collection is the target, its element type comes from the generic type of one of
 * this class's public fields. It also checks that a declared concrete set type is built as that
 * type and that static fields are neither read nor written.
 */
package json.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonCodecTest {
    public enum Kind { PHOTO, VIDEO }

    public static class Base {
        public String name;
    }

    /**
     * name comes from Base, so its round trip shows that inherited public fields are included.
     */
    public static class Item extends Base {
        public int size;
        public long time;
        public boolean hidden;
        public Kind kind;
        public Date modified;
        public String[] tags;
        public List<Item> children;
        public Set<String> owners;
        public Map<String, Integer> counts;
    }

    @Test
    public void beansRoundTrip() {
        Item child = new Item();
        child.name = "child";
        Item item = new Item();
        // Embedded quotes must be escaped on encoding and restored on decoding.
        item.name = "a \"b\"";
        item.size = 7;
        // 1700000000000 is above the int range, so the long must survive without truncation.
        item.time = 1700000000000L;
        item.hidden = true;
        item.kind = Kind.VIDEO;
        item.modified = new Date(1600000000000L);
        item.tags = new String[]{"x", "y"};
        item.children = Arrays.asList(child);
        item.owners = new HashSet<>(Arrays.asList("me", "you"));
        item.counts = Collections.singletonMap("k", 3);

        Item back = (Item) JsonDecoder.fromJson(JsonEncoder.toJson(item), Item.class);
        assertEquals("a \"b\"", back.name);
        assertEquals(7, back.size);
        assertEquals(1700000000000L, back.time);
        assertTrue(back.hidden);
        assertEquals(Kind.VIDEO, back.kind);
        assertEquals(item.modified, back.modified);
        assertArrayEquals(item.tags, back.tags);
        assertEquals("child", back.children.get(0).name);
        assertEquals(item.owners, back.owners);
        assertEquals(item.counts, back.counts);
    }

    @Test
    public void listsAndPlainValues() throws Exception {
        List<Kind> kinds = Arrays.asList(Kind.PHOTO, Kind.VIDEO);
        String json = JsonEncoder.toJson(kinds);
        assertEquals("[\"PHOTO\",\"VIDEO\"]", json);
        // The field's generic type is List<Kind>, which tells the decoder to turn each string back
        // into a Kind; getField finds only public fields, hence the public fields below.
        assertEquals(kinds, JsonDecoder.fromJson(json, JsonCodecTest.class.getField("kindList").getGenericType()));
        assertEquals("\"hi\"", JsonEncoder.toJson("hi"));
        assertEquals("hi", JsonDecoder.fromJson("\"hi\"", String.class));
        // The expected 5 boxes to an Integer, so decoding to int.class must return an Integer, not
        // a Long.
        assertEquals(5, JsonDecoder.fromJson("5", int.class));
    }

    public List<Kind> kindList;
    public Collection<String> names;

    @Test
    public void plainCollectionKeepsEveryItemInOrder() throws Exception {
        // This passes only if the decoder builds a List for Collection<String>, because
        // List.equals needs a List; duplicates and order are kept.
        assertEquals(Arrays.asList("b", "a", "b"),
                JsonDecoder.fromJson("[\"b\",\"a\",\"b\"]", JsonCodecTest.class.getField("names").getGenericType()));
        // A null element stays as a null entry.
        assertEquals(Arrays.asList("a", null),
                JsonDecoder.fromJson("[\"a\",null]", JsonCodecTest.class.getField("names").getGenericType()));
    }

    public static class Shelf {
        public TreeSet<String> sorted;
        public LinkedHashSet<String> ordered;
    }

    @Test
    public void setFieldsTakeTheirDeclaredType() {
        // The TreeSet sorts b, a into [a, b] and the LinkedHashSet keeps z, a in arrival order,
        // which shows each field got its declared set type.
        Shelf back = (Shelf) JsonDecoder.fromJson("{\"sorted\":[\"b\",\"a\"],\"ordered\":[\"z\",\"a\"]}", Shelf.class);
        assertEquals("[a, b]", back.sorted.toString());
        assertEquals("[z, a]", back.ordered.toString());
    }

    public static class Versioned implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        public static int made;
        public String name = "v";
    }

    @Test
    public void staticFieldsAreNoBeanProperties() {
        assertEquals("w", ((Versioned) JsonDecoder.fromJson("{\"made\":3,\"name\":\"w\"}", Versioned.class)).name);
        // Decoding "made":3 leaves the static made at 0, and encoding writes only name, leaving
        // out made and serialVersionUID.
        assertEquals(0, Versioned.made);
        assertEquals("{\"name\":\"v\"}", JsonEncoder.toJson(new Versioned()));
    }
}
