package com.zhihu.matisse.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Matisse's album loader: the albums (MediaStore buckets) holding media of the wanted
 * types, each with its newest item as cover and its count, after a first row for all of them.
 */
public class AlbumLoader {

    public static Cursor query(Context context, Set<MimeType> mimeTypes) {
        Object[] all = {Album.ALBUM_ID_ALL, "All", null, 0L};
        Map<String, Object[]> albums = new LinkedHashMap<>();
        try (Cursor media = AlbumMediaLoader.query(context, null, mimeTypes)) {
            while (media.moveToNext()) {
                String cover = Item.valueOf(media).getContentUri().toString();
                String bucket = media.getString(media.getColumnIndexOrThrow(Album.COLUMN_ID));
                Object[] album = albums.get(bucket);
                if (album == null) {
                    album = new Object[]{bucket, media.getString(media.getColumnIndexOrThrow(Album.COLUMN_NAME)), cover, 0L};
                    albums.put(bucket, album);
                }
                album[3] = (Long) album[3] + 1;
                if (all[2] == null) all[2] = cover;
                all[3] = (Long) all[3] + 1;
            }
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_URI, Album.COLUMN_COUNT});
        cursor.addRow(all);
        for (Object[] album : albums.values()) cursor.addRow(album);
        return cursor;
    }
}
