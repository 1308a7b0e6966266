/*
 * Maps pairs of source and target classes to transcoders. Lookups first check whether the target
 * already accepts the source, which gives the identity transcoder, then scan entries in
 * registration order with the first match winning. All methods lock the registry, so register and
 * lookups never overlap.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {

    public final List<Entry<?, ?>> transcoders = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <Z, R>
    ResourceTranscoder<Z, R> getTranscoder(Class<Z> fromClass,
                                           Class<R> toClass) {
        // For example, a request from Bitmap to Object gives the identity transcoder, since Object
        // accepts Bitmap.
        if (toClass.isAssignableFrom(fromClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.get();
        }
        // An earlier broad entry hides any later, narrower one for the same request.
        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(fromClass, toClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }

        // Thrown when neither identity nor any entry fits.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + fromClass
                + " to " + toClass);
    }

    /**
     * Adds toClass once per matching entry, so duplicates are possible. An empty list means
     * there is no route.
     */
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
            Class<Z> fromClass, Class<R> toClass) {
        List<Class<R>> transcodeClasses = new ArrayList<Class<R>>();
        if (toClass.isAssignableFrom(fromClass)) {
            transcodeClasses.add(toClass);
            return transcodeClasses;
        }
        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(fromClass, toClass)) {
                transcodeClasses.add(toClass);
            }
        }
        return transcodeClasses;
    }

    public synchronized <Z, R> void register(
            Class<Z> fromClass, Class<R> toClass,
            ResourceTranscoder<Z, R> transcoder) {
        // Appends without checking for an existing pair, so repeated registrations stack up.
        transcoders.add(new Entry<>(fromClass, toClass, transcoder));
    }


    public static final class Entry<Z, R> {

        public final Class<Z> fromClass;

        public final Class<R> toClass;

        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(Class<Z> fromClass, Class<R> toClass,
                     ResourceTranscoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        /**
         * The entry's source must accept the requested source, and the requested target must
         * accept the entry's target. An entry from Bitmap to BitmapDrawable matches a request from
         * Bitmap to Drawable.
         */
        public boolean matches(Class<?> fromClass, Class<?> toClass) {
            return this.fromClass.isAssignableFrom(fromClass)
                    && toClass.isAssignableFrom(this.toClass);
        }
    }
}
