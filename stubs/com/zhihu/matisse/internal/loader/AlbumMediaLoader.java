package com.zhihu.matisse.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse's album media loader: the non-empty media of the wanted types in MediaStore,
 * of one album (every album for the "all" album or none), newest first.
 */
public class AlbumMediaLoader {
    private static final String[] PROJECTION = {MediaStore.Files.FileColumns._ID, Album.COLUMN_ID,
            Album.COLUMN_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration"};

    public static Cursor query(Context context, Album album, Set<MimeType> mimeTypes) {
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE + " IN (");
        List<String> args = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            selection.append(args.isEmpty() ? "?" : ",?");
            args.add(type.toString());
        }
        selection.append(") AND ").append(MediaStore.MediaColumns.SIZE).append(">0");
        if (album != null && !album.isAll()) {
            selection.append(" AND ").append(Album.COLUMN_ID).append("=?");
            args.add(album.getId());
        }
        return context.getContentResolver().query(MediaStore.Files.getContentUri("external"), PROJECTION,
                selection.toString(), args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
    }
}
