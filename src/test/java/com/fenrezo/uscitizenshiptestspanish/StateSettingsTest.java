/*
 * Exercises the State Settings screen against a local DataServer, which serves files from
 * stubs/dataserver and publishes its URL in the dataServer system property. The app's downloads
 * are pointed at that server. Tests open the screen from the menu and trigger the downloads, which
 * report back through toasts. They then check the fields and spinners and the SharedPreferences
 * files that saving writes. The last test saves a state and reads the officials back as answer
 * texts in both exams' review screens.
 */
package com.fenrezo.uscitizenshiptestspanish;

import static com.fenrezo.uscitizenshiptestspanish.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenrezo.uscitizenshiptestspanish.newtest.DMVActivityNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dataserver.DataServer;

/** State settings against the data server's stand-in, and the saved officials as quiz answers. */
@RunWith(RobolectricTestRunner.class)
public class StateSettingsTest {

    private DataServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which server.url() then reports.
        server = new DataServer(0, new File("stubs/dataserver"));
        // Set before any download click, since the download's base URL comes from this property.
        System.setProperty("dataServer", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that the URL does not leak into later tests in the same JVM.
        System.clearProperty("dataServer");
    }

    private static Activity open() throws Exception {
        MainMenuScreen menu = AppTestSupport.menu(0);
        menu.findViewById(R.id.btn_state_settings).performClick();
        return AppTestSupport.follow(menu, StateSettings.class).get();
    }

