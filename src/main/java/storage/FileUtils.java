/*
 * Asks the platform media scanner to index one file path so gallery apps can list it, with no MIME
 * type hint and no completion callback.
 */
package storage;

import android.content.Context;
import android.media.MediaScannerConnection;

public class FileUtils {

    /**
     * Adds the file to the device's gallery: the media scanner enters it into MediaStore, as a
     * picture, video or audio file by its type.
     */
    public static void notifyGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
