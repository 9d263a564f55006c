package com.galnotra.common.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a short sound and releases its player when it ends.
 */
public class SoundUtils {

    public static void play(Context context, int resId) {
        MediaPlayer player = MediaPlayer.create(context, resId);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