    private static String field(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    /** Runs the main thread until the download's toasts have shown. */
    private static void waitForToasts(String... toasts) throws Exception {
        // One ten-second deadline covers all the toasts together, not each toast separately.
        long end = System.currentTimeMillis() + 10000;
        for (String toast : toasts) {
            // showedToast checks every toast shown so far, so toasts arriving in either order are
            // matched.
            while (!ShadowToast.showedToast(toast)) {
                assertTrue("no toast " + toast, System.currentTimeMillis() < end);
                // The sleep gives the download thread time to run; idle then runs the callbacks it
                // posted, which show the toasts.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Idle so that the selection listener, posted to the main looper, has run before the
        // fields are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadPickAStateSaveAndReopen() throws Exception {
        Activity settings = open();
        click(settings, R.id.download_state_data_button);
        waitForToasts("State data downloaded successfully.", "Federal data downloaded successfully.");
        // The federal fields are filled from the downloaded data, so these are the values in the
        // served files.
        assertEquals("President of the United States", field(settings, R.id.president_name_value_edittext));
        assertEquals("9", field(settings, R.id.justice_total_value_edittext));

        String[] states = settings.getResources().getStringArray(R.array.state_arrays);
        // The index is looked up by name so the test does not depend on the array's order.
        int ohio = Arrays.asList(states).indexOf("Ohio");
        select(settings, R.id.spinner_state, ohio);
        assertEquals("Ohio", field(settings, R.id.state_name_value_edittext));
        assertEquals("Columbus", field(settings, R.id.capital_value_edittext));
        assertEquals("Governor of Ohio", field(settings, R.id.governor_value_edittext));
        assertEquals("Senior Senator of Ohio", field(settings, R.id.senator1_value_edittext));
        assertEquals("Junior Senator of Ohio", field(settings, R.id.senator2_value_edittext));
        Adapter representatives = ((Spinner) settings.findViewById(R.id.spinner_representatives)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < representatives.getCount(); i++) {
            shown.add((String) representatives.getItem(i));
        }
        List<String> sorted = new ArrayList<>(shown);
        Collections.sort(sorted);
        // Ohio has 15 representatives in the served data, and the spinner lists them in sorted
        // order.
        assertEquals(15, shown.size());
        assertEquals(sorted, shown);
        // Selecting a representative copies that entry into the edit field.
        select(settings, R.id.spinner_representatives, 3);
        assertEquals(shown.get(3), field(settings, R.id.edit_representatives));

        ((EditText) settings.findViewById(R.id.capital_value_edittext)).setText("Columbus, OH");
        click(settings, R.id.saveStateDataButton);
        assertEquals("¡Cambios guardados!", ShadowToast.getTextOfLatestToast());
        // Saving writes state values to MyStatePreferences and federal values to
        // MyFederalPreferences.
        SharedPreferences state = settings.getSharedPreferences("MyStatePreferences", 0);
        assertEquals("Ohio", state.getString("state", null));
        assertEquals(shown.get(3), state.getString("representative", null));
        assertEquals("Vice President of the United States",
                settings.getSharedPreferences("MyFederalPreferences", 0).getString("vice_president", null));

        // Reopened, the screen shows what was saved over the downloaded values.
        Activity again = open();
        assertEquals("Columbus, OH", field(again, R.id.capital_value_edittext));
        assertEquals(shown.get(3), field(again, R.id.edit_representatives));
        assertEquals("Speaker of the House", field(again, R.id.speaker_value_edittext));
    }

    @Test
    public void failedDownloadsShowTheErrorAndChangeNothing() throws Exception {
        // A path the server does not serve, so both requests fail; the toast texts are matched
        // exactly as the app shows them.
        System.setProperty("dataServer", server.url() + "missing/");
        Activity settings = open();
        click(settings, R.id.download_state_data_button);
        waitForToasts("Error; unable to downloaded State data.", "Error; unable to download Federal data.");

        // With the server stopped, the connection itself fails, which is a second way to fail.
        server.stop();
        System.setProperty("dataServer", server.url());
        settings = open();
        // Toast history is reset so that waitForToasts cannot match the toasts of the previous
        // attempt.
        ShadowToast.reset();
        click(settings, R.id.download_state_data_button);
        waitForToasts("Error; unable to downloaded State data.", "Error; unable to download Federal data.");
        // After failed downloads, no JSON is stored and the federal fields stay empty.
        assertNull(settings.getSharedPreferences("stateDataSharedPref", 0).getString("statejsonData", null));
        assertNull(settings.getSharedPreferences("federalDataSharedPref", 0).getString("federaljsonData", null));
        assertEquals("", field(settings, R.id.president_name_value_edittext));
        // A new server, so the @After stop has a running server.
        server = new DataServer(0, new File("stubs/dataserver"));

        // The connection drops partway through each ZIP.
        try (ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread answers = new Thread(() -> {
                while (true) {
                    try (Socket connection = dropping.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        // Reads the request's header lines up to the blank line that ends them.
                        while (!request.readLine().isEmpty()) {
                        }
                        connection.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\nPK".getBytes());
                    } catch (IOException e) {
                        // Closing the server socket at the end of the try block makes accept
                        // throw, which ends this loop.
                        return;
                    }
                }
            });
            // A daemon thread cannot keep the JVM alive after the test.
            answers.setDaemon(true);
            answers.start();
            System.setProperty("dataServer", "http://127.0.0.1:" + dropping.getLocalPort() + "/sdata/");
            settings = open();
            ShadowToast.reset();
            click(settings, R.id.download_state_data_button);
            waitForToasts("Error; unable to downloaded State data.", "Error; unable to download Federal data.");
        }
    }

    @Test
    public void cancelHelpAndFindRepresentative() throws Exception {
        Activity settings = open();
        ((EditText) settings.findViewById(R.id.governor_value_edittext)).setText("Someone");
        // Cancel finishes the screen without saving the edited governor.
        click(settings, R.id.cancelStateDataButton);
        assertTrue(settings.isFinishing());
        assertFalse(settings.getSharedPreferences("MyStatePreferences", 0).contains("governor"));

        settings = open();
        click(settings, R.id.settings_help_button);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Instructions", shadowOf(help).getTitle().toString());

        // The host has a browser for web pages.
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.house.gov/representatives"));
        // A browser activity is registered for the page intent so that the screen's launch of the
        // representatives page resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(page, browser);
        click(settings, R.id.find_representatives_button);
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.house.gov/representatives", started.getDataString());
    }

    @Test
    public void savedOfficialsAreTheAnswersOfBothExams() throws Exception {
        Activity settings = open();
        click(settings, R.id.download_state_data_button);
        waitForToasts("State data downloaded successfully.", "Federal data downloaded successfully.");
        // Texas is selected by name, then saved, so both exams read its officials.
        select(settings, R.id.spinner_state,
                Arrays.asList(settings.getResources().getStringArray(R.array.state_arrays)).indexOf("Texas"));
        click(settings, R.id.saveStateDataButton);

        // Exam 0 opens the 128-question review in DMVActivityNew.
        MainMenuScreen menu = AppTestSupport.menu(0);
        menu.findViewById(R.id.start_review).performClick();
        Activity review = AppTestSupport.follow(menu, DMVActivityNew.class).get();
        int seen = 0;
        // The saved capital appears as answer1TV of the capital question and the speaker as
        // answer4TV of the speaker question.
        for (int i = 0; i < 128; i++) {
            String question = AppTestSupport.question(review);
            if (question.contains(":What is the capital of your state?\n")) {
                assertEquals("Austin", answer(review, R.id.answer1TV));
                seen++;
            } else if (question.contains(":What is the name of the Speaker of the House of Representatives now?\n")) {
                assertEquals("Speaker of the House", answer(review, R.id.answer4TV));
                seen++;
            }
            if (i < 127) {
                click(review, R.id.nextButton);
            }
        }

        // Exam 1 opens the older 100-question review, where the governor is answer1TV and the
        // party answer3TV.
        menu = AppTestSupport.menu(1);
        menu.findViewById(R.id.start_review).performClick();
        Activity older = AppTestSupport.follow(menu, DMVActivity.class).get();
        for (int i = 0; i < 100; i++) {
            String question = AppTestSupport.question(older);
            if (question.contains(":Who is the Governor of your state now?\n")) {
                assertEquals("Governor of Texas", answer(older, R.id.answer1TV));
                seen++;
            } else if (question.contains(":What is the political party of the President now?\n")) {
                assertEquals("President's Party", answer(older, R.id.answer3TV));
                seen++;
            }
            if (i < 99) {
                click(older, R.id.nextButton);
            }
        }
        // One sighting for each of the four questions, so each must occur exactly once in its
        // exam's walk.
        assertEquals(4, seen);
    }

    private static String answer(Activity screen, int id) {
        return ((Button) screen.findViewById(id)).getText().toString();
    }
}
