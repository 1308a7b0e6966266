/*
 * Returns its input unchanged. One shared instance serves every type pair through the unchecked
 * generic get, and TranscoderRegistry hands it out when the source type already fits the target.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import app.option.Options;

public class IdentityTranscoder implements ResourceTranscoder {
    public static final IdentityTranscoder INSTANCE = new IdentityTranscoder();

    public static <R> ResourceTranscoder<R, R> get() {
        return INSTANCE;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        return toTranscode;
    }
}
