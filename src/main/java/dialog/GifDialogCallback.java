/*
 * Implemented by the caller that shows the dialog, to learn how playback ended.
 */
package dialog;

/**
 * Result of showing a config GIF in a dialog: it played to its end, or it could not be loaded.
 */
public interface GifDialogCallback {

    void onFinished();

    void onLoadFailed();
}
