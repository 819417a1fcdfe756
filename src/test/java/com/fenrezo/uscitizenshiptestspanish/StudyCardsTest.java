/*
 * Runs each test over both exam versions listed in VERSIONS, opening the flash-card, starred and
 * listen-only screens from the menu. Each row gives the menu exam index, the three activity
 * classes, the card table and its size, a question whose answer comes from saved settings, and the
 * ids of all such cards. Results are read back through raw SQL on the card and starred tables,
 * through the resource names and stored times of the recordings played, and through text-to-speech
 * output. The listen-only tests move the main looper's clock forward with idleFor to run playback
 * timers.
 */
package com.fenrezo.uscitizenshiptestspanish;

import static com.fenrezo.uscitizenshiptestspanish.AppTestSupport.click;
import static com.fenrezo.uscitizenshiptestspanish.AppTestSupport.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenrezo.uscitizenshiptestspanish.newtest.FlashCardsNew;
import com.fenrezo.uscitizenshiptestspanish.newtest.ListenOnlyNew;
import com.fenrezo.uscitizenshiptestspanish.newtest.StarredCardsNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Flash cards, starred questions and listen-only, for both exams, reached from the menu. */
@RunWith(RobolectricTestRunner.class)
public class StudyCardsTest {

    /** Per exam version: the three screens, the card table, its size, one live card and all of them. */
    private static final Object[][] VERSIONS = {
            {0, FlashCardsNew.class, StarredCardsNew.class, ListenOnlyNew.class, "flashcards_new", 128,
                    "What is the name of the President of the United States now?",
                    Arrays.asList(23, 29, 30, 38, 39, 57, 61, 62)},
            {1, FlashCards.class, StarredCards.class, ListenOnly.class, "flashcards", 100,
                    "What is the name of the President of the United States now?",
                    Arrays.asList(20, 23, 28, 29, 39, 40, 43, 44, 46, 47)},
    };

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> controller(Object[] version, int button) throws Exception {
        MainMenuScreen menu = AppTestSupport.menu((Integer) version[0]);
        AppTestSupport.waitForDatabase(menu);
        menu.findViewById(button).performClick();
        Class<Activity> screen = (Class<Activity>)
                version[button == R.id.flashcards ? 1 : button == R.id.starred ? 2 : 3];
        return AppTestSupport.follow(menu, screen);
    }

