/*
 * Robolectric tests that open DMVActivityNew from the main menu screen in its review, test and
 * cramming modes, step through every question, and check the extras it hands to the finish screen.
 * The helper open clicks a menu button and returns the activity that click started, while choice
 * reads an answer button's label. Scores come from AppTestSupport.answerAll and must match the
 * "score" extra. One test writes the federal preferences before the screen opens so the live
 * questions show them. Another keeps the ActivityController so it can recreate the screen
 * mid-review.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenrezo.uscitizenshiptestspanish.AppTestSupport;
import com.fenrezo.uscitizenshiptestspanish.FinishMenuScreen;
import com.fenrezo.uscitizenshiptestspanish.MainMenuScreen;
import com.fenrezo.uscitizenshiptestspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

/** The 2025 exam's review, test and cramming, reached from the menu with that exam chosen. */
@RunWith(RobolectricTestRunner.class)
public class NewQuizTest {

    /**
     * The button id picks the mode: start_review, test_36 and all_answers each start
     * DMVActivityNew, which follow then returns.
     */
    private static Activity open(int button) throws Exception {
        MainMenuScreen menu = AppTestSupport.menu(0);
        menu.findViewById(button).performClick();
        return AppTestSupport.follow(menu, DMVActivityNew.class).get();
    }

