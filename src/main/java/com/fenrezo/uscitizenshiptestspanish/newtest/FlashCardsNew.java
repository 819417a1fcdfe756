/*
 * Drives a bilingual flash-card screen that walks through every card in the local question
 * database in a shuffled order, showing the English and Spanish question and, on request, the
 * answers. Navigation state lives in mCurrentIndex and the shuffled questionIndex list, and
 * updateQuestion is the single place that moves the index, loads the card and redraws it. The
 * Previous, Next and Finish listeners set button visibility around each updateQuestion call, while
 * the audio buttons rebuild a raw resource name from the current card's ID. Some card IDs take
 * their answer from saved state or federal preferences, shown as text or spoken with
 * text-to-speech instead of bundled audio. Finish passes the results to FinishMenuScreen, showing
 * an interstitial ad first when one has loaded.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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

public class FlashCardsNew extends AppCompatActivity {
    private static final String TAG = "DMVActivity";
    private FrameLayout adContainerView;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    /**
     * Kept as a field, not a local, because the interstitial's dismiss callback starts this intent
     * later, after Finish has already returned.
     */
    private Intent finishIntent;

    private TextView mQuestionTextView;
    private TextView mFlashCardAnswerTextView;
    private Button mAnswer1Button;
    private Button mNextButton;
    private Button mPreviousButton;
    private Button mFinishButton;
    private ToggleButton toggleButton;
    private ImageButton mReadQuestion;
    private ImageButton mReadQuestionSpanish;
    private ImageButton mReadAnswers;
    private ImageButton mReadAnswersSpanish;

    private CardView answerCardView;


    private AudioPlayer mPlayer;
    private AudioDataSharedPreferences audioDataSharedPreferences;
    private SharedPreferences sharedStatePreferences;
    private SharedPreferences sharedFederalPreferences;

    /**
     * Rebuilt from empty on every Show Answer tap; the two arrays hold one entry per answer,
     * English and Spanish at matching positions.
     */
    String answerString;
    String[] answerStringArray;
    String[] answerStringArraySpanish;
    private EnglishTtsManager ttsManager;
    /**
     * Zero padding shared by all four audio listeners and overwritten on each tap, so the card ID
     * always becomes three digits in the resource name.
     */
    String numOfZeroes;


    /**
     * Only ever changed by restoring saved state in this class; it is sent to the finish screen as
     * the "score" extra.
     */
    private int score = 128;
    /**
     * Database ID of the card now shown, taken from questionIndex at mCurrentIndex; the Show
     * Answer listener reloads the card with it.
     */
    private int randomIndex;


    private ArrayList<Integer> chosenAnswer = new ArrayList<>();
    private ArrayList<Integer> questionNumbers = new ArrayList<>();
    /**
     * Card IDs 1..count in shuffled order; position i holds the ID of the (i+1)th card the user
     * sees.
     */
    private ArrayList<Integer> questionIndex;


    /**
     * Total card count; valid positions are 0..questionLength-1, and the last one triggers Finish
     * and the rating check.
     */
    private int questionLength;
    /**
     * Set once the user reaches or reveals the last card; it decides whether Finish stays visible
     * after a rotation.
     */
    private boolean isQuestionsFinished = false;

    /**
     * Bundle keys pairing onSaveInstanceState with the restore step in onCreate.
     */
    static final String CURRENT_QUESTION_INDEX = "CurrentIndex";
    static final String USER_CHOSEN_ANSWERS = "UserChosenAnswer";
    static final String TOTAL_SCORE = "Score";
    static final String FINISHED_QUESTIONS = "FinishedQuestions";
    static final String QUESTION_ORDER = "QuestionOrder";


    /**
     * True means the next Show Answer tap reveals the answers; Previous and Next reset it so a new
     * card always starts hidden.
     */
    boolean showAnswers = true;

    /**
     * Zero-based position into questionIndex, not a database ID.
     */
    private int mCurrentIndex = 0;
    SQLiteDatabase db;
    /**
     * Card shown right now; the star toggle, Show Answer and audio listeners all read this field,
     * so they act on whichever card updateQuestion loaded last.
     */
    private FlashCardsDBNew flashCardsDBNew;

    private DatabaseOperatorNew myDbHelper;

    private String mFlashCards_QuestionBank;
    private String mFlashCards_QuestionBankSpanish;
    private ArrayList<AnswerListNew> weiList;

    /**
     * Holds the database flag as the strings "Yes" or "No"; any other value counts as not starred
     * when the toggle is drawn.
     */
    private String isStarred;


    /**
     * Moves the position by one step in the direction the argument names, then loads and draws the
     * card there. Passing "previous" steps back only when the index is above zero, "Next" steps
     * forward only below the last position, and anything else, such as the "" from onCreate,
     * redraws the card at the current index.
     */
    private void updateQuestion(String previous) {
        if (mCurrentIndex > 0 && mCurrentIndex <= questionLength && previous == "previous") {
            mCurrentIndex--;
        }
        // The upper bound keeps the index at questionLength-1 at most, so questionIndex.get below
        // never reads past the end.
        if (mCurrentIndex < questionLength - 1 && previous == "Next") {
            mCurrentIndex++;
        }
        // Reaching the last card offers the rating dialog, but only while the "showRating" entry
        // is absent and the default -1 comes back.
        if(mCurrentIndex == questionLength-1){
            SharedPreferences sp = getSharedPreferences("FileName", MODE_PRIVATE);
            int ifRate = sp.getInt("showRating", -1);
            if(ifRate == -1) {


                showRating();
            }
        }

        // Converts the position into a database ID, e.g. with questionIndex [7, 2, 5], position 1
        // loads card 2.
        randomIndex = questionIndex.get(mCurrentIndex);
        Log.i(String.valueOf(mCurrentIndex), "randomIndex=" + randomIndex);
        Log.i("questionIndex", String.valueOf(questionIndex));

        flashCardsDBNew = myDbHelper.getFlashCard(randomIndex);
        isStarred = flashCardsDBNew.get_isStarred();

        // setChecked runs before the listener is replaced below, so when the checked state changes
        // the listener from the previous card fires; it reads the flashCardsDBNew field, which
        // already holds this card with a matching flag, so it only writes the same value back.
        if (isStarred.equals("Yes")) {
            toggleButton.setChecked(true);
            toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_on));
        } else {
            toggleButton.setChecked(false);
            toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_off));
        }

        //starred button listener
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each handler re-reads the stored flag and touches the starred table only when
                // the flag actually changes, so repeated taps never add or delete the same card
                // twice; the card row is then rewritten with the new flag.
                if (isChecked) {
                    isStarred = flashCardsDBNew.get_isStarred();
                    toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_on));

                    if (isStarred.equals("No")) {
                        myDbHelper.addStarred_table(flashCardsDBNew);
                    }
                    flashCardsDBNew.set_isStarred("Yes");
                    myDbHelper.updateFlashCard(flashCardsDBNew);

                } else {
                    isStarred = flashCardsDBNew.get_isStarred();
                    toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_off));
                    if (isStarred.equals("Yes")) {
                        myDbHelper.deleteStarred(flashCardsDBNew);
                    }
                    flashCardsDBNew.set_isStarred("No");
                    myDbHelper.updateFlashCard(flashCardsDBNew);

                }
            }
        });


        // Question text comes from the card loaded above, and the shown number is the one-based
        // position, not the database ID.
        mFlashCards_QuestionBank = this.flashCardsDBNew.getQuestion();

        mFlashCards_QuestionBankSpanish = this.flashCardsDBNew.getQuestionSpanish();
        mQuestionTextView.setText("#" + (mCurrentIndex + 1) + ":" + mFlashCards_QuestionBank + "\n" + mFlashCards_QuestionBankSpanish);

        // Clears any answer left from the previous card and puts the button back into its Show
        // Answer state to match showAnswers being reset.
        mFlashCardAnswerTextView.setText("");
        mAnswer1Button.setText(R.string.show_answer);
        mAnswer1Button.setTransformationMethod(null); // keep the text's own case
        mAnswer1Button.setBackgroundResource(R.drawable.button_shape_shadowed);
    }


    /**
     * Builds the screen once: services and preferences first, then ads, the database helper and
     * card order, then views, restored state and listeners, and finally the first card.
     * updateQuestion must come last because it uses the views, the helper and questionIndex.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title. Must be placed above Content View
            setContentView(R.layout.flash_cards);

            // Text-to-speech is used only by the answer-audio buttons, for cards whose answer
            // comes from preferences rather than a bundled recording.
            ttsManager = new EnglishTtsManager(this);

            mPlayer = new AudioPlayer(this);
            audioDataSharedPreferences = new AudioDataSharedPreferences(this);
            // State-specific answers (representative, senators, governor, capital) come from this
            // file; federal officeholders come from the next one.
            sharedStatePreferences = getSharedPreferences("MyStatePreferences", Context.MODE_PRIVATE);
            sharedFederalPreferences = getSharedPreferences("MyFederalPreferences", Context.MODE_PRIVATE);


            //        ADS
            // Initialize the Google Mobile Ads SDK.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            // Gets a reference to the ad container.
            adContainerView = findViewById(R.id.ad_view_container);

            // Post a Runnable to the UI thread to start loading the banner ad.
            adContainerView.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            loadBanner();
                        }
                    });

            // Interstitial Ads
            loadInterstitialAd();

            String myStateIs = getIntent().getStringExtra("myStateIs");
            Log.i("myStateIs", myStateIs);
            // The helper must exist before questionNumbersList runs, since that method asks it for
            // the card count.
            this.myDbHelper = new DatabaseOperatorNew(FlashCardsNew.this);
            this.questionIndex = questionNumbersList();
            // The same count that sized the shuffled list, so questionLength always matches
            // questionIndex.size().
            this.questionLength = this.myDbHelper.getFlashCardDBCount();

            this.mQuestionTextView = findViewById(R.id.questionTV);
            mFlashCardAnswerTextView = findViewById(R.id.fcanswerTV);
            this.mAnswer1Button = findViewById(R.id.showAnswerTV);
            toggleButton = findViewById(R.id.starToggle);
            mPreviousButton = findViewById(R.id.previousButton);
            mNextButton = findViewById(R.id.nextButton);
            mFinishButton = findViewById(R.id.finishButton);

            mReadQuestion = findViewById(R.id.readQuestion);
            mReadQuestionSpanish = findViewById(R.id.readQuestionSpanish);
            mReadAnswers = findViewById(R.id.readAnswers);
            mReadAnswersSpanish = findViewById(R.id.readAnswersSpanish);

            answerCardView = findViewById(R.id.answerCardView);
            // Return values from a test after rotation
            if (savedInstanceState != null) {
                // Restored before the button visibility checks below, so Previous, Next and Finish
                // come back matching the restored position.
                mCurrentIndex = savedInstanceState.getInt(CURRENT_QUESTION_INDEX, 0);
                score = savedInstanceState.getInt(TOTAL_SCORE);
                chosenAnswer = savedInstanceState.getIntegerArrayList(USER_CHOSEN_ANSWERS);
                isQuestionsFinished = savedInstanceState.getBoolean(FINISHED_QUESTIONS);
                questionIndex = savedInstanceState.getIntegerArrayList(QUESTION_ORDER);
            }


//       CLICK LISTENER---SHOW ANSWERS
            mAnswer1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    answerString = "";
                    // Answers are stored as one string joined by "||"; the pipes are escaped
                    // because split takes a regular expression, e.g. "A||B" becomes ["A", "B"].
                    answerStringArray = myDbHelper.getFlashCard(randomIndex).getAnswers().split("\\|\\|");
                    answerStringArraySpanish = myDbHelper.getFlashCard(randomIndex).getAnswersSpanish().split("\\|\\|");


                    // The button flips between revealing and hiding; the flag decides which, and
                    // each branch sets it for the next tap.
                    if (showAnswers) { //show the answers
                        answerCardView.setVisibility(View.VISIBLE);

                        int flashCardID = flashCardsDBNew.getID();
                        // Cards whose answer depends on where the user lives or who holds office
                        // are answered from preferences, with a fixed message when nothing has
                        // been saved; every other card uses the stored answers.
                        switch (flashCardID) {
                            case 29:
                                String repName = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                                answerString = "• " + repName;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            case 30:
                                String speaker = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                                answerString = "• " + speaker;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            case 38:
                                String prez = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                                answerString = "• " + prez;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            case 39:
                                String vicePrez = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                                answerString = "• " + vicePrez;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            case 57:
                                String chiefJustice = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                                answerString = "•" + chiefJustice;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            case 61:
                                String governor = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                                answerString = "• " + governor;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            case 62:
                                String capital = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                                answerString = "• " + capital;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            case 23:
                                String senator1 = sharedStatePreferences.getString("senator1", "No data; please update your State Settings.");
                                String senator2 = sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                                answerString = "• " + senator1 + "\n" + "• " + senator2;
                                mFlashCardAnswerTextView.setText(answerString);
                                break;
                            default:
                        // Pairs each English answer with the Spanish one at the same index, so the
                        // Spanish list must have at least as many entries as the English one or
                        // this loop throws.
                        for (int i = 0; i < answerStringArray.length; i++) {
                            answerString += "• " + answerStringArray[i] + "\n" + answerStringArraySpanish[i] + "\n\n";
                        }
                        mFlashCardAnswerTextView.setText(answerString);
                                break;
                        }



                        // Flipping the flag makes the next tap take the hide branch.
                        showAnswers = false;
                        mAnswer1Button.setText(R.string.hide_answer);

                    } else {//hide the answers
                        answerCardView.setVisibility(View.INVISIBLE);
                        mFlashCardAnswerTextView.setText("");

                        showAnswers = true;
                        mAnswer1Button.setText(R.string.show_answer);

                    }

                    // Revealing the last card also counts as finishing, matching what the Next
                    // button does on arrival.
                    if (mCurrentIndex == questionLength - 1) isQuestionsFinished = true;
                }
            });

//       CLICK LISTENER FOR PREVIOUS BUTTON(mPrevButton) and invisible it if starts from the beginning(mCurrentIndex = 0)
            if (mCurrentIndex == 0) {
                // At the first card there is nothing to go back to; the Next listener shows this
                // button again once the user leaves position 0.
                mPreviousButton.setClickable(false);
                mPreviousButton.setVisibility(View.GONE);
            }
            // Hides the answer, stops any playing audio and steps back one card, so the answer
            // state always starts fresh.
            mPreviousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerCardView.setVisibility(View.INVISIBLE);
                    showAnswers = true;
                    mPlayer.stop();

                    mNextButton.setClickable(true);
                    mNextButton.setVisibility(View.VISIBLE);
                    // Checked before updateQuestion decrements, so moving from position 1 to 0
                    // hides Previous for the first card.
                    if (mCurrentIndex == 1) mPreviousButton.setVisibility(View.GONE);

                    updateQuestion("previous");
                }
            });

//       CLICK LISTENER FOR NEXT BUTTON AND INVISIBLE IT on the last question
            mNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    answerCardView.setVisibility(View.INVISIBLE);
                    showAnswers = true;
                    mPlayer.stop();

                    if (isQuestionsFinished) {

                        Log.i(TAG, "Next button AnswersClickable false");
                    } else {
                        Log.i(TAG, "Next button AnswersClickable true");
                    }
                    if (mCurrentIndex == 0) {
                        mPreviousButton.setClickable(true);
                        mPreviousButton.setVisibility(View.VISIBLE);
                    }
                    // Checked before the increment: at position questionLength-2 this tap lands on
                    // the last card, so Next is swapped for Finish, e.g. with 100 cards the tap at
                    // position 98 moves to 99.
                    if (mCurrentIndex == questionLength - 2) {
                        mNextButton.setClickable(false);
                        mNextButton.setVisibility(View.GONE);

                        mFinishButton.setClickable(true);
                        mFinishButton.setVisibility(View.VISIBLE);
                        Log.i(TAG, "The next Button isQuestionsFinished: " + isQuestionsFinished);
                    }
                    updateQuestion("Next");
                    // Read after updateQuestion has moved the index, so it tests the card now on
                    // screen.
                    if (mCurrentIndex == questionLength - 1) {
                        isQuestionsFinished = true;
                        Log.i(TAG, "Next Button isQuestionFinished =" + isQuestionsFinished);
                    }


                }
            });

            // Sends the score, card total and mode to the finish screen, going through the
            // interstitial when one is ready.
            mFinishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finishIntent = new Intent(FlashCardsNew.this, FinishMenuScreen.class);
                    finishIntent.putExtra("score", String.valueOf(score));
                    finishIntent.putExtra("questionTotal", String.valueOf(questionLength));
                    finishIntent.putExtra("TESTMODE", "Flashcards");
                    // Either shows the ad, which starts finishIntent when dismissed, or starts
                    // finishIntent straight away.
                    showInterstitial(finishIntent);

                    mPlayer.stop();
                }
            });


            // Covers a restored position on the last card, where Next must stay hidden after
            // rotation.
            if (mCurrentIndex == questionLength - 1) {
                mNextButton.setClickable(false);
                mNextButton.setVisibility(View.GONE);
            }

            // Finish appears only once the user has reached the end, either by Next or by
            // revealing the last answer.
            if (!isQuestionsFinished) {
                mFinishButton.setClickable(false);
                mFinishButton.setVisibility(View.GONE);
            }

            mReadQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Pads the ID to three digits so it matches the raw resource name, e.g. ID 7
                    // becomes "007", 42 becomes "042" and 123 stays "123".
                    if (flashCardsDBNew.getID() < 10) {
                        numOfZeroes = "00";
                    } else {
                        if (flashCardsDBNew.getID() >= 100) {
                            numOfZeroes = "";
                        } else {
                            numOfZeroes = "0";
                        }
                    }
                    // The English question and answers share one recording; the "q" key stores the
                    // time at which to stop so only the question plays, defaulting to 0 when no
                    // entry exists.
                    String mAudioString = "znew_" + numOfZeroes + flashCardsDBNew.getID();
                    String mSharedPreferenceString = mAudioString + "q";
                    int mAudio = getRawResourceId(mAudioString);
                    int stopTime = audioDataSharedPreferences.getInt(mSharedPreferenceString, 0);
                    mPlayer.playWithDuration(FlashCardsNew.this, mAudio, stopTime);
                    Log.i("znew#=", "znew_" + numOfZeroes + flashCardsDBNew.getID() + " stop time:" + Integer.toString(stopTime));
                }
            });

            mReadQuestionSpanish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (flashCardsDBNew.getID() < 10) {
                        numOfZeroes = "00";
                    } else {
                        if (flashCardsDBNew.getID() >= 100) {
                            numOfZeroes = "";
                        } else {
                            numOfZeroes = "0";
                        }
                    }
                    // Same scheme as the English button but with the "znes_" prefix, giving the
                    // Spanish recording and its own question stop time.
                    String mAudioString = "znes_" + numOfZeroes + flashCardsDBNew.getID();
                    String mSharedPreferenceString = mAudioString + "q";
                    int mAudio = getRawResourceId(mAudioString);
                    int stopTime = audioDataSharedPreferences.getInt(mSharedPreferenceString, 0);
                    mPlayer.playWithDuration(FlashCardsNew.this, mAudio, stopTime);
                    Log.i("znes#=", "znes_" + numOfZeroes + flashCardsDBNew.getID() + " stop time:" + Integer.toString(stopTime));
                }
            });

            mReadAnswers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (flashCardsDBNew.getID() < 10) {
                        numOfZeroes = "00";
                    } else {
                        if (flashCardsDBNew.getID() >= 100) {
                            numOfZeroes = "";
                        } else {
                            numOfZeroes = "0";
                        }
                    }
                    // Uses the same recording as the question button; the "a" key gives the time
                    // at which the answer part begins, 0 when no entry exists.
                    String mAudioString = "znew_" + numOfZeroes + flashCardsDBNew.getID();
                    String mSharedPreferenceStringRead = mAudioString + "a";
                    int mAudioRead = getRawResourceId(mAudioString);
                    int starttime = audioDataSharedPreferences.getInt(mSharedPreferenceStringRead, 0);
                    // Cards answered from preferences have no fitting recording, so their saved
                    // text is spoken instead; the rest play the recording from the answer start
                    // time.
                    switch (flashCardsDBNew.getID()) {
                        case 29:
                            String repName = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(repName);
                            break;
                        case 30:
                            String speaker = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(speaker);
                            break;
                        case 38:
                            String prez = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(prez);
                            break;
                        case 39:
                            String vicePrez = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(vicePrez);
                            break;
                        case 57:
                            String chiefJustice = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(chiefJustice);
                            break;
                        case 61:
                            String governor = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(governor);
                            break;
                        case 62:
                            String capital = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(capital);
                            break;
                        case 23:
                            String senator1 = sharedStatePreferences.getString("senator1", "No data; please update your State Settings.");
                            String senator2 = sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                            // Joining with a period puts a pause between the two names when
                            // spoken.
                            String twoSenators = senator1 + "." + senator2;
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(twoSenators);
                            break;
                        default:
                            {
                                Log.i("znew#=", "znew_" + numOfZeroes + flashCardsDBNew.getID() + " start time:" + Integer.toString(starttime));
                                // Plays the shared recording starting at the answer offset, e.g.
                                // an "a" value of 4000 skips the question part before that point.
                                mPlayer.playFromTimestamp(FlashCardsNew.this, mAudioRead, starttime);
                            }
                    }
                }
            });

            mReadAnswersSpanish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (flashCardsDBNew.getID() < 10) {
                        numOfZeroes = "00";
                    } else {
                        if (flashCardsDBNew.getID() >= 100) {
                            numOfZeroes = "";
                        } else {
                            numOfZeroes = "0";
                        }
                    }
                    // The Spanish answer audio also comes from the "znes_" recording, with its own
                    // answer start key; the preference-based cards still speak through the same
                    // text-to-speech object as the English button.
                    String mAudioString = "znes_" + numOfZeroes + flashCardsDBNew.getID();
                    String mSharedPreferenceStringRead = mAudioString + "a";
                    int mAudioRead = getRawResourceId(mAudioString);
                    int starttime = audioDataSharedPreferences.getInt(mSharedPreferenceStringRead, 0);
                    switch (flashCardsDBNew.getID()) {
                        case 29:
                            String repName = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(repName);
                            break;
                        case 30:
                            String speaker = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(speaker);
                            break;
                        case 38:
                            String prez = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(prez);
                            break;
                        case 39:
                            String vicePrez = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(vicePrez);
                            break;
                        case 57:
                            String chiefJustice = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(chiefJustice);
                            break;
                        case 61:
                            String governor = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(governor);
                            break;
                        case 62:
                            String capital = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(capital);
                            break;
                        case 23:
                            String senator1 = sharedStatePreferences.getString("senator1", "No data; please update your State Settings.");
                            String senator2 = sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                            String twoSenators = senator1 + "." + senator2;
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(twoSenators);
                            break;
                        default:
                            Log.i("znes#=", "znes_" + numOfZeroes + flashCardsDBNew.getID() + " start time:" + Integer.toString(starttime));
                            mPlayer.playFromTimestamp(FlashCardsNew.this, mAudioRead, starttime);

                    }
                }
            });

            // The empty argument matches neither direction, so the card at the current, possibly
            // restored, index is shown without moving.
            updateQuestion("");
        }
    }

    //    Banner BANNER AD ADS
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        // The container is emptied before adding so a second call never stacks two banners.
        adView.setAdUnitId(getString(R.string.flashcard_banner_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Request an anchored adaptive banner sized to the screen width.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Measures the screen width in density-independent pixels so the adaptive banner spans the
     * full width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, e.g. 1080 px at density 2.75 gives a width of 392.
        int adWidth = (int) (widthPixels / density);

        // Return the anchored adaptive banner size for that width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Loads the interstitial shown by Finish; until onAdLoaded runs, mInterstitialAd stays null
     * and Finish navigates without an ad.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.finish_inter_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                // Navigation after the ad happens in these callbacks, because show returns before
                // the user closes the ad.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                        // Opening the finish screen only after dismissal keeps it behind the ad
                        // instead of covering it.
                        startActivity(finishIntent);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                        // When the ad cannot show, no navigation happens; the cleared reference
                        // makes the next Finish tap go straight to startTheIntent.
                        Toast.makeText(
                                FlashCardsNew.this,
                                "An error occurred." + " " + "Please try again.",
                                Toast.LENGTH_SHORT
                        ).show();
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
                // A failed load leaves the reference null, so Finish falls back to starting the
                // intent directly.
                mInterstitialAd = null;

                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
            }
        });
    }

    /**
     * Chooses between the ad path, which navigates on dismissal, and direct navigation.
     */
    private void showInterstitial(Intent intent) {
        // Show the ad if it's ready. Otherwise start the intent directly.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            startTheIntent(intent);
        }
    }

    private void startTheIntent(Intent intent) {
        // Starts a new load only when no ad is held, so an ad is ready for a later Finish before
        // leaving this screen.
        if (mInterstitialAd == null) loadInterstitialAd();
        startActivity(intent);

    }


    /**
     * Stores the position, score, finished flag, answer list and card order under the keys that
     * onCreate reads back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        savedInstanceState.putInt(CURRENT_QUESTION_INDEX, mCurrentIndex);

        savedInstanceState.putInt(TOTAL_SCORE, score);
        savedInstanceState.putBoolean(FINISHED_QUESTIONS, isQuestionsFinished);
        savedInstanceState.putIntegerArrayList(USER_CHOSEN_ANSWERS, chosenAnswer);
        savedInstanceState.putIntegerArrayList(QUESTION_ORDER, questionIndex);
        super.onSaveInstanceState(savedInstanceState);
    }
    //--------------  ACTIVITY LIFE CYCLE.

    /**
     * Releases the banner ad when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Destroys the banner before the activity goes away; it is null when the posted loadBanner
        // never ran.
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    /**
     * Called when the activity becomes active with the user again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        if (adView != null) adView.resume();
    }

    /**
     * Called when the user leaves the activity, indicating
     * the activity is being paused or quit.
     */
    @Override
    public void onPause() {
        // Pause the AdView.
        if (adView != null) adView.pause();
        super.onPause();
        // Stops audio whenever the screen is paused so a recording does not keep playing once the
        // user leaves.
        mPlayer.stop();
    }


    // Shuffled list of question numbers
    private ArrayList<Integer> questionNumbersList() {
        // Fills 1..count, matching one-based card IDs; an empty database gives an empty list.
        ArrayList<Integer> questionNumbersList = new ArrayList<>();
        for (int i = 1; i <= myDbHelper.getFlashCardDBCount(); i++) {
            questionNumbersList.add(i);
        }
        // Shuffles in place, so each call, and so each onCreate, gives a new order.
        Collections.shuffle(questionNumbersList);
        return questionNumbersList;
    }


    //    For Audio
    public int getRawResourceId(String file) {
        // Resolves a resource name in res/raw to its ID; the standard lookup returns 0 when no
        // such resource exists.
        return getResources().getIdentifier(file, "raw", getPackageName());
    }


    //    show rating
    private void showRating() {

        // Shows the rating dialog with an empty argument bundle; this method never writes the
        // "showRating" entry that updateQuestion checks.
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyDialogFragmentNew newFragment = new MyDialogFragmentNew();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        newFragment.show(fragmentManager, "Rate Us");
    }
}
