/*
 * Drives the older exam's review, twenty-question test and cramming screens end to end under
 * Robolectric. Each test builds the main menu with exam index 1, clicks a menu button, follows the
 * started intent into the quiz activity, then clicks through the questions. It checks views,
 * finish intents, saved preferences, played recordings and spoken text. Tests share nothing but
 * the app's SharedPreferences, and the rating test relies on its saved rating flag carrying over
 * into a second run within the same test.
 */
package com.fenrezo.uscitizenshiptestspanish;

import static com.fenrezo.uscitizenshiptestspanish.AppTestSupport.ANSWERS;
import static com.fenrezo.uscitizenshiptestspanish.AppTestSupport.answerAll;
import static com.fenrezo.uscitizenshiptestspanish.AppTestSupport.background;
import static com.fenrezo.uscitizenshiptestspanish.AppTestSupport.click;
import static com.fenrezo.uscitizenshiptestspanish.AppTestSupport.finish;
import static com.fenrezo.uscitizenshiptestspanish.AppTestSupport.question;
import static com.fenrezo.uscitizenshiptestspanish.AppTestSupport.ratingDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

/** The older exam's review, test and cramming, reached from the menu with that exam chosen. */
@RunWith(RobolectricTestRunner.class)
public class OlderQuizTest {

    /**
     * Returns the activity the clicked button started; the class passed to follow must match what
     * the button launches, so R.id.all_answers maps to AllAnswersReview and every other button to
     * DMVActivity.
     */
    private static Activity open(int button) throws Exception {
        MainMenuScreen menu = AppTestSupport.menu(1);
        menu.findViewById(button).performClick();
        Class<? extends Activity> screen = button == R.id.all_answers ? AllAnswersReview.class : DMVActivity.class;
        return AppTestSupport.follow(menu, screen).get();
    }

    @Test
    public void reviewGradesAllHundredQuestionsAndFinishesWithTheScore() throws Exception {
        Activity review = open(R.id.start_review);
        // On the first question, before any answer is picked, there is nothing to go back to and
        // Read Answer is hidden.
        assertEquals(View.GONE, review.findViewById(R.id.previousButton).getVisibility());
        assertEquals(View.INVISIBLE, review.findViewById(R.id.readAnswer).getVisibility());
        // answerAll answers all 100 questions and returns the score it counted, which the finish
        // intent must echo.
        int score = answerAll(review, 100);

        // Going back shows the answered question locked, as it was left.
        click(review, R.id.previousButton);
        // From question 100, Previous lands on question 99, which keeps its answered state: its
        // answers are not clickable and answer1TV has lost the unanswered shadowed background.
        assertTrue(question(review).startsWith("#99:"));
        assertFalse(review.findViewById(R.id.answer1TV).isClickable());
        assertTrue(background(review.findViewById(R.id.answer1TV)) != R.drawable.button_shape_shadowed);
        // Forward again to question 100 so finish is pressed from the last question.
        click(review, R.id.nextButton);

        // Score and total travel as string extras, hence String.valueOf for the comparison.
        Intent finish = finish(review);
        assertEquals(FinishMenuScreen.class.getName(), finish.getComponent().getClassName());
        assertEquals(String.valueOf(score), finish.getStringExtra("score"));
        assertEquals("100", finish.getStringExtra("questionTotal"));
    }

    @Test
    public void testAsksTwentyQuestionsAndItsRetryAsksThemAgain() throws Exception {
        Activity test = open(R.id.test_36);
        int score = answerAll(test, 20);
        Intent result = finish(test);
        assertEquals(String.valueOf(score), result.getStringExtra("score"));
        assertEquals("20", result.getStringExtra("questionTotal"));

        // FinishMenuScreen is started with the result intent so that its retry button sees the
        // extras.
        Activity finish = AppTestSupport.start(result, FinishMenuScreen.class).get();
        click(finish, R.id.retry);
        Activity again = AppTestSupport.follow(finish, DMVActivity.class).get();
        // Retry must carry TESTMODE "TEST20" so that the new run is the twenty-question test
        // again.
        assertEquals("TEST20", again.getIntent().getStringExtra("TESTMODE"));
    }

    @Test
    public void crammingShowsEachRightAnswerLocked() throws Exception {
        Activity cramming = open(R.id.all_answers);
        // On each of the 100 cards, exactly one answer view has the right-answer background and
        // none is clickable.
        for (int i = 0; i < 100; i++) {
            int right = 0;
            for (int id : ANSWERS) {
                right += background(cramming.findViewById(id)) == R.drawable.button_right_answer ? 1 : 0;
                assertFalse(cramming.findViewById(id).isClickable());
            }
            // The question text is the failure message, so a failing card names itself.
            assertEquals(question(cramming), 1, right);
            // Next is not clicked on index 99, so finish runs from card 100.
            if (i < 99) {
                click(cramming, R.id.nextButton);
            }
        }
        Intent finish = finish(cramming);
        assertEquals("Cramming", finish.getStringExtra("TESTMODE"));
        assertEquals("100", finish.getStringExtra("questionTotal"));
    }

