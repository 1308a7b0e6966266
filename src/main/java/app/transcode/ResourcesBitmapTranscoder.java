package app.transcode;

import resource.Resource;

import graphics.LazyDrawableResources;

import android.content.res.Resources;

import app.option.Options;

import util.Preconditions;

public class ResourcesBitmapTranscoder implements ResourceTranscoder {
    public final Resources resources;

    public ResourcesBitmapTranscoder(Resources resources) {
        // A Resources instance is required.
        this.resources = (Resources) Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // No conversion happens here. The input and the held Resources are handed to
        // LazyDrawableResources.
        return LazyDrawableResources.obtain(resources, toTranscode);
    }
}
