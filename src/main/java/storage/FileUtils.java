package storage;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;

public class FileUtils {

    /**
     * Adds the file to the device's gallery: a MediaStore row in the images, video or audio
     * collection by its type, in the files collection otherwise.
     *
     * @return the new row, or null when the file is missing or the store refuses it
     */
    @SuppressWarnings("deprecation")
    public static Uri notifyGallery(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        Uri collection = MediaStore.Files.getContentUri("external");
        if (mime != null && mime.startsWith("image/")) {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (mime != null && mime.startsWith("video/")) {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (mime != null && mime.startsWith("audio/")) {
            collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        try {
            return context.getContentResolver().insert(collection, values);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
