package app.transcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a transcoder by source and target class. Entries are scanned in registration order and the
 * first match wins.
 */
public class TranscoderRegistry {

    public final List<Entry<?, ?>> transcoders = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <Engines, Resource>
    ResourceTranscoder<Engines, Resource> getTranscoder(Class<Engines> engineClass,
                                                        Class<Resource> resourceClass) {
        // When the source already is the target type, the shared identity transcoder is returned
        // and no entry is consulted.
        if (resourceClass.isAssignableFrom(engineClass)) {
            return (ResourceTranscoder<Engines, Resource>) IdentityTranscoder.get();
        }
        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(engineClass, resourceClass)) {
                return (ResourceTranscoder<Engines, Resource>) entry.transcoder;
            }
        }

        // Having no route is an error here, never a null return.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + engineClass
                + " to " + resourceClass);
    }

    /**
     * Adds resourceClass once per matching entry, so duplicates are possible. An empty list means
     * there is no route.
     */
    @SuppressWarnings("unchecked")
    public synchronized <Engines, Resource> List<Class<Resource>> getTranscodeClasses(
            Class<Engines> dataClass, Class<Resource> resourceClass) {
        List<Class<Resource>> transcodeClasses = new ArrayList<Class<Resource>>();
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(resourceClass);
            return transcodeClasses;
        }
        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(dataClass, resourceClass)) {
                transcodeClasses.add(resourceClass);
            }
        }
        return transcodeClasses;
    }

    public synchronized <Engines, Resource> void register(
            Class<Engines> engineClass, Class<Resource> resourceClass,
            ResourceTranscoder<Engines, Resource> transcoder) {
        // No deduplication: the same pair registered twice keeps both entries, and lookups use the
        // earlier one.
        transcoders.add(new Entry<>(engineClass, resourceClass, transcoder));
    }


    public static final class Entry<Engines, Resource> {

        public final Class<Engines> engineClass;

        public final Class<Resource> resourceClass;

        public final ResourceTranscoder<Engines, Resource> transcoder;

        public Entry(Class<Engines> engineClass, Class<Resource> resourceClass,
                     ResourceTranscoder<Engines, Resource> transcoder) {
            this.engineClass = engineClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        /**
         * Matches when the queried source is a subtype of the entry's source and the entry's
         * target is a subtype of the requested target. An entry for Bitmap to byte[] matches a
         * request for Bitmap to Object.
         */
        public boolean matches(Class<?> engineClass, Class<?> resourceClass) {
            return this.engineClass.isAssignableFrom(engineClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
