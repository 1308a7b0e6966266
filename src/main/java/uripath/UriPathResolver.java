/*
 * Resolves a URI to a filesystem path by scheme: file URIs directly, and any other scheme through
 * a ContentResolver query of the DATA column.
 */
package uripath;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a URI: a file URI's own path, or the data column of a content URI's row;
 * null when the provider has no such row.
 */
public class UriPathResolver {

    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Try-with-resources closes the cursor on every path. Only the first row's first column is
        // read, and a null cursor or an empty result gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