    private static Activity open(Object[] version, int button) throws Exception {
        return controller(version, button).get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A column of the card whose question is shown as "#n:English\nSpanish". */
    private static String card(Object[] version, String questionText, String column) {
        // Takes the English part between the first ':' and the first newline;
        // "#12:Question?\nPregunta?" gives "Question?". The table name comes from the row, and
        // moveToFirst expects a matching row.
        String english = questionText.substring(questionText.indexOf(':') + 1, questionText.indexOf('\n'));
        Cursor cursor = AppTestSupport.database().rawQuery("SELECT " + column + " FROM " + version[4]
                + " WHERE question = ?", new String[] {english});
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }

    private static String starredFlag(Object[] version, String questionText) {
        return card(version, questionText, "is_starred");
    }

    private static long starredRows(Object[] version) {
        // Each version has its own starred table, chosen by the card table's name.
        String table = "flashcards".equals(version[4]) ? "starred_table" : "starred_table_new";
        return DatabaseUtils.queryNumEntries(AppTestSupport.database(), table);
    }

    @Test
    public void flashCardsShowAnswersStarMoveAndFinish() throws Exception {
        for (Object[] version : VERSIONS) {
            // This saved name must appear as the answer of the live card.
            RuntimeEnvironment.getApplication().getSharedPreferences("MyFederalPreferences", 0).edit()
                    .putString("president", "Jane Doe").commit();
            Activity cards = open(version, R.id.flashcards);
            String first = question(cards);
            // The first card is "#1:" followed by its English and Spanish lines.
            assertTrue(first, first.matches("#1:[^\n]+\n[^\n]+"));
            View answers = cards.findViewById(R.id.answerCardView);
            assertEquals(View.INVISIBLE, answers.getVisibility());
            click(cards, R.id.showAnswerTV);
            assertEquals(View.VISIBLE, answers.getVisibility());
            assertTrue(text(cards, R.id.fcanswerTV).startsWith("• "));
            assertEquals("Ocultar respuesta", text(cards, R.id.showAnswerTV));
            click(cards, R.id.showAnswerTV);
            assertEquals(View.INVISIBLE, answers.getVisibility());
            assertEquals("Mostrar respuesta", text(cards, R.id.showAnswerTV));

            // Starring stores "Yes" and adds one starred row; unstarring reverts both.
            click(cards, R.id.starToggle);
            assertEquals("Yes", starredFlag(version, first));
            assertEquals(1, starredRows(version));
            click(cards, R.id.starToggle);
            assertEquals("No", starredFlag(version, first));
            assertEquals(0, starredRows(version));

            click(cards, R.id.nextButton);
            assertTrue(question(cards).startsWith("#2:"));
            click(cards, R.id.previousButton);
            assertEquals(first, question(cards));

            int total = (Integer) version[5];
            boolean liveSeen = false;
            // Walks every card; on the live card, the answer shows the saved name with a bullet,
            // and Read speaks it through text-to-speech instead of playing a recording.
            for (int i = 0; i < total; i++) {
                if (question(cards).contains(":" + version[6] + "\n")) {
                    click(cards, R.id.showAnswerTV);
                    assertEquals("• Jane Doe", text(cards, R.id.fcanswerTV));
                    click(cards, R.id.readAnswers);
                    assertEquals("Jane Doe", AppTestSupport.lastSpoken(cards));
                    liveSeen = true;
                }
                if (i < total - 1) {
                    click(cards, R.id.nextButton);
                }
            }
            assertTrue(liveSeen);
            // Finish is pressed from the last card, so the total is the table's size.
            Intent finish = AppTestSupport.finish(cards);
            assertEquals("Flashcards", finish.getStringExtra("TESTMODE"));
            assertEquals(String.valueOf(total), finish.getStringExtra("questionTotal"));

            Activity result = AppTestSupport.start(finish, FinishMenuScreen.class).get();
            // Retry returns to this version's flash-card class.
            click(result, R.id.retry);
            assertEquals(((Class<?>) version[1]).getName(),
                    shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void flashCardsReadQuestionsAndAnswersInBothLanguages() throws Exception {
        for (Object[] version : VERSIONS) {
            List<ShadowMediaPlayer> players = AppTestSupport.recordPlayers();
            Activity cards = open(version, R.id.flashcards);
            // A card whose answer is recorded, not a saved value.
            while (((List<?>) version[7]).contains(Integer.parseInt(card(version, question(cards), "_id")))) {
                click(cards, R.id.nextButton);
            }
            int id = Integer.parseInt(card(version, question(cards), "_id"));
            // Resource names carry a three-digit id, so card 7 gives "007" and, in the older exam,
            // the English recording track_007.
            String number = String.format("%03d", id);
            boolean older = "flashcards".equals(version[4]);
            // Each row holds a button id as text, the recording prefix for its language in this
            // version, and q or a, which selects the stored time key in MyAudioPref.
            String[][] buttons = {
                    {String.valueOf(R.id.readQuestion), older ? "track_" : "znew_", "q"},
                    {String.valueOf(R.id.readQuestionSpanish), older ? "spanish_" : "znes_", "q"},
                    {String.valueOf(R.id.readAnswers), older ? "track_" : "znew_", "a"},
                    {String.valueOf(R.id.readAnswersSpanish), older ? "spanish_" : "znes_", "a"},
            };
            click(cards, R.id.showAnswerTV);
            for (String[] button : buttons) {
                click(cards, Integer.parseInt(button[0]));
                ShadowMediaPlayer player = players.get(players.size() - 1);
                // A question and its answer come from one recording per language; only the part
                // played differs.
                assertEquals(button[1] + number, cards.getResources().getResourceEntryName(player.getSourceResId()));
                int time = cards.getSharedPreferences("MyAudioPref", 0).getInt(button[1] + number + button[2], 0);
                if (button[2].equals("q")) {
                    // The question's part: from the start, cut at its stored end.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(time - 100));
                    assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    assertEquals(ShadowMediaPlayer.State.END, player.getState());
                } else {
                    // The answer's part: from its stored start.
                    assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
                    // The answer part starts at its stored time, so the position is at least that.
                    assertTrue(player.getCurrentPositionRaw() >= time);
                }
            }
            // Every recording's answer part starts where its question part ends, or later.
            SharedPreferences audio = cards.getSharedPreferences("MyAudioPref", 0);
            // Checks every card of the table for each language prefix, whether or not the card was
            // shown.
            for (int card = 1; card <= (Integer) version[5]; card++) {
                for (String[] button : buttons) {
                    String clip = button[1] + String.format("%03d", card);
                    assertTrue(clip, audio.getInt(clip + "a", 0) >= audio.getInt(clip + "q", 0));
                }
            }
        }
    }

    @Test
    public void turningTheDeviceKeepsTheCardAndTheOrder() throws Exception {
        for (Object[] version : VERSIONS) {
            // The controller is kept so that the activity can be recreated.
            ActivityController<Activity> controller = controller(version, R.id.flashcards);
            Activity cards = controller.get();
            // Stars cards 1, 2 and 3 and ends on card 3.
            click(cards, R.id.starToggle);
            click(cards, R.id.nextButton);
            String second = question(cards);
            click(cards, R.id.starToggle);
            click(cards, R.id.nextButton);
            click(cards, R.id.starToggle);
            String third = question(cards);
            cards = controller.recreate().get();
            assertEquals(third, question(cards));
            click(cards, R.id.previousButton);
            assertEquals(second, question(cards));

            // The starred screen now lists three cards; the one shown after Next must survive
            // recreation, and one more Next shows "#3:", because the screen numbers its own cards
            // from 1.
            controller = controller(version, R.id.starred);
            click(controller.get(), R.id.nextButton);
            String shown = question(controller.get());
            Activity starred = controller.recreate().get();
            assertEquals(shown, question(starred));
            click(starred, R.id.nextButton);
            assertTrue(question(starred).startsWith("#3:"));
        }
    }

    @Test
    public void starredListsTheStarredCardsAndUnstarRemovesOne() throws Exception {
        for (Object[] version : VERSIONS) {
            // With nothing starred, the question view shows the message and the card controls are
            // gone.
            Activity none = open(version, R.id.starred);
            assertEquals(none.getString(R.string.starred_msg), question(none));
            for (int id : new int[] {R.id.showAnswerTV, R.id.starToggle, R.id.nextButton, R.id.finishButton,
                    R.id.readQuestion, R.id.englishQuestionText}) {
                assertEquals(View.GONE, none.findViewById(id).getVisibility());
            }

            Activity cards = open(version, R.id.flashcards);
            click(cards, R.id.starToggle);
            // substring(3) drops the "#n:" prefix, which differs between the two screens; it
            // assumes a one-digit number.
            String starred1 = question(cards).substring(3);
            click(cards, R.id.nextButton);
            click(cards, R.id.starToggle);
            String starred2 = question(cards).substring(3);

            Activity starred = open(version, R.id.starred);
            String shown = question(starred).substring(3);
            // The starred order is not fixed, so either starred card may come first.
            assertTrue(shown.equals(starred1) || shown.equals(starred2));
            click(starred, R.id.nextButton);
            String other = question(starred).substring(3);
            assertTrue(!other.equals(shown) && (other.equals(starred1) || other.equals(starred2)));

            // Unstarring removes the card and the screen starts again without it.
            click(starred, R.id.starToggle);
            assertEquals(1, starredRows(version));
            // The "#:" prefix gives card() the ':' it cuts at.
            assertEquals("No", starredFlag(version, "#:" + other));
            // Follows the restart intent to the fresh starred screen.
            Activity again = AppTestSupport.follow(starred, starred.getClass()).get();
            assertEquals(shown, question(again).substring(3));
            // The single card is the last: revealing its answer shows Finish.
            assertEquals(View.GONE, again.findViewById(R.id.finishButton).getVisibility());
            click(again, R.id.showAnswerTV);
            assertEquals(View.VISIBLE, again.findViewById(R.id.finishButton).getVisibility());
            Intent finish = AppTestSupport.finish(again);
            assertEquals("Starred", finish.getStringExtra("TESTMODE"));
            assertEquals("1", finish.getStringExtra("questionTotal"));
            Activity result = AppTestSupport.start(finish, FinishMenuScreen.class).get();
            click(result, R.id.retry);
            assertEquals(starred.getClass().getName(),
                    shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void listenOnlyPlaysInOrderSpeaksLiveAnswersPausesAndFinishes() throws Exception {
        for (Object[] version : VERSIONS) {
            RuntimeEnvironment.getApplication().getSharedPreferences("MyStatePreferences", 0).edit()
                    .putString("capital", "Sacramento").commit();
            List<ShadowMediaPlayer> players = AppTestSupport.recordPlayers();
            Activity listen = open(version, R.id.listenOnly);
            int total = (Integer) version[5];
            assertEquals(View.GONE, listen.findViewById(R.id.btn_pause).getVisibility());
            SeekBar start = listen.findViewById(R.id.seekBar);
            // The seek bar is zero-based: progress n - 1 selects card n, so the maximum is total -
            // 1.
            assertEquals(total - 1, start.getMax());
            // Start at the capital card (44 in the older exam, 62 in 2025), each played twice.
            int capital = total == 100 ? 44 : 62;
            // Progress capital - 1 selects the capital card; the repeat bar is set to 1.
            start.setProgress(capital - 1);
            ((SeekBar) listen.findViewById(R.id.seekbar_repeat)).setProgress(1);
            assertEquals(String.valueOf(capital), text(listen, R.id.displaySeekBarValue));
            assertEquals("1", text(listen, R.id.displaySeekBarRepeat));

            click(listen, R.id.btn_play);
            assertEquals(View.VISIBLE, listen.findViewById(R.id.btn_pause).getVisibility());
            assertEquals(View.GONE, listen.findViewById(R.id.btn_play).getVisibility());
            assertTrue(text(listen, R.id.listen_onlyTV).startsWith("#" + capital + ":What is the capital of your state?"));
            assertEquals("• Sacramento", text(listen, R.id.for_ExampleTV));
            // Twice: a second's pause, the question's part of the recording, then the saved value.
            String clip = (total == 100 ? "track_0" : "znew_0") + capital + "q";
            int questionPart = listen.getSharedPreferences("MyAudioPref", 0).getInt(clip, 0);
            // Two plays, each of a one-second pause plus the question part, and five seconds to
            // spare; a question part of 2500 ms gives 12000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * (1000 + questionPart) + 5000));
            List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
            // The saved capital is spoken once per play.
            assertEquals(2, spoken.stream().filter("Sacramento"::equals).count());
            String next = "#" + (capital + 1) + ":";
            assertTrue(text(listen, R.id.listen_onlyTV), text(listen, R.id.listen_onlyTV).startsWith(next));

            click(listen, R.id.btn_pause);
            assertEquals(View.VISIBLE, listen.findViewById(R.id.btn_play).getVisibility());
            assertEquals(View.GONE, listen.findViewById(R.id.btn_pause).getVisibility());
            click(listen, R.id.btn_play);
            // Play resumes on the card where pause left off.
            assertTrue(text(listen, R.id.listen_onlyTV).startsWith(next));
            int played = players.size();
            // An hour of clock runs the remaining cards; older exam: at least 2 × (100 − 44 − 1) =
            // 110 new players.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
            assertTrue(players.size() - played >= 2 * (total - capital - 1));
            // After the last card the screen starts FinishMenuScreen with TESTMODE "Listen", and
            // the last player has ended.
            Intent finish = shadowOf(listen).getNextStartedActivity();
            assertEquals(FinishMenuScreen.class.getName(), finish.getComponent().getClassName());
            assertEquals("Listen", finish.getStringExtra("TESTMODE"));
            assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());

            // Stop starts the screen afresh.
            click(listen, R.id.btn_stop);
            assertTrue(listen.isFinishing());
        }
    }

    @Test
    public void listenOnlyStopsAtPauseAndSpeaksAfterAShortRecording() throws Exception {
        for (Object[] version : VERSIONS) {
            RuntimeEnvironment.getApplication().getSharedPreferences("MyStatePreferences", 0).edit()
                    .putString("capital", "Sacramento").commit();
            List<ShadowMediaPlayer> players = AppTestSupport.recordPlayers();
            // The recordings end before the question's stored end time.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
            ActivityController<Activity> controller = controller(version, R.id.listenOnly);
            Activity listen = controller.get();
            // Left and back within the first second.
            controller.pause().resume();
            int total = (Integer) version[5];
            int capital = total == 100 ? 44 : 62;
            ((SeekBar) listen.findViewById(R.id.seekBar)).setProgress(capital - 1);
            String clip = (total == 100 ? "track_0" : "znew_0") + capital + "q";
            int questionPart = listen.getSharedPreferences("MyAudioPref", 0).getInt(clip, 0);
            assertTrue(questionPart > 1000);
            ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

            // Pause before the card starts, and leaving the screen while it plays: nothing more
            // plays or is spoken.
            for (int at : new int[] {500, -1600}) {
                click(listen, R.id.btn_play);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.abs(at)));
                int played = players.size();
                if (at > 0) {
                    click(listen, R.id.btn_pause);
                } else {
                    controller.pause();
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
                assertEquals(played, players.size());
                assertEquals(0, speech.getSpokenTextList().size());
                assertTrue(text(listen, R.id.listen_onlyTV).startsWith("#" + capital + ":"));
                if (at < 0) {
                    // The activity is resumed so that the next run and the final check start from
                    // a live screen.
                    controller.resume();
                }
            }

            click(listen, R.id.btn_play);
            // Even though the recording ended at 500 ms, the saved value is spoken once after the
            // question part's time, and the screen moves on to the next card.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 + questionPart + 100));
            assertEquals(Arrays.asList("Sacramento"), speech.getSpokenTextList());
            assertTrue(text(listen, R.id.listen_onlyTV).startsWith("#" + (capital + 1) + ":"));
            // Pausing the activity stops its timers before the next version's run.
            controller.pause();
        }
    }
}
