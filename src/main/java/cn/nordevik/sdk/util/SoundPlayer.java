/*
 * Keeps the application context in a process-wide singleton and creates one MediaPlayer per play
 * call, so sounds may overlap, each player releasing itself on completion.
 */
package cn.nordevik.sdk.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays short raw sounds, such as the float ball's notice sound. Each play gets its own player,
 * released when the sound ends.
 */
public class SoundPlayer {
    private static SoundPlayer instance;

    private final Context context;

    private SoundPlayer(Context context) {
        // The application context is held so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context);
        }
        return instance;
    }

    /**
     * Does nothing for id 0 (no such resource) or when the sound cannot be opened.
     */
    public void play(int rawId) {
        if (rawId == 0) {
            return;
        }
        // create also prepares the player and returns null on failure, which is why no prepare
        // call follows.
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) {
            Logger2.debug("sound not playable: " + rawId);
            return;
        }
        player.setOnCompletionListener(new ReleaseListener());
        player.start();
    }

    /**
     * static, so it holds no reference to SoundPlayer; a player must not be used after it
     * completes, since this listener releases it.
     */
    private static class ReleaseListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    }
}
