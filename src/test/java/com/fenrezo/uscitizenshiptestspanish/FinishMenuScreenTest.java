/*
 * Builds the results screen straight from an intent with score extras, then checks the pass or
 * fail line and the screen each button starts. The exam version comes from the "FileName"
 * preferences; a test that saves none gets the 2025 screens, since a missing userTestVersion reads
 * as -1.
 */
package com.fenrezo.uscitizenshiptestspanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenrezo.uscitizenshiptestspanish.newtest.DMVActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinishMenuScreenTest {

    private Activity finishScreen(String score, String total, String testMode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishMenuScreen.class);
        intent.putExtra("score", score);
        intent.putExtra("questionTotal", total);
        // Leaving TESTMODE out is how the review and random tests arrive, which retry treats as
        // the full or 20-question test.
        if (testMode != null) {
            intent.putExtra("TESTMODE", testMode);
        }
        return Robolectric.buildActivity(FinishMenuScreen.class, intent).setup().get();
    }

    private static String passingLine(Activity finish) {
        return ((TextView) finish.findViewById(R.id.passing_requirements_textview)).getText().toString();
    }

    @Test
    public void passingTestScoreRetriesTheTwentyQuestionTest() {
        // commit writes synchronously, so the state is saved before the screen is built and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyStatePreferences", 0).edit()
                .putString("state", "Ohio").commit();
        // 12 of 20 is 60 %, exactly the pass mark, and the comparison is >=, so it passes; with no
        // TESTMODE and a total of "20", retry asks for TEST20.
        Activity finish = finishScreen("12", "20", null);
        assertTrue(passingLine(finish), passingLine(finish).contains("12 / 20\n¡Aprobado!"));

        finish.findViewById(R.id.retry).performClick();
        Intent retry = shadowOf(finish).getNextStartedActivity();
        assertEquals(DMVActivityNew.class.getName(), retry.getComponent().getClassName());
        assertEquals("TEST20", retry.getStringExtra("TESTMODE"));
        assertEquals("Ohio", retry.getStringExtra("myStateIs"));
    }

    @Test
    public void failingCrammingScoreRetriesTheOlderExamsCramming() {
        // Version 1 is the older exam, so Cramming retries on AllAnswersReview rather than
        // DMVActivityNew; 0 of 100 is 0 % and fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("FileName", 0).edit()
                .putInt("userTestVersion", 1).commit();
        Activity finish = finishScreen("0", "100", "Cramming");
        assertTrue(passingLine(finish), passingLine(finish).contains("0 / 100\nNo aprobado"));

        finish.findViewById(R.id.retry).performClick();
        Intent retry = shadowOf(finish).getNextStartedActivity();
        assertEquals(AllAnswersReview.class.getName(), retry.getComponent().getClassName());
        assertEquals("CRAMMING", retry.getStringExtra("TESTMODE"));
    }

    @Test
    public void homeReturnsToTheMenu() {
        Activity finish = finishScreen("20", "20", "Listen");
        finish.findViewById(R.id.homeDeveloper).performClick();
        Intent home = shadowOf(finish).getNextStartedActivity();
        assertEquals(MainMenuScreen.class.getName(), home.getComponent().getClassName());
        // Home also finishes the results screen, so back does not return to it.
        assertTrue(finish.isFinishing());
    }

    @Test
    public void rateUsOpensTheRatingDialog() {
        FragmentActivity finish = (FragmentActivity) finishScreen("128", "128", "Flashcards");
        finish.findViewById(R.id.rate_us).performClick();
        // show commits the fragment asynchronously, so the looper is idled before the dialog is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) finish.getSupportFragmentManager().findFragmentByTag("Rate Us");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(finish.getString(R.string.rate_this_app),
                ((TextView) dialog.getDialog().findViewById(R.id.appRatingMessage)).getText().toString());
    }
}
