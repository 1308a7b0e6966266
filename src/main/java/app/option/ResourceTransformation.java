/*
 * Cache-keyed transformation that turns a resource into one for the given output size.
 */
package app.option;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

public interface ResourceTransformation extends Key {
    Resource transform(Context context, Resource resource, int outWidth, int outHeight);
}
