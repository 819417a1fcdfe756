/*
 * Starts the app through its launcher intent and checks the menu: a button refuses to open its
 * screen until the database setup has reported back, the bundled tables are in the copied file,
 * the chosen exam version survives a restart, and help and share open their dialog and chooser.
 * Each test launches afresh, which resets the shared DatabaseHelper.
 */
package com.fenrezo.uscitizenshiptestspanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.fenrezo.uscitizenshiptestspanish.newtest.DMVActivityNew;
import com.fenrezo.uscitizenshiptestspanish.newtest.FlashCardsNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuScreenTest {

    @Test
    public void launcherStartsTheMenuAndSetsUpTheDatabase() throws Exception {
        Activity menu;
        // Holding the helper's class keeps the background setup from finishing while the user taps.
        synchronized (DatabaseHelper.class) {
            menu = AppTestSupport.launch().get();
            assertTrue(menu instanceof MainMenuScreen);
            for (int id : new int[] {R.id.start_review, R.id.test_36, R.id.all_answers, R.id.flashcards,
                    R.id.starred, R.id.help, R.id.listenOnly, R.id.facebook_btn, R.id.btn_state_settings}) {
                assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
            }
            // While the setup is held back, a tap only shows the wait toast and starts nothing.
            menu.findViewById(R.id.flashcards).performClick();
            assertEquals("Please wait a few more seconds. App is still setting up now.",
                    ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(menu).getNextStartedActivity());
        }
        // Leaving the synchronized block lets the copy finish; waitForDatabase then runs the
        // menu's posted report until isDBReady is true.
        AppTestSupport.waitForDatabase((MainMenuScreen) menu);
        menu.findViewById(R.id.flashcards).performClick();
        // No version has been chosen yet, so flashcards opens the 2025 screen.
        assertEquals(FlashCardsNew.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        List<String> tables = new ArrayList<>();
        // sqlite_master lists the tables of the open file; finding all four shows the bundled copy
        // was used and not an empty database from onCreate.
        Cursor cursor = AppTestSupport.database().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name", null);
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        cursor.close();
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList(
                "flashcards", "flashcards_new", "starred_table", "starred_table_new")));
        // The audio timings are seeded on the first start.
        assertEquals(true, menu.getSharedPreferences("MyAudioPref", 0).getBoolean("PrefInitialized", false));
    }

    @Test
    public void chosenExamVersionIsKeptAcrossAStart() throws Exception {
        ActivityController<Activity> first = AppTestSupport.launch();
        Activity menu = first.get();
        // On a first start the spinner sits on the 2025 exam, so review opens DMVActivityNew.
        menu.findViewById(R.id.start_review).performClick();
        assertEquals(DMVActivityNew.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        ((Spinner) menu.findViewById(R.id.spinner_testversion)).setSelection(1);
        // Idling runs the spinner's selection callback, which saves version 1 before the menu is
        // torn down.
        shadowOf(Looper.getMainLooper()).idle();
        // The first menu is destroyed before the second launch, which also closes and replaces the
        // database helper.
        first.pause().stop().destroy();

        Activity again = AppTestSupport.launch().get();
        // The new menu restores position 1 from the saved version, so review opens the older
        // exam's DMVActivity with TESTMODE ALL.
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_testversion)).getSelectedItemPosition());
        again.findViewById(R.id.start_review).performClick();
        Intent review = shadowOf(again).getNextStartedActivity();
        assertEquals(DMVActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("ALL", review.getStringExtra("TESTMODE"));
    }

    @Test
    public void helpShowsTheHelpDialog() throws Exception {
        Activity menu = AppTestSupport.launch().get();
        menu.findViewById(R.id.help).performClick();
        // Help shows an AlertDialog, so the shadow's latest one is it, titled "Ayuda" with a
        // message that begins with the TARJETAS entry.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Ayuda", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("TARJETAS - "));
    }

    @Test
    public void shareOffersTheStoreLinkThroughTheChooser() throws Exception {
        Activity menu = AppTestSupport.launch().get();
        menu.findViewById(R.id.facebook_btn).performClick();
        // Share wraps a SEND intent carrying the store link in a chooser, so the test unwraps
        // EXTRA_INTENT to check the text.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.fenrezo.uscitizenshiptestspanish",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
