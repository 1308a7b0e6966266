/*
 * Turns a drawable resource into a resource of another type by routing it to one of two
 * transcoders. A bitmap drawable's bitmap is rewrapped as a BitmapResource tied to the pool. A GIF
 * resource is passed on unchanged, and any other drawable type yields null, which callers must
 * handle.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.option.Options;

/**
 * Chooses a route by drawable type: BitmapDrawable goes to bitmapTranscoder, GifDrawable to
 * gifDrawableTranscoder.
 */
public final class DrawableToResourceTranscoder implements ResourceTranscoder {
    public final ResourceTranscoder bitmapTranscoder;

    public final ResourceTranscoder gifDrawableTranscoder;

    public final BitmapPool bitmapPool;

    public DrawableToResourceTranscoder(BitmapPool bitmapPool, ResourceTranscoder bitmapTranscoder, ResourceTranscoder gifDrawableTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifDrawableTranscoder = gifDrawableTranscoder;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The new BitmapResource uses bitmapPool, so recycling it goes through that pool.
            return bitmapTranscoder.transcode(BitmapResource.obtain(bitmap, bitmapPool), options);
        } else if (drawable instanceof GifDrawable) {
            return gifDrawableTranscoder.transcode(passthrough(toTranscode), options);
        } else {
            return null;
        }
    }

    /**
     * Returns the same object; it only carries the resource into the GIF transcoder's call.
     */
    public static Resource passthrough(Resource toReturn) {
        return toReturn;
    }
}
