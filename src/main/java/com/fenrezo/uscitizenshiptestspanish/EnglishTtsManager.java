/*
 * Speaks English text (US) through the system TextToSpeech engine. The engine starts
 * asynchronously, so text given before it is ready may be dropped. The completion listener runs
 * once an utterance ends or fails, on the engine's thread.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

public class EnglishTtsManager {

    private static final String UTTERANCE_ID = "EnglishTtsManager";

    private TextToSpeech tts;
    private Runnable onUtteranceCompletedListener;

    public EnglishTtsManager(Context context) {
        tts = new TextToSpeech(context, status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.US);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                utteranceCompleted();
            }

            @Override
            public void onError(String utteranceId) {
                utteranceCompleted();
            }
        });
    }

    private void utteranceCompleted() {
        Runnable listener = onUtteranceCompletedListener;
        if (listener != null) {
            listener.run();
        }
    }

    public void setOnUtteranceCompletedListener(Runnable listener) {
        onUtteranceCompletedListener = listener;
    }

    public void setSpeechRate(float rate) {
        tts.setSpeechRate(rate);
    }

    public void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
    }

    // Stops the current utterance; the engine stays ready for the next one.
    public void pause() {
        tts.stop();
    }

    public void shutdown() {
        tts.shutdown();
    }
}
