/*
 * Checks the bitmap transcoders, the registry that picks a transcoder for a pair of classes, and
 * the Options map whose keys carry defaults and digest writers. Bitmaps come from madeBitmap
 * wrapped in BitmapResource with the shared pool adapter, and results are read back through
 * Resource.get. The router step reuses the drawable made by the resources transcoder, so the steps
 * of the first test depend on their order.
 */
package app.transcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import app.option.OptionKey;
import app.option.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TranscodersTest {
    final BitmapPoolAdapter pool = new BitmapPoolAdapter();

    Bitmap madeBitmap() {
        // Four by three and solid red, so after a round trip both the width and any pixel can be
        // checked.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void bitmapBecomesBytesAndDrawable() {
        // PNG at quality 100 is lossless, so the decoded pixel comes back exactly red.
        Resource bytes = new BitmapToBytesTranscoder(Bitmap.CompressFormat.PNG, 100)
                .transcode(BitmapResource.obtain(madeBitmap(), pool), new Options());
        byte[] data = (byte[]) bytes.get();
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertEquals(4, decoded.getWidth());
        assertEquals(Color.RED, decoded.getPixel(1, 1));

        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Bitmap bitmap = madeBitmap();
        Resource drawable = new ResourcesBitmapTranscoder(resources).transcode(BitmapResource.obtain(bitmap, pool), new Options());
        // The drawable wraps the same bitmap object, not a copy.
        assertSame(bitmap, ((BitmapDrawable) drawable.get()).getBitmap());

        // A BitmapDrawable is routed to the bitmap transcoder; an unknown drawable gives null.
        DrawableToResourceTranscoder router = new DrawableToResourceTranscoder(pool, new BitmapToBytesTranscoder(), new GifBufferTranscoder());
        Resource jpeg = router.transcode(drawable, new Options());
        // The no-argument BitmapToBytesTranscoder writes JPEG, whose data starts with 0xFF 0xD8.
        assertEquals((byte) 0xFF, ((byte[]) jpeg.get())[0]);
        assertEquals((byte) 0xD8, ((byte[]) jpeg.get())[1]);
        assertNull(router.transcode(new SimpleResource<Drawable>(new ColorDrawable(Color.BLUE)), new Options()));
    }

    @Test
    public void registryFindsTheFirstMatchingRoute() {
        TranscoderRegistry registry = new TranscoderRegistry();
        BitmapToBytesTranscoder png = new BitmapToBytesTranscoder(Bitmap.CompressFormat.PNG, 100);
        registry.register(Bitmap.class, byte[].class, png);
        registry.register(Bitmap.class, byte[].class, new BitmapToBytesTranscoder());
        // The first registration for a pair wins over later ones.
        assertSame(png, registry.getTranscoder(Bitmap.class, byte[].class));
        // Identical source and target classes get the shared identity transcoder without any
        // registration.
        assertSame(IdentityTranscoder.get(), registry.getTranscoder(Bitmap.class, Bitmap.class));
        // Both registrations count, so the class list keeps duplicates.
        assertEquals(2, registry.getTranscodeClasses(Bitmap.class, byte[].class).size());
        assertTrue(registry.getTranscodeClasses(Drawable.class, byte[].class).isEmpty());
        try {
            // An unregistered pair gives an empty list and makes getTranscoder throw
            // IllegalArgumentException.
            registry.getTranscoder(Drawable.class, byte[].class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void optionsFallBackToTheKeyDefaultAndDigestTheirValues() throws Exception {
        // The key's digest writer feeds the key bytes and then the text of the value.
        OptionKey quality = OptionKey.of("quality", 90, (keyBytes, value, digest) -> {
            digest.update(keyBytes);
            digest.update(String.valueOf(value).getBytes());
        });
        Options options = new Options();
        assertEquals(90, options.get(quality));
        // An explicit null is stored and hides the default of 90.
        options.put(quality, null);
        assertNull(options.get(quality));

        Options a = new Options().put(quality, 50);
        // Equality goes by key name and value, so a key looked up by name matches the one made
        // with of.
        Options b = new Options().put(OptionKey.forKey("quality"), 50);
        assertEquals(a, b);
        java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
        a.updateDigest(digest);
        // For value 50 the digest is SHA-256 of quality followed by 50, so keyBytes are the key
        // name's bytes.
        assertArrayEquals(java.security.MessageDigest.getInstance("SHA-256").digest("quality50".getBytes()), digest.digest());
    }
}