    @Test
    public void ratingDialogOnTheLastQuestionUntilRated() throws Exception {
        Activity test = open(R.id.test_36);
        // Questions 1 to 19 show no rating dialog; after 19 Next clicks, the 20th and last
        // question shows it.
        for (int i = 0; i < 19; i++) {
            assertNull(ratingDialog(test));
            click(test, R.id.nextButton);
        }
        DialogFragment dialog = ratingDialog(test);
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.dismiss).performClick();
        // Idling the looper lets the fragment's dismissal run before the dialog is looked up
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ratingDialog(test));
        // Dismissing leaves showRating unset (read back as the default -1), so the dialog keeps
        // returning.
        assertEquals(-1, test.getSharedPreferences("FileName", 0).getInt("showRating", -1));

        // Coming back to the last question asks again; five stars opens the store page.
        click(test, R.id.previousButton);
        click(test, R.id.nextButton);
        // Five stars sends a view intent for the app's store page and stores showRating 0.
        ratingDialog(test).getDialog().findViewById(R.id.fivestars).performClick();
        Intent store = shadowOf(test).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.fenrezo.uscitizenshiptestspanish",
                store.getDataString());
        assertEquals(0, test.getSharedPreferences("FileName", 0).getInt("showRating", -1));

        // Rated: the next run's last question shows no dialog.
        Activity again = open(R.id.test_36);
        for (int i = 0; i < 19; i++) {
            click(again, R.id.nextButton);
        }
        assertNull(ratingDialog(again));
    }

    @Test
    public void fourStarsOpensTheFeedbackForm() throws Exception {
        Activity cramming = open(R.id.all_answers);
        // Cramming's last card, reached after 99 Next clicks, shows the same dialog.
        for (int i = 0; i < 99; i++) {
            click(cramming, R.id.nextButton);
        }
        ratingDialog(cramming).getDialog().findViewById(R.id.fourstars).performClick();
        Intent form = shadowOf(cramming).getNextStartedActivity();
        // Four stars opens a web form instead of the store and also stores showRating 0; the URL
        // is the failure message.
        assertTrue(form.getDataString(), form.getDataString().startsWith("https://docs.google.com/forms/"));
        assertEquals(0, cramming.getSharedPreferences("FileName", 0).getInt("showRating", -1));
    }

    @Test
    public void readAloudPlaysRecordingsAndSpeaksSavedValues() throws Exception {
        // The test reads the last element of this list as the player created by the latest click.
        List<ShadowMediaPlayer> players = AppTestSupport.recordPlayers();
        Activity review = open(R.id.start_review);
        // commit writes synchronously, so the value is there for the next read-aloud.
        review.getSharedPreferences("MyStatePreferences", 0).edit().putString("capital", "Sacramento").commit();
        // The fragment that speaks text; lastSpoken reads what it last spoke.
        Fragment fragment = ((FragmentActivity) review).getSupportFragmentManager()
                .findFragmentById(R.id.dmvchinese_fragment);
        boolean capitalSeen = false;
        boolean recordedSeen = false;
        // Each question is answered with answer1TV before any read button is pressed.
        for (int i = 0; i < 100; i++) {
            String text = question(review);
            click(review, R.id.answer1TV);
            // The capital question plays its question recording but speaks the saved capital; the
            // supreme-law question plays a recorded answer; the governor question, with no
            // governor saved, speaks a prompt to update the state settings.
            if (text.contains(":What is the capital of your state?\n")) {
                click(review, R.id.readQuestion);
                assertEquals(R.raw.question97146e, players.get(players.size() - 1).getSourceResId());
                assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
                // Saved after the bank was built: Read Answer still speaks the saved value.
                click(review, R.id.readAnswer);
                assertEquals("Sacramento", AppTestSupport.lastSpoken(fragment));
                capitalSeen = true;
            } else if (text.contains(":What is the supreme law of the land?\n")) {
                click(review, R.id.readAnswer);
                assertEquals(R.raw.answer1e, players.get(players.size() - 1).getSourceResId());
                recordedSeen = true;
            } else if (text.contains(":Who is the Governor of your state now?\n")) {
                click(review, R.id.readAnswer);
                assertEquals("No data; please update your State Settings.", AppTestSupport.lastSpoken(fragment));
            }
            if (i < 99) {
                click(review, R.id.nextButton);
            }
        }
        // Both questions must occur among the 100, so the checks cannot pass vacuously.
        assertTrue(capitalSeen && recordedSeen);
    }

    @Test
    public void turningTheDeviceKeepsTheQuestionsAndTheAnswersGiven() throws Exception {
        // The same rotation check runs for the review and for cramming.
        for (int button : new int[] {R.id.start_review, R.id.all_answers}) {
            MainMenuScreen menu = AppTestSupport.menu(1);
            menu.findViewById(button).performClick();
            ActivityController<? extends Activity> controller = button == R.id.all_answers
                    ? AppTestSupport.follow(menu, AllAnswersReview.class)
                    : AppTestSupport.follow(menu, DMVActivity.class);
            Activity quiz = controller.get();
            String first = question(quiz);
            click(quiz, R.id.answer2TV);
            // The background of the picked answer, compared again after the activity is recreated.
            int picked = background(quiz.findViewById(R.id.answer2TV));
            click(quiz, R.id.nextButton);
            String second = question(quiz);
            // recreate goes through a configuration change; the screen must restore both the
            // current question and its history so that Previous still works.
            quiz = controller.recreate().get();
            assertEquals(second, question(quiz));
            click(quiz, R.id.previousButton);
            assertEquals(first, question(quiz));
            if (button == R.id.start_review) {
                // The review shows the answer given; cramming shows only the right one.
                assertEquals(picked, background(quiz.findViewById(R.id.answer2TV)));
            }
        }
    }
}
