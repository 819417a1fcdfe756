/*
 * Plays one audio resource at a time through the single MediaPlayer kept in mPlayer. play replaces
 * any earlier player, and its completion listener calls stop, so the player is released when
 * playback ends; stop can be called at any time because it does nothing while mPlayer is null.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayerNew {
    private MediaPlayer mPlayer;

    // STOPS THE AUDIO FROM PLAYING
    public void stop() {
        // CHECK IF PLAYER IS NULL
        if (mPlayer != null) {
            // RELEASE AUDIO RESOURCES
            mPlayer.release();
            mPlayer = null;
        }
    }


    // METHOD PLAYS AN AUDIO FILE
    public void play(Context context, int resourceId) {
        // Releases a player that is still running before mPlayer is overwritten, so two sounds
        // never overlap.
        stop();
        // CREATE A NEW INSTANCE OF MEDIAPLAYER FOR THE PROVIDED RESOURCE
        mPlayer = MediaPlayer.create(context, resourceId);

        // SET AN ON COMPLETION LISTENER ON THE MEDIAPLAYER TO CLEAN UP RESOURCES WHEN THE AUDIO PLAYBACK IS COMPLETE
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stop();
            }
        });

        // START PLAYING THE AUDIO
        mPlayer.start();

    }
}
