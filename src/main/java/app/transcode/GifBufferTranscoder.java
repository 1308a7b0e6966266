package app.transcode;

import resource.Resource;

import bytes.BytesResource;

import drawables.BufferedDrawable;

import app.option.Options;

import util.ByteBufferUtil;

import java.nio.ByteBuffer;

public class GifBufferTranscoder implements ResourceTranscoder {

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // The cast throws unless the resource holds a BufferedDrawable. Its buffer is turned into
        // a byte array.
        BufferedDrawable gifData = (BufferedDrawable) toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
