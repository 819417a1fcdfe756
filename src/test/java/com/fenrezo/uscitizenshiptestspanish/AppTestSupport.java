package com.fenrezo.uscitizenshiptestspanish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.Spinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does and walks it the way a user taps through. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The launcher activity the manifest names, started with the launcher's intent. */
    static ActivityController<Activity> launch() throws Exception {
        resetDatabaseHelper();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(info.activityInfo.name);
        launch.setClassName(context, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    /** The menu, with the exam version chosen in its spinner (0 = 2025, 1 = the older exam). */
    static MainMenuScreen menu(int testVersion) throws Exception {
        MainMenuScreen menu = (MainMenuScreen) launch().get();
        ((Spinner) menu.findViewById(R.id.spinner_testversion)).setSelection(testVersion);
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        return start(shadowOf(from).getNextStartedActivity(), expected);
    }

    static <T extends Activity> ActivityController<T> start(Intent next, Class<T> expected) {
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Runs what the main thread has queued until the menu's database setup has reported back. */
    static void waitForDatabase(MainMenuScreen menu) throws Exception {
        DatabaseHelper.getInstance(menu).getReadableDatabase();
        Field ready = MainMenuScreen.class.getDeclaredField("isDBReady");
        ready.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        while (!(Boolean) ready.get(menu)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("database setup did not finish");
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Each test gets the application of its own sandbox, so the helper is made anew for it. */
    static void resetDatabaseHelper() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        DatabaseHelper helper = (DatabaseHelper) instance.get(null);
        if (helper != null) {
            helper.close();
        }
        instance.set(null, null);
    }

    /** What the screen's own EnglishTtsManager (field ttsManager) said last. */
    static String lastSpoken(Object screen) throws Exception {
        Field manager = screen.getClass().getDeclaredField("ttsManager");
        manager.setAccessible(true);
        Field tts = EnglishTtsManager.class.getDeclaredField("tts");
        tts.setAccessible(true);
        return shadowOf((TextToSpeech) tts.get(manager.get(screen))).getLastSpokenText();
    }

    /** Records each MediaPlayer the app creates; the host knows every clip as 3 s long. */
    static List<ShadowMediaPlayer> recordPlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    static SQLiteDatabase database() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
    }
}