    /**
     * The cast fails with ClassCastException if the id does not name a Button.
     */
    private static String choice(Activity screen, int id) {
        return ((Button) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void reviewGradesAll128QuestionsInBothLanguages() throws Exception {
        Activity review = open(R.id.start_review);
        // The pattern needs exactly two lines: question number 1 after "#1:", then a second line
        // with no further newline.
        assertTrue(AppTestSupport.question(review).matches("#1:[^\n]+\n[^\n]+"));
        int score = AppTestSupport.answerAll(review, 128);
        Intent finish = AppTestSupport.finish(review);
        assertEquals(String.valueOf(score), finish.getStringExtra("score"));
        assertEquals("128", finish.getStringExtra("questionTotal"));
        // getStringExtra gives null for an absent extra, so review must send no TESTMODE at all,
        // unlike cramming's "Cramming".
        assertEquals(null, finish.getStringExtra("TESTMODE"));
    }

    @Test
    public void testAsksTwentyQuestions() throws Exception {
        Activity test = open(R.id.test_36);
        int score = AppTestSupport.answerAll(test, 20);
        Intent finish = AppTestSupport.finish(test);
        assertEquals(String.valueOf(score), finish.getStringExtra("score"));
        assertEquals("20", finish.getStringExtra("questionTotal"));
    }

    @Test
    public void crammingShowsEachRightAnswerLockedAndFinishesAsCramming() throws Exception {
        Activity cramming = open(R.id.all_answers);
        // There are 128 questions but only 127 Next clicks, because the loop checks the last
        // question without moving past it.
        for (int i = 0; i < 128; i++) {
            int right = 0;
            for (int id : AppTestSupport.ANSWERS) {
                // Counts the right-answer backgrounds among the answer buttons, while each button
                // must also refuse clicks.
                right += AppTestSupport.background(cramming.findViewById(id)) == R.drawable.button_right_answer ? 1 : 0;
                assertFalse(cramming.findViewById(id).isClickable());
            }
            // The question text is the failure message, so a miscount names its question.
            assertEquals(AppTestSupport.question(cramming), 1, right);
            if (i < 127) {
                AppTestSupport.click(cramming, R.id.nextButton);
            }
        }
        Intent finish = AppTestSupport.finish(cramming);
        assertEquals("Cramming", finish.getStringExtra("TESTMODE"));

        Activity result = AppTestSupport.start(finish, FinishMenuScreen.class).get();
        AppTestSupport.click(result, R.id.retry);
        Intent retry = shadowOf(result).getNextStartedActivity();
        assertEquals(DMVActivityNew.class.getName(), retry.getComponent().getClassName());
        // The retry intent's mode is upper case, "CRAMMING", while the finish intent carried
        // "Cramming".
        assertEquals("CRAMMING", retry.getStringExtra("TESTMODE"));
    }

    @Test
    public void liveQuestionsShowAndSpeakTheSavedValuesAndRecordingsPlayCut() throws Exception {
        // commit writes the values synchronously before the review opens, so the live questions
        // can show them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyFederalPreferences", 0).edit()
                .putString("president", "Jane Doe").putString("vice_president", "John Roe").commit();
        // Called before the review opens; after each click the list's last entry is taken as the
        // newest player.
        List<ShadowMediaPlayer> players = AppTestSupport.recordPlayers();
        Activity review = open(R.id.start_review);
        Fragment fragment = ((FragmentActivity) review).getSupportFragmentManager()
                .findFragmentById(R.id.dmvchinese_fragment);
        // Each matched question adds one, so the final count of 5 shows every live or audio
        // question was reached.
        int seen = 0;
        for (int i = 0; i < 128; i++) {
            String text = AppTestSupport.question(review);
            // The colon before and the newline after anchor the match to the question line that
            // follows "#n:".
            if (text.contains(":What is the name of the President of the United States now?\n")) {
                assertEquals("Jane Doe", choice(review, R.id.answer4TV));
                AppTestSupport.click(review, R.id.answer4TV);
                AppTestSupport.click(review, R.id.readAnswer);
                assertEquals("Jane Doe", AppTestSupport.lastSpoken(fragment));
                seen++;
            } else if (text.contains(":What is the name of the Vice President of the United States now?\n")) {
                assertEquals("John Roe", choice(review, R.id.answer2TV));
                seen++;
            } else if (text.contains(":Who is the governor of your state now?\n")) {
                assertEquals("No data; please update your State Settings.", choice(review, R.id.answer1TV));
                AppTestSupport.click(review, R.id.answer1TV);
                AppTestSupport.click(review, R.id.readAnswer);
                assertEquals("No data; please update your State Settings.", AppTestSupport.lastSpoken(fragment));
                seen++;
            } else if (text.contains(":What is the supreme law of the land?\n")) {
                // Read Question plays znew_002 up to the question's end time (2.3 s and more).
                AppTestSupport.click(review, R.id.readQuestion);
                ShadowMediaPlayer player = players.get(players.size() - 1);
                assertEquals(R.raw.znew_002, player.getSourceResId());
                // Stored end time in milliseconds, 0 if absent; with 2300, playback must still run
                // at 2200 ms and be over by 2400 ms.
                int end = review.getSharedPreferences("MyAudioPref", 0).getInt("znew_002q", 0);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(end - 100));
                assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                assertEquals(ShadowMediaPlayer.State.END, player.getState());
                // Its answer is spoken: the English part of the right choice.
                AppTestSupport.click(review, R.id.answer1TV);
                AppTestSupport.click(review, R.id.readAnswer);
                assertEquals("the Constitution", AppTestSupport.lastSpoken(fragment));
                seen++;
            } else if (text.contains(":How many amendments does the U.S. Constitution have?\n")) {
                // The answer part of znew_007 starts at its stored time.
                AppTestSupport.click(review, R.id.answer1TV);
                AppTestSupport.click(review, R.id.readAnswer);
                ShadowMediaPlayer player = players.get(players.size() - 1);
                assertEquals(R.raw.znew_007, player.getSourceResId());
                int start = review.getSharedPreferences("MyAudioPref", 0).getInt("znew_007a", 0);
                // The position is at least the stored answer start, so the question part of the
                // recording was skipped.
                assertTrue(player.getCurrentPositionRaw() >= start);
                assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
                seen++;
            }
            if (i < 127) {
                AppTestSupport.click(review, R.id.nextButton);
            }
        }
        assertEquals(5, seen);
    }

    @Test
    public void turningTheDeviceKeepsTheQuestionsAndTheAnswersGiven() throws Exception {
        MainMenuScreen menu = AppTestSupport.menu(0);
        menu.findViewById(R.id.start_review).performClick();
        // The controller is kept because recreate needs it to rebuild the screen as a device turn
        // does.
        ActivityController<DMVActivityNew> controller = AppTestSupport.follow(menu, DMVActivityNew.class);
        Activity review = controller.get();
        String first = AppTestSupport.question(review);
        AppTestSupport.click(review, R.id.answer2TV);
        // The drawable id the picked answer shows, compared again after recreation.
        int picked = AppTestSupport.background(review.findViewById(R.id.answer2TV));
        AppTestSupport.click(review, R.id.nextButton);
        String second = AppTestSupport.question(review);
        // The old instance is destroyed, so review must point at the recreated one.
        review = controller.recreate().get();
        assertEquals(second, AppTestSupport.question(review));
        AppTestSupport.click(review, R.id.previousButton);
        assertEquals(first, AppTestSupport.question(review));
        // Going back must restore both the first question and its picked answer's look.
        assertEquals(picked, AppTestSupport.background(review.findViewById(R.id.answer2TV)));
    }
}
