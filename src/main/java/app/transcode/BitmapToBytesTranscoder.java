/*
 * Compresses a bitmap resource into a byte-array resource, as JPEG at quality 100 unless the
 * constructor is given other values.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import android.graphics.Bitmap;

import app.option.Options;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements ResourceTranscoder {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapToBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapToBytesTranscoder(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // The cast throws unless the resource holds a Bitmap.
        Bitmap bitmap = (Bitmap) toTranscode.get();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(compressFormat, quality, os);
        // The input is recycled once compressed, so callers must not use it afterwards. The
        // returned bytes are a separate array.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
