package app.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import app.option.Options;

import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifBufferTranscoder implements ResourceTranscoder {

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // The cast throws unless the resource holds a GifDrawable. Its buffer is turned into
        // a byte array.
        GifDrawable gifData = (GifDrawable) toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
