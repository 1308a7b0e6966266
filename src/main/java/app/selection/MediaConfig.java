/*
 * One shared instance, whose fields anyone can write. Its values carry over from screen to screen
 * until changed.
 */
package app.selection;

import com.zhihu.matisse.MimeType;

import java.util.EnumSet;
import java.util.Set;

/**
 * The media picker's current choice: which types it shows, whether they may be mixed, whether
 * picks are counted and whether a capture entry is offered. Set through app.picker.MediaPicker and
 * read by the album loaders.
 */
public class MediaConfig {
    private static final MediaConfig INSTANCE = new MediaConfig();

    /**
     * Every MIME type by default; the boolean flags default to false.
     */
    public Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);
    public boolean mediaTypeExclusive;
    public boolean countable;
    /**
     * MediaPicker has no call that sets this, so it stays false unless written directly.
     */
    public boolean captureEnabled;

    public static MediaConfig getInstance() {
        return INSTANCE;
    }
}
