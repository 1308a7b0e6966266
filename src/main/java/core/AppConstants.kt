/*
 * Each property is a getter, so a read after the storage root changes gets the new path, such as
 * /storage/emulated/0/pic_export/ for that root. Nothing here creates the folders.
 */
package core

import android.os.Environment

/**
 * Folders on external storage that recovered files are saved into. Each ends with "/": callers
 * append file names to it. Read from the storage each time, as the storage root can change.
 */
object AppConstants {

    val PIC_SAVE_DIRECTORY: String get() = root() + "/pic_export/"
    val VIDEO_SAVE_DIRECTORY: String get() = root() + "/video_export/"
    val AUDIO_SAVE_DIRECTORY: String get() = root() + "/audio_export/"
    val FILE_SAVE_DIRECTORY: String get() = root() + "/file_export/"

    private fun root(): String = Environment.getExternalStorageDirectory().absolutePath
}
