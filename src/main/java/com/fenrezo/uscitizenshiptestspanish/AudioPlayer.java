/*
 * Plays short clips from resources with one MediaPlayer at a time, optionally followed by English
 * speech through an EnglishTtsManager. Every play method calls stop() first, which releases the
 * previous player and clears all pending posts on the main-thread handler. It then creates a fresh
 * player, attaches completion and error listeners that call stop() again, and may schedule a timed
 * stop on that handler. Caller callbacks are always posted to that same handler, so they run on
 * the main thread after the current work. The TTS manager is created once, paused by stop() and
 * pause(), and shut down only by release().
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

public class AudioPlayer {
    /**
     * The current player, or null when nothing is loaded; stop() releases and nulls it, and every
     * path that replaces it goes through stop() first.
     */
    private MediaPlayer mPlayer;
    private EnglishTtsManager ttsManager;
    /**
     * Bound to the main looper, so timed stops and caller callbacks all run on the main thread;
     * stop() and pause() clear every post on it at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final String TAG = "AudioPlayer";
    /**
     * Becomes true 1000 ms after the TTS manager is created, and false again in release(). While
     * it is false, the delayed step in playWithStopTimeWithDelay skips speech and runs onComplete
     * directly.
     */
    private boolean isTtsReady = false;
    private Context context;

    /**
     * With a null context no TTS manager is made here, and ensureTtsManager also requires this
     * stored context, so such a player never speaks. Clip playback still works because the play
     * methods take their own context.
     */
    public AudioPlayer(Context context) {
        this.context = context;
        if (context != null) {
            initializeTts();
        }
    }

    private void initializeTts() {
        if (ttsManager == null) {
            ttsManager = new EnglishTtsManager(context);
            // Posted on a handler of its own, so that stop() and pause() do not cancel it.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Wait a bit for TTS to initialize
                isTtsReady = true;
            }, 1000);
        }
    }

    private void ensureTtsManager() {
        if (ttsManager == null && context != null) {
            initializeTts();
        }
    }

    /**
     * Cancels every pending handler post, including scheduled stops and callbacks queued by
     * safeRunCallback but not yet run, then stops and releases the player. TTS is only paused, so
     * the same manager can speak again; exceptions are logged and not rethrown.
     */
    public void stop() {
        try {
            handler.removeCallbacksAndMessages(null);
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                mPlayer.release();
                mPlayer = null;
            }
            if (ttsManager != null) {
                ttsManager.pause();  // Just pause instead of shutdown
            }
        } catch (Exception e) {
            Log.e(TAG, "Error during stop()", e);
        }
    }

    /**
     * Unlike stop(), this keeps mPlayer allocated. Pending handler posts are cleared, so a paused
     * clip is not stopped, spoken after or reported as complete.
     */
    public void pause() {
        try {
            handler.removeCallbacksAndMessages(null);
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
            }
            if (ttsManager != null) {
                ttsManager.pause();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error during pause()", e);
        }
    }

    /**
     * Plays the clip from its start and stops it after durationMs. If the clip ends first, the
     * completion listener's stop() removes the pending timed stop; for example, durationMs 3000 on
     * a 5-second clip stops at about 3 s.
     */
    public void playWithDuration(Context context, int resourceId, int durationMs) {
        try {
            if (context == null) {
                Log.e(TAG, "Context is null");
                return;
            }

            stop(); // Stop any existing playback first

            mPlayer = MediaPlayer.create(context, resourceId);
            if (mPlayer == null) {
                Log.e(TAG, "Failed to create MediaPlayer");
                return;
            }

            mPlayer.setOnCompletionListener(mp -> stop());
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "MediaPlayer error: " + what + ", " + extra);
                stop();
                return true;
            });

            mPlayer.start();

            // Schedule stopping after specified duration
            handler.postDelayed(() -> {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    stop();
                }
            }, durationMs);

        } catch (Exception e) {
            Log.e(TAG, "Error in playWithDuration()", e);
            stop();
        }
    }

    /**
     * Plays the clip, cuts it at stopTimeMs, then speaks englishText at rate 0.8 and posts
     * onComplete when speech finishes. stop() runs before any check, so even a null context ends
     * current playback. Null context, creation failure, player error, TTS not ready and exceptions
     * all still post onComplete.
     */
    public void playWithStopTimeWithDelay(@Nullable Context context, int resourceId, int stopTimeMs,
                                          @Nullable String englishText, @Nullable Runnable onComplete) {
        try {
            stop();

            if (context == null) {
                Log.e(TAG, "Context is null");
                safeRunCallback(onComplete);
                return;
            }

            // The manager is created only when there is text. One created here reports ready only
            // 1000 ms later, so a stopTimeMs below that finds it not ready and skips speech.
            if (englishText != null && !englishText.isEmpty()) {
                ensureTtsManager();
            }

            mPlayer = MediaPlayer.create(context, resourceId);
            if (mPlayer == null) {
                Log.e(TAG, "Failed to create MediaPlayer for resource: " + resourceId);
                safeRunCallback(onComplete);
                return;
            }

            mPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "MediaPlayer error: " + what + ", " + extra);
                stop();
                safeRunCallback(onComplete);
                return true;
            });

            // Set normal completion listener for non-TTS audio. With text, a clip that ends before
            // stopTimeMs keeps the delayed step below, which speaks the text; the next stop()
            // releases the player.
            mPlayer.setOnCompletionListener(mp -> {
                if (englishText == null || englishText.isEmpty()) {
                    stop();
                    safeRunCallback(onComplete);
                }
            });

            mPlayer.start();

            // After stopTimeMs the clip is stopped if still playing, and speech starts from this
            // same step. For example, stopTimeMs 4000 on a 6-second clip plays about 4 s and then
            // speaks the text.
            handler.postDelayed(() -> {
                try {
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        stop();
                    }

                    if (englishText != null && !englishText.isEmpty()) {
                        if (ttsManager != null && isTtsReady) {
                            ttsManager.setSpeechRate(0.8f);

                            // Set TTS completion listener
                            ttsManager.setOnUtteranceCompletedListener(() -> {
                                Log.d(TAG, "TTS completed");
                                safeRunCallback(onComplete);
                            });

                            ttsManager.speak(englishText);
                        } else {
                            Log.e(TAG, "TTS not ready, skipping speech");
                            safeRunCallback(onComplete);
                        }
                    } else {
                        safeRunCallback(onComplete);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error in delayed operation", e);
                    safeRunCallback(onComplete);
                }
            }, stopTimeMs);

        } catch (Exception e) {
            Log.e(TAG, "Error in playWithStopTimeWithDelay", e);
            stop();
            safeRunCallback(onComplete);
        }
    }

    /**
     * Posts instead of running inline, so the callback runs after the caller returns. Every path
     * here calls stop() before posting, since a stop() afterwards would remove the queued
     * callback.
     */
    private void safeRunCallback(@Nullable Runnable callback) {
        if (callback != null) {
            handler.post(callback);
        }
    }

    /**
     * Plays the whole clip once with no timed stop; completion or error releases the player.
     */
    public void play(Context context, int resourceId) {
        try {
            if (context == null) {
                Log.e(TAG, "Context is null");
                return;
            }

            stop(); // Stop any existing playback

            mPlayer = MediaPlayer.create(context, resourceId);
            if (mPlayer == null) {
                Log.e(TAG, "Failed to create MediaPlayer");
                return;
            }

            mPlayer.setOnCompletionListener(mp -> stop());
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "MediaPlayer error: " + what + ", " + extra);
                stop();
                return true;
            });

            mPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "Error in play()", e);
            stop();
        }
    }

    /**
     * Playback begins only in the seek-complete listener, so the clip starts at startTimeMs rather
     * than 0. There is no timed stop, so it plays to the end.
     */
    public void playFromTimestamp(Context context, int resourceId, int startTimeMs) {
        try {
            if (context == null) {
                Log.e(TAG, "Context is null");
                return;
            }

            stop(); // Stop any existing playback

            mPlayer = MediaPlayer.create(context, resourceId);
            if (mPlayer == null) {
                Log.e(TAG, "Failed to create MediaPlayer");
                return;
            }

            mPlayer.setOnCompletionListener(mp -> stop());
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "MediaPlayer error: " + what + ", " + extra);
                stop();
                return true;
            });

            mPlayer.setOnSeekCompleteListener(mp -> {
                if (mp != null) {
                    mp.start();
                }
            });

            mPlayer.seekTo(startTimeMs);

        } catch (Exception e) {
            Log.e(TAG, "Error in playFromTimestamp()", e);
            stop();
        }
    }

    /**
     * Arguments are checked before stop(), so rejected timestamps leave current playback running.
     * Accepted input needs 0 <= startTimeMs < stopTimeMs, and the stop is scheduled stopTimeMs -
     * startTimeMs ms after start; for example, start 1500 and stop 4000 give a 2500 ms window.
     */
    public void playFromToTimestamp(Context context, int resourceId, int startTimeMs, int stopTimeMs) {
        try {
            // Validate parameters
            if (context == null) {
                Log.e(TAG, "Context is null");
                return;
            }
            if (startTimeMs < 0 || stopTimeMs < 0) {
                Log.e(TAG, "Invalid timestamps: start=" + startTimeMs + ", stop=" + stopTimeMs);
                return;
            }
            if (startTimeMs >= stopTimeMs) {
                Log.e(TAG, "Start time must be less than stop time: start=" + startTimeMs + ", stop=" + stopTimeMs);
                return;
            }

            stop(); // Stop any existing playback

            mPlayer = MediaPlayer.create(context, resourceId);
            if (mPlayer == null) {
                Log.e(TAG, "Failed to create MediaPlayer");
                return;
            }

            // Set up completion and error handling
            mPlayer.setOnCompletionListener(mp -> stop());
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "MediaPlayer error: " + what + ", " + extra);
                stop();
                return true;
            });

            // Seek to the start position and begin playback
            mPlayer.seekTo(startTimeMs);
            mPlayer.start();

            // Schedule stopping
            handler.postDelayed(() -> {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    stop();
                }
            }, stopTimeMs - startTimeMs);

        } catch (Exception e) {
            Log.e(TAG, "Error in playFromToTimestamp()", e);
            stop();
        }
    }
    /**
     * Same range rules and window as the version above. Here onComplete is also posted on rejected
     * input, creation failure, player error, natural completion or the timed stop; on rejected
     * input the current playback keeps running.
     */
    public void playFromToTimestamp(Context context, int resourceId, int startTimeMs, int stopTimeMs, Runnable onComplete) {
        try {
            if (context == null) {
                Log.e(TAG, "Context is null");
                safeRunCallback(onComplete);
                return;
            }
            if (startTimeMs < 0 || stopTimeMs < 0) {
                Log.e(TAG, "Invalid timestamps: start=" + startTimeMs + ", stop=" + stopTimeMs);
                safeRunCallback(onComplete);
                return;
            }
            if (startTimeMs >= stopTimeMs) {
                Log.e(TAG, "Start time must be less than stop time: start=" + startTimeMs + ", stop=" + stopTimeMs);
                safeRunCallback(onComplete);
                return;
            }

            stop(); // Stop any existing playback

            mPlayer = MediaPlayer.create(context, resourceId);
            if (mPlayer == null) {
                Log.e(TAG, "Failed to create MediaPlayer");
                safeRunCallback(onComplete);
                return;
            }

            // Set up completion and error handling
            mPlayer.setOnCompletionListener(mp -> {
                stop();
                safeRunCallback(onComplete);
            });

            mPlayer.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "MediaPlayer error: " + what + ", " + extra);
                stop();
                safeRunCallback(onComplete);
                return true;
            });

            // Seek to the start position and begin playback
            mPlayer.seekTo(startTimeMs);
            mPlayer.start();

            // Schedule stopping
            handler.postDelayed(() -> {
                // Posts onComplete only while the clip is still playing. When the clip ended
                // first, the completion listener already posted it, and its stop() removed this
                // post.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    stop();
                    safeRunCallback(onComplete);
                }
            }, stopTimeMs - startTimeMs);

        } catch (Exception e) {
            Log.e(TAG, "Error in playFromToTimestamp()", e);
            stop();
            safeRunCallback(onComplete);
        }
    }

    /**
     * Shuts the TTS manager down instead of pausing it and clears the context, so ensureTtsManager
     * cannot rebuild it. Later play calls still work with the context they are given.
     */
    public void release() {
        try {
            stop();
            handler.removeCallbacksAndMessages(null);
            if (ttsManager != null) {
                ttsManager.shutdown();
                ttsManager = null;
            }
            isTtsReady = false;
            context = null;
        } catch (Exception e) {
            Log.e(TAG, "Error during release()", e);
        }
    }
}
