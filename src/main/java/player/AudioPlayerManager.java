/*
 * A lazily created singleton whose player field is its only state. Every play call replaces that
 * player, and release is the one place it is freed and set to null. Playback starts inside a
 * wrapping prepared listener, because prepareAsync returns before the file is ready.
 */
package player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Plays one audio file at a time. play stops whatever is playing and starts the given file once
 * it is prepared; release stops and frees the player.
 */
public class AudioPlayerManager {

    private static AudioPlayerManager instance;
    private MediaPlayer player;

    /**
     * synchronized makes the lazy creation happen once even when two threads call at the same
     * time.
     */
    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    /**
     * The listeners may be null; onPrepared runs after playback has started.
     */
    public void play(Context context, String path, final MediaPlayer.OnPreparedListener onPrepared,
                     MediaPlayer.OnCompletionListener onCompletion, MediaPlayer.OnErrorListener onError) {
        // Releasing first drops the previous player even mid-playback, so two files never play at
        // once through this instance.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (onPrepared != null) onPrepared.onPrepared(mp);
            }
        });
        // The completion and error listeners pass through unchanged, and null clears them. With no
        // error listener, or one that returns false, MediaPlayer calls the completion listener
        // after an error.
        player.setOnCompletionListener(onCompletion);
        player.setOnErrorListener(onError);
        try {
            // The path is wrapped in a file URI, so only local files are played.
            player.setDataSource(context, Uri.fromFile(new File(path)));
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // The half-built player is released at once, so none of its listeners fire and the
            // field is null again.
            release();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Clearing the field makes a second release a no-op, and it lets play replace the
            // player without checking it.
            player = null;
        }
    }
}
