package app.album;

import android.content.Context;
import android.database.Cursor;

import com.zhihu.matisse.internal.entity.Album;

import app.selection.MediaConfig;

/**
 * Loads the albums of the types MediaConfig names. The cursor is handed to the callback before
 * load returns, because screens release the loader right after asking for the albums.
 */
public class AlbumLoader {
    private Callback callback;
    private Album selectedAlbum;

    public void load(Context context, Callback callback) {
        this.callback = callback;
        callback.onAlbumLoad(com.zhihu.matisse.internal.loader.AlbumLoader.query(context, MediaConfig.getInstance().mimeTypes));
    }

    public void setSelectedAlbum(Album album) {
        selectedAlbum = album;
    }

    public void release() {
        if (callback != null) {
            callback.onAlbumReset();
            callback = null;
        }
    }

    public interface Callback {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }
}
