/*
 * One shared instance holds a single listener. Each scan runs as its own task on
 * BackgroundExecutor and collects FileItem objects into a fresh list. The listener is read only
 * when the walk finishes, so whoever is set at that moment gets the result. Scans started together
 * run side by side and all report to that one listener, which must move the data to the main
 * thread itself.
 */
package app.scan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.resources.FileItem;
import core.BackgroundExecutor;

/**
 * Walks a folder tree off the main thread for documents or audio files (by extension, hidden
 * folders left out) and hands what it found to the listener, on the walking thread, once the walk
 * is over. After release no result is handed on.
 */
public class FileScanManager {
    /**
     * Matched against lower-cased names, so entries must be lower case and begin with the dot.
     */
    private static final String[] DOCUMENTS = {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".txt"};
    private static final String[] AUDIO = {".mp3", ".wav", ".aac", ".m4a", ".amr", ".flac", ".ogg"};
    private static final FileScanManager INSTANCE = new FileScanManager();

    /**
     * volatile so a setListener or release from the main thread is seen by the worker thread.
     */
    private volatile OnScanListener listener;

    public static FileScanManager getInstance() {
        return INSTANCE;
    }

    public void setListener(OnScanListener listener) {
        this.listener = listener;
    }

    public void scanDocuments(String path) {
        scan(path, DOCUMENTS);
    }

    public void scanAudio(String path) {
        scan(path, AUDIO);
    }

    public void release() {
        // Running walks are not stopped; they finish and their results are dropped.
        listener = null;
    }

    private void scan(String path, String[] extensions) {
        BackgroundExecutor.getInstance().execute(() -> {
            List<FileItem> found = new ArrayList<>();
            walk(new File(path), extensions, found);
            // Read once into a local so a release between the null check and the call cannot cause
            // a NullPointerException.
            OnScanListener current = listener;
            if (current != null) {
                // Also called with an empty list when nothing matched or the path could not be
                // read.
                current.onFilesLoaded(found);
            }
        });
    }

    private static void walk(File dir, String[] extensions, List<FileItem> found) {
        // listFiles gives null for a path that is not a readable directory, which ends that branch
        // quietly.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Only folders starting with a dot are skipped; a hidden file with a matching
                // extension is still listed.
                if (!file.getName().startsWith(".")) {
                    // Recursion depth follows folder nesting.
                    walk(file, extensions, found);
                }
                continue;
            }
            // Locale.ROOT makes "REPORT.PDF" match ".pdf" whatever the device language.
            String name = file.getName().toLowerCase(Locale.ROOT);
            for (String extension : extensions) {
                if (name.endsWith(extension)) {
                    FileItem item = new FileItem();
                    item.path = file.getAbsolutePath();
                    // A 2048-byte file gives 2.
                    item.sizeKb = file.length() / 1024;
                    item.modifiedTime = file.lastModified();
                    found.add(item);
                    // Stops after the first match so each file is added once.
                    break;
                }
            }
        }
    }

    public interface OnScanListener {
        void onFilesLoaded(List<FileItem> files);
    }
}
