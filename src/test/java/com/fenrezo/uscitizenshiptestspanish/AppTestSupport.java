/*
 * Drives the app under Robolectric as a user would: launch resolves the manifest's launcher
 * activity and builds it, menu then picks an exam version in the spinner, and follow or start turn
 * the intent a screen asked for into the next running activity. The quiz helpers click answers and
 * read the drawables behind them, idling the main looper after each click so posted work has run
 * before anything is checked. State shared across calls is the DatabaseHelper singleton, which
 * every launch clears, and the shadows the helpers read; waitForDatabase must follow a launch of
 * the menu.
 */
package com.fenrezo.uscitizenshiptestspanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as the launcher does and walks it the way a user taps through. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The launcher activity the manifest names, started with the launcher's intent. */
    public static ActivityController<Activity> launch() throws Exception {
        // Cleared before the launcher starts, so the menu's first getInstance builds a helper on
        // this test's application rather than one left by an earlier test.
        resetDatabaseHelper();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The package manager answers with the activity whose intent filter has MAIN and LAUNCHER;
        // a manifest without one leaves info null and the lookup below fails.
        ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(info.activityInfo.name);
        // Naming the class makes the intent explicit but keeps the launcher's action and category,
        // so the activity reads the same intent through getIntent.
        launch.setClassName(context, info.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    /** The menu, with the exam version chosen in its spinner (0 = 2025, 1 = the older exam). */
    public static MainMenuScreen menu(int testVersion) throws Exception {
        MainMenuScreen menu = (MainMenuScreen) launch().get();
        ((Spinner) menu.findViewById(R.id.spinner_testversion)).setSelection(testVersion);
        // The spinner reports its new selection through the main looper, so idling lets the menu's
        // listener save the version before the caller taps anything.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call consumes
        // one start.
        return start(shadowOf(from).getNextStartedActivity(), expected);
    }

    public static <T extends Activity> ActivityController<T> start(Intent next, Class<T> expected) {
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Runs what the main thread has queued until the menu's database setup has reported back. */
    public static void waitForDatabase(MainMenuScreen menu) throws Exception {
        // copyIfMissing inside this call waits on the same helper lock as the menu's background
        // copy, so the file is in place when it returns; the loop then waits, up to 10000 ms in 5
        // ms steps (about 2000 rounds), for the menu's posted report to set isDBReady.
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
    public static void resetDatabaseHelper() throws Exception {
        Field instance = DatabaseHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Closing releases the old helper's open database before the reference is dropped; setting
        // the field to null makes the next getInstance build a new helper.
        DatabaseHelper helper = (DatabaseHelper) instance.get(null);
        if (helper != null) {
            helper.close();
        }
        instance.set(null, null);
    }

    /** What the screen's own EnglishTtsManager (field ttsManager) said last. */
    public static String lastSpoken(Object screen) throws Exception {
        // getDeclaredField looks only at the screen's own class, so ttsManager must be declared
        // there, not inherited; the shadow of its TextToSpeech keeps the last text passed to
        // speak.
        Field manager = screen.getClass().getDeclaredField("ttsManager");
        manager.setAccessible(true);
        Field tts = EnglishTtsManager.class.getDeclaredField("tts");
        tts.setAccessible(true);
        return shadowOf((TextToSpeech) tts.get(manager.get(screen))).getLastSpokenText();
    }

    /** Records each MediaPlayer the app creates; the host knows every clip as 20 s long. */
    public static List<ShadowMediaPlayer> recordPlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // MediaInfo(20000, 0) gives every source a 20000 ms duration and no preparation delay;
        // players made after this call are added as they are built.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    public static SQLiteDatabase database() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
    }

    // The quiz screens of both exams.

    public static final int[] ANSWERS = {R.id.answer1TV, R.id.answer2TV, R.id.answer3TV, R.id.answer4TV};

    public static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    public static String question(Activity screen) {
        return ((TextView) screen.findViewById(R.id.questionTV)).getText().toString();
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers each question with its first choice and checks the colours; returns the score. */
    public static int answerAll(Activity screen, int total) {
        int score = 0;
        for (int i = 0; i < total; i++) {
            // Questions are numbered from 1 in their text, so for i = 2 the question must start
            // with "#3:".
            assertTrue(question(screen), question(screen).startsWith("#" + (i + 1) + ":"));
            click(screen, R.id.answer1TV);
            int right = 0;
            for (int id : ANSWERS) {
                // Exactly one of the four choices must show the right-answer drawable, and all
                // four stop taking clicks once one is picked.
                right += background(screen.findViewById(id)) == R.drawable.button_right_answer ? 1 : 0;
                assertFalse(screen.findViewById(id).isClickable());
            }
            assertEquals(1, right);
            if (ShadowToast.getTextOfLatestToast().equals("¡Correcto!")) {
                assertEquals(R.drawable.button_right_answer, background(screen.findViewById(R.id.answer1TV)));
                score++;
            } else {
                assertEquals("Incorrecto", ShadowToast.getTextOfLatestToast());
                assertEquals(R.drawable.button_wrong_answer, background(screen.findViewById(R.id.answer1TV)));
            }
            assertEquals(View.VISIBLE, screen.findViewById(R.id.readAnswer).getVisibility());
            // Next is tapped on every question but the last: with total 3 it is tapped after the
            // first and second, and finish stays hidden until then.
            if (i < total - 1) {
                assertEquals(View.GONE, screen.findViewById(R.id.finishButton).getVisibility());
                click(screen, R.id.nextButton);
            }
        }
        assertEquals(View.GONE, screen.findViewById(R.id.nextButton).getVisibility());
        return score;
    }

    public static Intent finish(Activity screen) {
        click(screen, R.id.finishButton);
        return shadowOf(screen).getNextStartedActivity();
    }

    public static DialogFragment ratingDialog(Activity screen) {
        // "Rate Us" is the tag FinishMenuScreen shows its rating dialog under; the cast needs a
        // FragmentActivity, and the result is null before the dialog is shown.
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("Rate Us");
    }
}
