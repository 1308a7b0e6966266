/*
 * A thin wrapper over the Matisse loader's static query. init stores the context and the
 * callbacks, and each load runs the query on the caller's thread and passes the cursor on at once.
 */
package loader;

import android.content.Context;
import android.database.Cursor;

import com.zhihu.matisse.internal.entity.Album;

import app.selection.MediaConfig;

/**
 * Loads the pictures or videos (as MediaConfig names) of one album and hands the cursor to the
 * callbacks. No capture entry is added to the grid.
 */
public class AlbumMediaLoader {
    private Context context;
    private Callbacks callbacks;

    /**
     * Must run before load, which uses both fields without a null check.
     */
    public void init(Context context, Callbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    public void load(Album album, boolean enableCapture) {
        // The MIME types are read from MediaConfig's shared instance on every call, so a change
        // there applies to the next load.
        callbacks.onAlbumMediaLoad(com.zhihu.matisse.internal.loader.AlbumMediaLoader.query(context, album, MediaConfig.getInstance().mimeTypes));
    }

    public interface Callbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }
}
