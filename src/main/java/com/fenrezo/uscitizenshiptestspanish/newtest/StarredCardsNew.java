/*
 * Runs a review of the flash cards the user has starred, reading them from the local database
 * through DatabaseOperatorNew and showing each card's English and Spanish question with an answer
 * that can be revealed. onCreate builds a shuffled list of starred-table IDs, wires every button,
 * and then calls updateQuestion, which maps the current position to a starred row, then to its
 * flash card, and refreshes the text and the star toggle. The navigation, answer and audio
 * listeners all read the fields that updateQuestion sets (mCurrentIndex, flashCardsDBNew,
 * starredCardsDBNew), so updateQuestion must run before any of them fires. Unstarring a card
 * restarts the activity; Finish shows a preloaded interstitial ad when one is ready and then opens
 * the finish menu. With no starred cards, a gray message replaces all the controls.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.fenrezo.uscitizenshiptestspanish.AudioDataSharedPreferences;
import com.fenrezo.uscitizenshiptestspanish.AudioPlayer;
import com.fenrezo.uscitizenshiptestspanish.EnglishTtsManager;
import com.fenrezo.uscitizenshiptestspanish.FinishMenuScreen;
import com.fenrezo.uscitizenshiptestspanish.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StarredCardsNew extends AppCompatActivity {

    /**
     * Log tag used by the navigation and ad-loading messages below.
     */
    private static final String TAG = "DMVActivity";

    /**
     * ttsManager speaks answers that come from preferences, mPlayer plays bundled raw audio, and
     * audioDataSharedPreferences supplies the per-file playback times that mPlayer uses.
     */
    private EnglishTtsManager ttsManager;
    private AudioPlayer mPlayer;
    private AudioDataSharedPreferences audioDataSharedPreferences;

    private Button mAnswer1Button, mPreviousButton, mNextButton, mFinishButton;
    private TextView mQuestionTextView, mFlashCardAnswerTextView,
            mSpeakerEnglishQuestionText, mSpeakerSpanishQuestionText, mSpeakerEnglishAnswerText, mSpeakerSpanishAnswerText;
    private ImageButton mReadQuestion, mReadQuestionSpanish, mReadAnswers, mReadAnswersSpanish;
    private ScrollView mScrollView;

    private FrameLayout adContainerView;
    private AdView adView;

    // The interstitial ad
    private InterstitialAd mInterstitialAd;

    /**
     * Written only by the Finish handler, as the number of starred cards, and saved with the
     * instance state.
     */
    private int score = 0;
    /**
     * answerString is rebuilt by the answer button on each reveal; numOfZeroes is the zero padding
     * computed by each audio button just before it builds a resource name.
     */
    String answerString, numOfZeroes;

    private ArrayList<AnswerListNew> weiList;

    /**
     * Bundle keys shared by onSaveInstanceState and the restore step in onCreate.
     */
    static final String TOTAL_SCORE = "Score";
    static final String USER_CHOSEN_ANSWERS = "UserChosenAnswer";
    static final String FINISHED_QUESTIONS = "FinishedQuestions";
    static final String CURRENT_QUESTION_INDEX = "CurrentIndex";
    static final String QUESTION_ORDER = "QuestionOrder";
    private ArrayList<Integer> chosenAnswer = new ArrayList<>();
    private ArrayList<Integer> questionNumbers = new ArrayList<>();
    /**
     * Shuffled IDs of starred-table rows, built once in onCreate; mCurrentIndex is a position in
     * this list, not a card ID.
     */
    private ArrayList<Integer> questionIndex;
    /**
     * Becomes true once the user reaches the last card; onCreate reads it to decide whether the
     * Finish button starts out hidden.
     */
    private boolean isQuestionsFinished = false;
    String[] answerStringArray, answerStringArraySpanish;
    boolean isAnswer1Clicked = false, isAnswer2Clicked = false, isAnswer3Clicked = false, isAnswer4Clicked = false;

    /**
     * True means the answer card is hidden and the next tap of the answer button reveals it;
     * Previous and Next reset it to true.
     */
    boolean showAnswers = true;

    /**
     * Position in questionIndex, kept in the range 0 to questionLength - 1 by updateQuestion.
     */
    private int mCurrentIndex = 0;
    /**
     * Starred-table ID at the current position, looked up from questionIndex in updateQuestion.
     */
    private int randomIndex;

    private AnswerListNew[] mQuestionBank;

    private String mFlashCards_QuestionBank;
    private String mFlashCards_QuestionBankSpanish;

    private SharedPreferences sharedStatePreferences, sharedFederalPreferences;

    /**
     * Number of starred rows counted in onCreate; bounds navigation and marks the last card.
     */
    private int questionLength;
    private CardView answerCardView;
    private FlashCardsDBNew flashCardsDBNew;
    private StarredCardsDBNew starredCardsDBNew;
    /**
     * Star flag of the current card as read when the card was loaded; the toggle listener compares
     * against this value, and the listener itself never changes it.
     */
    private String isStarred;
    private ToggleButton toggleButton;
    private DatabaseOperatorNew myDbHelper;
    SQLiteDatabase db;

    /**
     * Held in a field because the interstitial dismissal callback starts it later, after the ad
     * closes.
     */
    private Intent finishIntent;


    /**
     * Moves the position one step when direction is exactly the literal "previous" or "Next" (case
     * matters); any other value, such as the empty string from onCreate, reloads the card at the
     * current position. It then resolves the card through two lookups and redraws the question,
     * answer area and star toggle.
     */
    private void updateQuestion(String direction) {

        // Stepping back needs a position above 0, so the index never drops below 0.
        if (mCurrentIndex > 0 && mCurrentIndex <= questionLength
                && direction == "previous") {
            mCurrentIndex = mCurrentIndex - 1;

        }

        // Stepping forward stops at questionLength - 1; with 5 cards, a Next at index 4 leaves the
        // index at 4.
        if (mCurrentIndex < questionLength - 1
                && direction == "Next") {
            mCurrentIndex = mCurrentIndex + 1;
        }

        // The rating dialog opens on arrival at the last card only while "showRating" is absent
        // from the "FileName" preferences; with a single starred card this happens on the first
        // load from onCreate.
        SharedPreferences preferences = getSharedPreferences("FileName", MODE_PRIVATE);
        if (mCurrentIndex == questionLength - 1
                && preferences.getInt("showRating", -1) == -1) {
            showRating();
        }

        // The shuffled list turns the position into a starred-table ID, for example position 2 of
        // [7, 3, 12] gives 12.
        randomIndex = questionIndex.get(mCurrentIndex);
        Log.i("mCurrentIndex"+String.valueOf(mCurrentIndex), " RandomIndex:" + randomIndex);
        Log.i("questionIndex", String.valueOf(questionIndex));
        Log.i("getstarredcount:", String.valueOf(myDbHelper.getStarredCount()));
        // The starred row only points to its flash card, so a second lookup by
        // get_flashcards_table_id fetches the card's text and star flag.
        starredCardsDBNew = myDbHelper.getStarredCard(randomIndex);
        flashCardsDBNew = myDbHelper.getFlashCard(starredCardsDBNew.get_flashcards_table_id());

        isStarred = flashCardsDBNew.get_isStarred();

        // The toggle and its star drawable mirror the stored "Yes"/"No" flag; any other stored
        // value shows as unstarred.
        if (isStarred.equals("Yes")) {
            toggleButton.setChecked(true);
            toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(
                    getApplicationContext(), android.R.drawable.btn_star_big_on));
        } else {
            toggleButton.setChecked(false);
            toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(
                    getApplicationContext(), android.R.drawable.btn_star_big_off));

        }
        // A new listener replaces the old one for every card. Because setChecked above runs before
        // this replacement, a listener still attached from an earlier card receives that change,
        // and it reads the isStarred and flashCardsDBNew fields that already hold the new card.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(
                            getApplicationContext(),
                            android.R.drawable.btn_star_big_on));
                    // A starred row is added only when the card was unstarred at load, so checking
                    // a card that is already in the starred table adds no second row.
                    if (isStarred.equals("No"))
                        myDbHelper.addStarred_table(flashCardsDBNew);
                    flashCardsDBNew.set_isStarred("Yes");
                    myDbHelper.updateFlashCard(flashCardsDBNew);
                } else {
                    toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(
                            getApplicationContext(),
                            android.R.drawable.btn_star_big_off));


                    // The card was starred at load, so its row is removed from the starred table
                    // before the flag is cleared.
                    if (isStarred.equals("Yes")) {
                        myDbHelper.deleteStarred(flashCardsDBNew);

                        flashCardsDBNew.set_isStarred("No");
                        myDbHelper.updateFlashCard(flashCardsDBNew);
                        // Restart the activity so the unstarred card leaves the list
                        Intent intent = getIntent();
                        // Reusing the launching intent restarts with the same extras, and the
                        // no-animation flag hides the transition; the new onCreate rebuilds and
                        // reshuffles the list and starts again at position 0.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        finish();
                        startActivity(intent);

                    }else {

                        // The card was unstarred at load, so only the flag is cleared; any starred
                        // row that the checked branch added for it during this visit is left in
                        // the starred table.
                        flashCardsDBNew.set_isStarred("No");
                        myDbHelper.updateFlashCard(flashCardsDBNew);


                    }
                }

            }
        });

        mFlashCards_QuestionBank = flashCardsDBNew.getQuestion();
        mFlashCards_QuestionBankSpanish = flashCardsDBNew.getQuestionSpanish();

        // Shows the 1-based position with both languages, for example "#3:" followed by the
        // English question and the Spanish one on the next line.
        mQuestionTextView.setText("#" + (mCurrentIndex + 1) + ":" + mFlashCards_QuestionBank + "\n" + mFlashCards_QuestionBankSpanish);
        // Each new card starts with its answer hidden; clearing the transformation method shows
        // the button label exactly as the string resource writes it, not in the button's default
        // capitals.
        mFlashCardAnswerTextView.setText("");
        mAnswer1Button.setText(R.string.show_answer);
        mAnswer1Button.setTransformationMethod(null);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // supportRequestWindowFeature must be called before setContentView, or the window feature
        // request is rejected.
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.flash_cards);

        ttsManager = new EnglishTtsManager(StarredCardsNew.this);
        mPlayer = new AudioPlayer(this);
        audioDataSharedPreferences = new AudioDataSharedPreferences(this);

        // Two preference files feed the answers that vary: the state file holds senators,
        // representative, governor and capital, and the federal file holds the national officials.
        sharedStatePreferences = getSharedPreferences("MyStatePreferences",
                Context.MODE_PRIVATE);
        sharedFederalPreferences = getSharedPreferences("MyFederalPreferences",
                Context.MODE_PRIVATE);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Load an ad into the AdMob banner view.
        adContainerView = findViewById(R.id.ad_view_container);
        // post defers loading the banner to the main thread's message queue, after onCreate has
        // finished setting up the screen.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });


        //Load an ad into the AdMob interstitial view
        loadInterstitialAd();

        // The database helper must exist before questionNumbersList runs, since that method
        // queries it.
        myDbHelper = new DatabaseOperatorNew(this);
        questionIndex = questionNumbersList();
        // questionLength comes from the same count that questionNumbersList loops over, so it
        // matches the size of questionIndex.
        questionLength = myDbHelper.getStarredCount();


        mQuestionTextView = findViewById(R.id.questionTV);
        mFlashCardAnswerTextView = findViewById(R.id.fcanswerTV);
        mAnswer1Button = findViewById(R.id.showAnswerTV);
        toggleButton = findViewById(R.id.starToggle);

        mPreviousButton = findViewById(R.id.previousButton);
        mNextButton = findViewById(R.id.nextButton);
        mFinishButton = findViewById(R.id.finishButton);

        mReadQuestion = findViewById(R.id.readQuestion);
        mReadQuestionSpanish = findViewById(R.id.readQuestionSpanish);
        mReadAnswers = findViewById(R.id.readAnswers);
        mReadAnswersSpanish = findViewById(R.id.readAnswersSpanish);
        answerCardView = findViewById(R.id.answerCardView);
        mSpeakerEnglishQuestionText = findViewById(R.id.englishQuestionText);
        mSpeakerSpanishQuestionText = findViewById(R.id.spanishQuestionText);

        // This builds and shuffles a second list only to test its size; an empty starred table
        // takes the else branch and shows the empty message.
        if (questionNumbersList().size() > 0) {
            // After a configuration change, the saved position, score, flag, answers and order are
            // restored before the listeners and visibility checks below read them.
            if (savedInstanceState != null) {
                mCurrentIndex = savedInstanceState.getInt(CURRENT_QUESTION_INDEX, 0);
                score = savedInstanceState.getInt(TOTAL_SCORE);
                chosenAnswer =
                        savedInstanceState.getIntegerArrayList(USER_CHOSEN_ANSWERS);
                isQuestionsFinished = savedInstanceState.getBoolean(FINISHED_QUESTIONS);
                questionIndex = savedInstanceState.getIntegerArrayList(QUESTION_ORDER);
            }

            // Toggles the answer card; each reveal rebuilds the text from the database rather than
            // reusing the previous reveal's text.
            mAnswer1Button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    answerString = ("");

                    // Answers are stored as one string with "||" between entries, so "A||B" splits
                    // into two entries; the Spanish string is split the same way.
                    answerStringArray = myDbHelper.getFlashCard(starredCardsDBNew.get_flashcards_table_id()).getAnswers().split("\\|\\|");
                    answerStringArraySpanish = myDbHelper.getFlashCard(starredCardsDBNew.get_flashcards_table_id()).getAnswersSpanish().split("\\|\\|");

                    if (showAnswers) {
                        answerCardView.setVisibility(View.VISIBLE);

                        // Questions whose answers depend on the user's state or current officials
                        switch (flashCardsDBNew.getID()) {
                            // The card IDs listed in this switch take their answer from
                            // preferences instead of the database, and show the "No data" text
                            // when that key has never been stored.
                            case 23: {
                                String senator1 = sharedStatePreferences.getString("senator1",
                                        "No data; please update your State Settings.");
                                String senator2 = sharedStatePreferences.getString("senator2",
                                        "No data; please update your State Settings.");
                                // The two senators are stored under separate keys and shown as two
                                // bulleted lines.
                                answerString = "\u2022 " + senator1
                                        + "\n" + "\u2022 " + senator2;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            }
                            case 57: {
                                String chief_justice = sharedFederalPreferences.getString("chief_justice",
                                        "No data; please update your State Settings.");
                                answerString = "\u2022" + chief_justice;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            }

                            case 29: {
                                String representative = sharedStatePreferences.getString("representative",
                                        "No data; please update your State Settings.");
                                answerString = "\u2022 " + representative;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            }
                            case 30: {
                                String speaker_of_the_house = sharedFederalPreferences.getString("speaker_of_the_house",
                                        "No data; please update your State Settings.");
                                answerString = "\u2022 " + speaker_of_the_house;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            }
                            case 38: {
                                String president = sharedFederalPreferences.getString("president",
                                        "No data; please update your State Settings.");

                                answerString = "\u2022 " + president;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            }
                            case 39: {
                                String vice_president = sharedFederalPreferences.getString("vice_president",
                                        "No data; please update your State Settings.");
                                answerString = "\u2022 " + vice_president;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            }
                            case 61: {
                                String governor = sharedStatePreferences.getString("governor",
                                        "No data; please update your State Settings.");
                                answerString = "\u2022 " + governor;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            }
                            case 62: {
                                String capital = sharedStatePreferences.getString("capital",
                                        "No data; please update your State Settings.");
                                answerString = "\u2022 " + capital;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            }
                            default:
                                // Each English entry is followed by the Spanish entry at the same
                                // position, so the Spanish list needs at least as many entries as
                                // the English one; "A||B" with "a||b" gives a bullet "A" over "a",
                                // then a bullet "B" over "b".
                                for (int answerArrayCounter = 0; answerArrayCounter < answerStringArray.length; answerArrayCounter++) {
                                    answerString = answerString + "\u2022 " + answerStringArray[answerArrayCounter] + "\n" + answerStringArraySpanish[answerArrayCounter] + "\n\n";
                                }
                                mFlashCardAnswerTextView.setText(answerString);
                        }

                        // The flag and the label flip together, so the next tap takes the hide
                        // branch.
                        showAnswers = false;
                        mAnswer1Button.setText(R.string.hide_answer);

                    } else {
                        answerCardView.setVisibility(View.INVISIBLE);
                        mFlashCardAnswerTextView.setText("");
                        showAnswers = true;
                        mAnswer1Button.setText(R.string.show_answer);

                    }

                    // Revealing or hiding the answer on the last card also marks the review as
                    // finished and shows Finish, which a single starred card has no Next to show.
                    if (mCurrentIndex == questionLength - 1) {
                        isQuestionsFinished = true;
                        mFinishButton.setClickable(true);
                        mFinishButton.setVisibility(View.VISIBLE);
                    }

                }
            });

            // Visibility on first display: position 0 has nothing before it, so Previous starts
            // hidden.
            if (mCurrentIndex == 0) {
                mPreviousButton.setClickable(false);
                mPreviousButton.setVisibility(View.GONE);
            }
            // Previous hides the answer, stops any audio, and always shows Next again, because
            // stepping back leaves at least one card ahead.
            mPreviousButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    answerCardView.setVisibility(View.INVISIBLE);
                    showAnswers = true;
                    mPlayer.stop();

                    mNextButton.setClickable(true);
                    mNextButton.setVisibility(View.VISIBLE);
                    // Leaving position 1 lands on 0, so Previous is hidden before the step.
                    if (mCurrentIndex == 1) {
                        mPreviousButton.setVisibility(View.GONE);
                    }

                    updateQuestion("previous");

                }
            });

            // Next hides the answer and stops any audio before moving forward.
            mNextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    answerCardView.setVisibility(View.INVISIBLE);
                    showAnswers = true;
                    mPlayer.stop();

                    if (isQuestionsFinished == true) {
                        Log.i(TAG, "Next button AnswersClickable false");

                    } else {
                        Log.i(TAG, "Next button AnswersClickable true");

                    }

                    // Leaving position 0 means there is now a card behind, so Previous reappears.
                    if (mCurrentIndex == 0) {
                        mPreviousButton.setClickable(true);
                        mPreviousButton.setVisibility(View.VISIBLE);

                    }

                    // Checked before the step: with 5 cards, a Next at index 3 hides Next and
                    // shows Finish, then updateQuestion moves the index to 4, the last card.
                    if (mCurrentIndex == questionLength - 2) {
                        mNextButton.setClickable(false);
                        mNextButton.setVisibility(View.GONE);
                        mFinishButton.setClickable(true);
                        mFinishButton.setVisibility(View.VISIBLE);
                        Log.i(TAG, "The next Button isQuestionsFinished: " + isQuestionsFinished);
                    }

                    updateQuestion("Next");

                    // Arriving on the last card marks the review as finished.
                    if (mCurrentIndex == questionLength - 1) {
                        isQuestionsFinished = true;
                        Log.i(TAG, "Next Button isQuestionFinished =" + isQuestionsFinished);
                    }

                }
            });


            // Sends the user to the finish menu; all extras are passed as strings, with the
            // starred count as the score and "Starred" as the mode.
            mFinishButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finishIntent = new Intent(StarredCardsNew.this, FinishMenuScreen.class);
                    //set score as number of questions in db for accurate finish menu display
                    score = questionNumbersList().size();
                    finishIntent.putExtra("score", String.valueOf(score));
                    finishIntent.putExtra("questionTotal", String.valueOf(questionLength));
                    finishIntent.putExtra("TESTMODE", "Starred");

                    // The intent is stored in finishIntent first, so the ad's dismissal callback
                    // can start it after the ad closes.
                    showInterstitial(finishIntent);
                }
            });

            // On a restored or single-card start at the last position, Next starts hidden.
            if (mCurrentIndex == questionLength - 1) {
                mNextButton.setClickable(false);
                mNextButton.setVisibility(View.GONE);

            }
            // Finish stays hidden until the review is marked finished.
            if (!isQuestionsFinished) {
                mFinishButton.setClickable(false);
                mFinishButton.setVisibility(View.GONE);

            }


            // Plays the English question from a raw resource named "znew_" plus the card ID padded
            // to three digits: ID 7 gives "znew_007", 45 gives "znew_045", and 123 gives
            // "znew_123".
            mReadQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (flashCardsDBNew.getID() < 10)
                        numOfZeroes = "00";
                    else if (flashCardsDBNew.getID() >= 100)
                        numOfZeroes = "";
                    else numOfZeroes = "0";

                    String fileNameStringQuestion = "znew_" + numOfZeroes + flashCardsDBNew.getID();
                    String fileStopTimeString = fileNameStringQuestion+"q";
                    int audioResId = getRawResourceId(fileNameStringQuestion);
                    // The playback length is stored under the file name plus "q" and reads as 0
                    // when no value is stored.
                    int stopTime = audioDataSharedPreferences.getInt(fileStopTimeString, 0);
                    mPlayer.playWithDuration(StarredCardsNew.this, audioResId, stopTime);
                    Log.i("znew#=", "znew_"+ numOfZeroes + flashCardsDBNew.getID() +" stop time:" +Integer.toString(stopTime));
                }

            });

            // Same padding and lookup as the English question, with the "znes_" prefix.
            mReadQuestionSpanish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (flashCardsDBNew.getID() < 10)
                        numOfZeroes = "00";
                    else if (flashCardsDBNew.getID() >= 100)
                        numOfZeroes = "";
                    else
                        numOfZeroes = "0";
                    String fileNameStringQuestionSpanish = "znes_" + numOfZeroes + flashCardsDBNew.getID();
                    String fileStopTimeString = fileNameStringQuestionSpanish+"q";
                    int audioResId = getRawResourceId(fileNameStringQuestionSpanish);
                    int stopTime = audioDataSharedPreferences.getInt(fileStopTimeString, 0);
                    mPlayer.playWithDuration(StarredCardsNew.this, audioResId, stopTime);

                    Log.i("znes#=","znes_"+ numOfZeroes + flashCardsDBNew.getID() +" stop time:" +Integer.toString(stopTime));
                }
            });

            // Reads the English answers aloud; the cards handled by preferences are spoken with
            // text-to-speech at rate 0.8, and all other cards play their bundled audio.
            mReadAnswers.setOnClickListener(v -> {
                String englishSpeak = "No data; please update your State Settings.";

                if (flashCardsDBNew.getID() < 10)
                    numOfZeroes = "00";
                else if (flashCardsDBNew.getID() >= 100)
                    numOfZeroes = "";
                else
                    numOfZeroes = "0";

                String fileNameStringAnswerNew = "znew_" + numOfZeroes + flashCardsDBNew.getID();
                // The answer's time is stored under the file name plus "a", separately from the
                // question's "q" value for the same resource.
                String fileStopTimeString = fileNameStringAnswerNew+"a";
                int audioResId = getRawResourceId(fileNameStringAnswerNew);
                int stopTime = audioDataSharedPreferences.getInt(fileStopTimeString, 0);

                switch (flashCardsDBNew.getID()) {
                    case 23: {
                        String senator1 = sharedStatePreferences.getString("senator1", englishSpeak);
                        String senator2 = sharedStatePreferences.getString("senator2", englishSpeak);

                        // Both senator names are joined with a period into a single utterance.
                        String senatorTTS = senator1 + "." + senator2;

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(senatorTTS);
                        break;
                    }
                    case 57: {
                        englishSpeak = sharedFederalPreferences.getString("chief_justice",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(englishSpeak);
                        break;
                    }

                    case 29: {
                        englishSpeak = sharedStatePreferences.getString("representative",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(englishSpeak);
                        break;
                    }
                    case 30: {
                        englishSpeak = sharedFederalPreferences.getString("speaker_of_the_house",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(englishSpeak);
                        break;
                    }
                    case 38: {
                        englishSpeak = sharedFederalPreferences.getString("president",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(englishSpeak);
                        break;
                    }
                    case 39: {
                        englishSpeak = sharedFederalPreferences.getString("vice_president",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(englishSpeak);
                        break;
                    }
                    case 61: {
                        englishSpeak = sharedStatePreferences.getString("governor",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(englishSpeak);
                        break;
                    }
                    case 62: {
                        englishSpeak = sharedStatePreferences.getString("capital",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(englishSpeak);
                        break;
                    }
                    default:
                        Log.i("znew#=", "znew_"+ numOfZeroes + flashCardsDBNew.getID() +" start time:" +Integer.toString(stopTime));
                        // The answer is played from the same resource as the question, starting at
                        // the stored "a" time rather than the beginning.
                        mPlayer.playFromTimestamp(StarredCardsNew.this, audioResId, stopTime);

                }
            });

            // Spanish version of the answer button: the preference cases speak the same stored
            // strings through the same ttsManager as the English button, and other cards play the
            // "znes_" resource from its "a" time.
            mReadAnswersSpanish.setOnClickListener(v -> {
                String spanishSpeak = "No data; please update your State Settings.";

                if (flashCardsDBNew.getID() < 10)
                    numOfZeroes = "00";
                else if (flashCardsDBNew.getID() >= 100)
                    numOfZeroes = "";
                else
                    numOfZeroes = "0";

                String fileNameStringAnswerNewSpanish = "znes_" + numOfZeroes + flashCardsDBNew.getID();
                String fileStopTimeString = fileNameStringAnswerNewSpanish+"a";
                int audioResId = getRawResourceId(fileNameStringAnswerNewSpanish);
                int stopTime = audioDataSharedPreferences.getInt(fileStopTimeString, 0);


                switch (flashCardsDBNew.getID()) {
                    case 23: {
                        String senator1 = sharedStatePreferences.getString("senator1", spanishSpeak);
                        String senator2 = sharedStatePreferences.getString("senator2", spanishSpeak);

                        // Built the same way as the English senator text, from the same two
                        // preference values.
                        String senatorTTSSpanish = senator1 + "." + senator2;

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(senatorTTSSpanish);
                        break;
                    }
                    case 57: {
                        spanishSpeak = sharedFederalPreferences.getString("chief_justice",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(spanishSpeak);
                        break;
                    }

                    case 29: {
                        spanishSpeak = sharedStatePreferences.getString("representative",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(spanishSpeak);
                        break;
                    }
                    case 30: {
                        spanishSpeak = sharedFederalPreferences.getString("speaker_of_the_house",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(spanishSpeak);
                        break;
                    }
                    case 38: {
                        spanishSpeak = sharedFederalPreferences.getString("president",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(spanishSpeak);
                        break;
                    }
                    case 39: {
                        spanishSpeak = sharedFederalPreferences.getString("vice_president",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(spanishSpeak);
                        break;
                    }
                    case 61: {
                        spanishSpeak = sharedStatePreferences.getString("governor",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(spanishSpeak);
                        break;
                    }
                    case 62: {
                        spanishSpeak = sharedStatePreferences.getString("capital",
                                "No data; please update your State Settings.");

                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(spanishSpeak);
                        break;
                    }
                    default:

                        Log.i("znes#=", "znes_"+ numOfZeroes + flashCardsDBNew.getID() +" start time:" +Integer.toString(stopTime));
                        mPlayer.playFromTimestamp(StarredCardsNew.this, audioResId, stopTime);

                }

            });

            // Loads the card at the current, possibly restored, position without moving; this also
            // installs the first star-toggle listener.
            updateQuestion("");

        } else {

            // No starred cards: a gray message replaces the question, and every control that needs
            // a card is hidden.
            mQuestionTextView.setText(R.string.starred_msg);
            mQuestionTextView.setTextColor(Color.GRAY);
            mFlashCardAnswerTextView.setVisibility(View.GONE);
            mAnswer1Button.setVisibility(View.GONE);
            toggleButton.setVisibility(View.GONE);
            mPreviousButton.setVisibility(View.GONE);
            mNextButton.setVisibility(View.GONE);
            mFinishButton.setVisibility(View.GONE);
            mReadQuestion.setVisibility(View.GONE);
            mReadQuestionSpanish.setVisibility(View.GONE);
            mSpeakerEnglishQuestionText.setVisibility(View.GONE);
            mSpeakerSpanishQuestionText.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a fresh banner each time; removeAllViews keeps repeated calls from stacking banners
     * in the container.
     */
    private void loadBanner() {

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.flashcard_banner_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }


    //Determine the screen width (less decorations) to use for the ad
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        // The display metrics give the full screen width in pixels for the adaptive banner width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, for example 1080 px at density 2.625 gives 411 after
        // truncation.
        int adWidth = (int) (widthPixels / density);

        // Return the adaptive ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Requests a new interstitial; until it loads, mInterstitialAd stays null and Finish goes
     * straight to the finish menu.
     */
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                this,
                getString(R.string.finish_inter_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Keeping the loaded ad in the field is what makes showInterstitial show
                        // it instead of starting the intent.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Navigation to the finish menu happens only here, after the user
                                // closes the ad; the field is cleared first because a shown
                                // interstitial is not reused.
                                startActivity(finishIntent);

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // When the ad cannot be shown, only a toast appears and the finish
                                // menu is not opened; with the field now null, the next Finish tap
                                // goes straight through startTheIntent.
                                Toast.makeText(StarredCardsNew.this, "An error occurred. Please try again.", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        // A failed load leaves the field null, so showInterstitial falls back to
                        // starting the intent directly.
                        mInterstitialAd = null;

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    }
                });

    }

    /**
     * Shows the interstitial.
     */
    private void showInterstitial(Intent intent) {
        // Show the ad if it's ready. Otherwise start the intent directly.

        if (mInterstitialAd != null) {
            // Showing the ad defers navigation to the dismissal callback set in
            // loadInterstitialAd.
            mInterstitialAd.show(this);
        } else {
            startTheIntent(intent);
        }
    }

    private void startTheIntent(Intent intent) {
        // With no ad ready, a new one is requested for a later Finish tap before the finish menu
        // opens.
        if (mInterstitialAd == null) {
            loadInterstitialAd();
        }
        startActivity(intent);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // Saves the position, score, finished flag, chosen answers and card order that onCreate
        // restores.
        savedInstanceState.putInt(CURRENT_QUESTION_INDEX, mCurrentIndex);
        savedInstanceState.putIntegerArrayList(QUESTION_ORDER, questionIndex);
        savedInstanceState.putInt(TOTAL_SCORE, score);
        savedInstanceState.putBoolean(FINISHED_QUESTIONS, isQuestionsFinished);
        savedInstanceState.putIntegerArrayList(USER_CHOSEN_ANSWERS, chosenAnswer);
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // Releases the banner and the text-to-speech engine before the activity is torn down; the
        // audio player is released after super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        if (ttsManager != null) {
            ttsManager.shutdown();
        }
        super.onDestroy();
        mPlayer.release();
    }

    @Override
    public void onPause() {
        // Pausing the banner and stopping audio keeps both from running while the activity is not
        // visible.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        mPlayer.stop();
    }

    @Override
    public void onResume() {
        // Resumes the banner paused in onPause, when one has been created.
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Collects the IDs of all starred-table rows and shuffles them, so each call returns a new
     * random order, for example [3, 7, 12] might come back as [12, 3, 7].
     */
    private ArrayList<Integer> questionNumbersList() {
        ArrayList<Integer> starredCardList = new ArrayList<Integer>();
        List<StarredCardsDBNew> testStarredCards = new ArrayList<>();

        testStarredCards = myDbHelper.getAllStarredCards();
        // The loop runs getStarredCount times over the list from getAllStarredCards, so that list
        // must hold at least that many rows.
        for (int questionCounter = 0; questionCounter < myDbHelper.getStarredCount(); questionCounter++) {
            starredCardList.add(testStarredCards.get(questionCounter).getID());
        }
        Collections.shuffle(starredCardList);
        return starredCardList;
    }

    /**
     * Looks up a raw resource by name; getIdentifier returns 0 when no resource has that name.
     */
    public int getRawResourceId(String str) {
        return getResources().getIdentifier(str, "raw", getPackageName());
    }

    /**
     * Shows the rating dialog under the tag "Rate Us" with an empty argument bundle;
     * updateQuestion decides when this is called.
     */
    private void showRating() {

        FragmentManager fm = getSupportFragmentManager();

        MyDialogFragmentNew dialog = new MyDialogFragmentNew();

        Bundle bundle = new Bundle();

        dialog.setArguments(bundle);


        dialog.show(fm, "Rate Us");
    }

}
