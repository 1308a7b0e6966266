/*
 * Turns a bitmap resource into a lazily built BitmapDrawable resource tied to the Resources given
 * at construction.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import android.content.res.Resources;

import app.option.Options;

import com.bumptech.glide.util.Preconditions;

public class ResourcesBitmapTranscoder implements ResourceTranscoder {
    public final Resources resources;

    public ResourcesBitmapTranscoder(Resources resources) {
        // A null Resources fails here rather than at transcode time.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // No conversion happens here. The input and the held Resources are handed to
        // LazyBitmapDrawableResource.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
