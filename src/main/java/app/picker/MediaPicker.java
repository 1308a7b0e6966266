/*
 * Every MediaPicker writes into the one shared MediaConfig, so a setting stays in place for later
 * screens until someone overwrites it. The activity passed to with is not used.
 */
package app.picker;

import android.app.Activity;

import com.zhihu.matisse.MimeType;

import java.util.Set;

import app.selection.MediaConfig;

/**
 * Sets the media picker's choice (MediaConfig) for a screen, one part per call.
 */
public class MediaPicker {
    private final MediaConfig config = MediaConfig.getInstance();

    public static MediaPicker with(Activity activity) {
        return new MediaPicker();
    }

    /**
     * Replaces the whole type set rather than adding to it.
     */
    public MediaPicker filter(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        config.mimeTypes = mimeTypes;
        config.mediaTypeExclusive = mediaTypeExclusive;
        return this;
    }

    public MediaPicker countable(boolean countable) {
        config.countable = countable;
        return this;
    }
}
