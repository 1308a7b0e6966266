/*
 * Adds to a file encoder a way to report its Glide encode strategy for given options.
 */
package app.option;

import com.bumptech.glide.load.EncodeStrategy;

public interface EncoderWithStrategy extends FileEncoder {
    EncodeStrategy getEncodeStrategy(Options options);
}
