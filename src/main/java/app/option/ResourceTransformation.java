package app.option;

import resource.Resource;

import android.content.Context;

/**
 * Also a Key, so each transformation feeds its identity into cache digests.
 */
public interface ResourceTransformation extends Key {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
