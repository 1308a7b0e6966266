/*
 * Contract for converting a resource of one type into another, with Options passed along.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import app.option.Options;

public interface ResourceTranscoder<Z, R> {
    public Resource transcode(Resource toTranscode, Options options);
}
