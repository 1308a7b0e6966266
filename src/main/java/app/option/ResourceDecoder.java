/*
 * Checks whether a data source can be decoded, then decodes it into a resource for the requested
 * width and height.
 */
package app.option;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    boolean canDecode(Object dataSource, Options options) throws IOException;

    Resource decode(Object dataSource, int outWidth, int outHeight, Options options) throws IOException;
}
