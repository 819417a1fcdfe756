/*
 * An activity that steps through the citizenship flash cards one at a time, in a random order
 * fixed when the activity is created, showing each question in English and Spanish with an answer
 * panel that one button toggles. The card number for each position comes from a shuffled list, and
 * updateQuestion loads that card into flashCardsDB, which every button listener then reads, so
 * updateQuestion("") must run at the end of onCreate before any click. For some card IDs the
 * answer is read from state and federal preference files instead of the database, and is spoken by
 * text-to-speech instead of a recording. Other cards play raw audio tracks named from the
 * zero-padded card ID, with stop and start points kept in AudioDataSharedPreferences. A banner ad
 * fills the bottom container, and an interstitial may be shown before the finish screen opens.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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

import com.fenrezo.uscitizenshiptestspanish.newtest.MyDialogFragmentNew;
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

/**
 * Holds the navigation state (mCurrentIndex, randomIndex, flashCardsDB, showAnswers) that all
 * listeners share, and is the owner of the audio player, the text-to-speech manager and both ad
 * objects.
 */
public class FlashCards extends AppCompatActivity {

    private Button mNextButton;
    private Button mPreviousButton;
    private Button mFinishButton;
    private Button mAnswer1Button;
  /**
   * Audio buttons for the question and the answers, one pair for English recordings and one for
   * Spanish recordings.
   */
  private ImageButton mReadQuestion, mReadQuestionSpanish, mReadAnswers, mReadAnswersSpanish;
       private ToggleButton toggleButton;
    /**
     * Rebuilt from an empty string on every show-answer click, so answers never pile up across
     * clicks.
     */
    String answerString;
    /**
     * Prefix that pads the card ID in audio resource names: ID 7 gives "00" and so "track_007", ID
     * 45 gives "0" and so "track_045", and ID 100 gives "" and so "track_100".
     */
    String numOfZeroes;
    /**
     * Answer lists split on "||". The default answer branch reads the Spanish entry at each
     * English index, so the Spanish list must have at least as many entries as the English one.
     */
    String[] answerStringArray;
    String[] answerStringArraySpanish;
   private CardView answerCardView;

      /**
       * Begins at 100, goes into the saved state and is sent to the finish screen as a string.
       */
      private int score = 100;
    /**
     * Saved and restored with the instance state under USER_CHOSEN_ANSWERS.
     */
    private ArrayList<Integer> chosenAnswer = new ArrayList<>();
     private ArrayList<AnswerList> weiList;
      private ArrayList<Integer> questionNumbers = new ArrayList<>();

    private TextView mQuestionTextView;
    private TextView mFlashCardAnswerTextView;
    /**
     * Total number of flash cards in the database. The last position is questionLength - 1.
     */
    private int questionLength;
  /**
   * Shuffled card numbers from 1 to questionLength. The entry at mCurrentIndex is the card that is
   * shown.
   */
  private ArrayList<Integer> questionIndex;

    /**
     * Kept as a field so the interstitial's dismiss callback can start the same intent that the
     * finish button built.
     */
    private Intent finishIntent;
     /**
      * Set once the last card is reached. On recreation it decides whether the finish button
      * starts visible.
      */
     private boolean isQuestionsFinished = false;
     /**
      * True means the next answer-button click shows the answer, and false means it hides it. The
      * previous and next buttons reset it to true.
      */
     boolean showAnswers = true;


    private String mFlashCards_QuestionBank;
    private String mFlashCards_QuestionBankSpanish;

      private static final String TAG = "DMVActivity";

    private EnglishTtsManager ttsManager;

      /**
       * Zero-based position in questionIndex. It is shown to the user as position + 1.
       */
      private int mCurrentIndex = 0;
    /**
     * Card number taken from questionIndex at mCurrentIndex, used for database lookups.
     */
    private int randomIndex;

       /**
        * Bundle keys used by onSaveInstanceState and by the restore step in onCreate.
        */
       static final String CURRENT_QUESTION_INDEX = "CurrentIndex";
    static final String TOTAL_SCORE = "Score";
       static final String USER_CHOSEN_ANSWERS = "UserChosenAnswer";
     static final String FINISHED_QUESTIONS = "FinishedQuestions";
    static final String QUESTION_ORDER = "QuestionOrder";
     /**
      * Star flag of the current card, stored as the text "Yes" or "No".
      */
     private String isStarred;
     /**
      * Current card, assigned only in updateQuestion. The listeners read it for the ID, the text
      * and the star state.
      */
     private FlashCardsDB flashCardsDB;
    private DatabaseOperator myDbHelper;
       /**
        * Preference files that supply the answers for cards whose content depends on the user's
        * state or on current office holders.
        */
       private SharedPreferences sharedStatePreferences;
    private SharedPreferences sharedFederalPreferences;

    private AudioPlayer mPlayer;
    /**
     * Holds per-track timing values, keyed by track name plus "q" for question stop times and plus
     * "a" for answer start times.
     */
    private AudioDataSharedPreferences audioDataSharedPreferences;

     private AdView adView;
    private FrameLayout adContainerView;
       /**
        * Null until an interstitial loads, and set back to null after one is dismissed, fails to
        * show or fails to load.
        */
       private InterstitialAd mInterstitialAd;

      @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView inflates the layout.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.flash_cards);

        ttsManager = new EnglishTtsManager(this);
        mPlayer = new AudioPlayer(this);
        audioDataSharedPreferences = new AudioDataSharedPreferences(this);

        // The two preference files read by the answer display and by the answer speech for the
        // special card IDs.
        sharedStatePreferences = getSharedPreferences("MyStatePreferences", Context.MODE_PRIVATE);
        sharedFederalPreferences = getSharedPreferences("MyFederalPreferences", Context.MODE_PRIVATE);


         // The completion callback is empty, so the banner and interstitial requests below do not
         // wait for initialization to finish.
         MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        // Container that holds the banner ad.
        adContainerView = findViewById(R.id.ad_view_container);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        // Preloaded here so an interstitial is more likely to be ready by the time the finish
        // button is pressed.
        loadInterstitialAd();
          myDbHelper = new DatabaseOperator(this);
        // Both the shuffled list and questionLength come from getFlashCardDBCount, so positions 0
        // to questionLength - 1 all map to a card.
        questionIndex = questionNumbersList();
        questionLength = myDbHelper.getFlashCardDBCount();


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


        // Restores the position and flags after recreation. The visibility checks on the buttons
        // below use these restored values.
        if (savedInstanceState != null) {
            mCurrentIndex = savedInstanceState.getInt(CURRENT_QUESTION_INDEX, 0);
            score = savedInstanceState.getInt(TOTAL_SCORE);
            chosenAnswer = savedInstanceState.getIntegerArrayList(USER_CHOSEN_ANSWERS);
            isQuestionsFinished = savedInstanceState.getBoolean(FINISHED_QUESTIONS);
            questionIndex = savedInstanceState.getIntegerArrayList(QUESTION_ORDER);
        }


            // Toggles the answer panel. Showing fills the text, and hiding clears it and swaps the
            // button label back.
            mAnswer1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                       answerString = "";

                     // The "||" separator is escaped because split takes a regular expression.
                     // Both lists come from the card at randomIndex.
                     answerStringArray = myDbHelper.getFlashCard(randomIndex).getAnswers().split("\\|\\|");
                    answerStringArraySpanish = myDbHelper.getFlashCard(randomIndex).getAnswersSpanish().split("\\|\\|");

                    if (showAnswers){
                        answerCardView.setVisibility(View.VISIBLE);
                   // Cards 47, 46, 44, 43, 40, 39, 29, 28, 23 and 20 take their answer from
                   // preferences, with a prompt to update settings as the fallback. All other IDs
                   // build the text from the database lists.
                   switch (flashCardsDB.getID()) {
                       case 47:
                           String speakerOfTheHouse = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                           answerString = "\u2022 " + speakerOfTheHouse;
                           mFlashCardAnswerTextView.setText(answerString);
                            break;
                        case 46:
                            String politicalParty = sharedFederalPreferences.getString("political_party", "No data; please update your State Settings.");
                            answerString = "\u2022 " + politicalParty;
                            mFlashCardAnswerTextView.setText(answerString);
                            break;
                        case 44:
                            String state_capital = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                         answerString = "\u2022 " + state_capital;
                            mFlashCardAnswerTextView.setText(answerString);
                            break;
                        case 43:
                            String governor = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                            answerString = "\u2022 " + governor;
                           mFlashCardAnswerTextView.setText(answerString);
                            break;
                        case 40:
                            String chiefJustice = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                          answerString = "\u2022" + chiefJustice;
                            mFlashCardAnswerTextView.setText(answerString);
                            break;
                        case 39:
                            String justiceCount = sharedFederalPreferences.getString("justice_total", "No data; please update your State Settings.");
                           answerString = "\u2022 " + justiceCount;
                            mFlashCardAnswerTextView.setText(answerString);
                            break;
                        case 29:
                            String vicePresident = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                            answerString = "\u2022 " + vicePresident;
                           mFlashCardAnswerTextView.setText(answerString);
                            break;
                        case 28:
                            String president = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                            answerString = "\u2022 " + president;
                           mFlashCardAnswerTextView.setText(answerString);
                            break;
                        case 23:
                            String rep = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                           answerString = "\u2022 " + rep;
                            mFlashCardAnswerTextView.setText(answerString);
                            break;
                        case 20:
                            String senator1 = sharedStatePreferences.getString("senator1", "No data; please update your State Settings.");
                            String senator2 = sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                           // Card 20 shows two bullets, one senator per line.
                           answerString = "\u2022 " + senator1 + "\n\u2022 " + senator2;
                            mFlashCardAnswerTextView.setText(answerString);
                            break;
                        default:
                            // Pairs each English answer with its Spanish line. For example, "A||B"
                            // and "X||Y" give "• A\nX\n\n• B\nY\n\n".
                            for (int i = 0; i < answerStringArray.length; i++) {
                                     answerString = answerString + "\u2022 " +
                                        answerStringArray[i] + "\n" +
                                        answerStringArraySpanish[i] + "\n\n";
                            }
                            mFlashCardAnswerTextView.setText(answerString);
                            break;
                    }

                        // Flips the state so the next click takes the hide branch.
                        showAnswers = false;
                        mAnswer1Button.setText(R.string.hide_answer);
                    } else{
                        answerCardView.setVisibility(View.INVISIBLE);
                        mFlashCardAnswerTextView.setText("");
                        showAnswers = true;
                        mAnswer1Button.setText(R.string.show_answer);

                    }



                    // Opening the answer on the last card also marks the set as finished.
                    if (mCurrentIndex == questionLength - 1) {
                        isQuestionsFinished = true;
                    }
                }
            });




            // On the first card there is nothing to go back to, so the previous button is removed
            // from the layout.
            if (mCurrentIndex == 0) {
                mPreviousButton.setClickable(false);
                mPreviousButton.setVisibility(View.GONE);
            }
            // Closes the answer panel and stops audio before moving back. Next is shown again
            // because a step back can never land on the last card.
            mPreviousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                     answerCardView.setVisibility(View.INVISIBLE);
                    showAnswers = true;

                    mPlayer.stop();
                    mNextButton.setClickable(true);
                    mNextButton.setVisibility(View.VISIBLE);

                    // From position 1 the move lands on position 0, so the previous button is
                    // hidden ahead of time.
                    if (mCurrentIndex == 1) {
                        mPreviousButton.setVisibility(View.GONE);
                    }
                    updateQuestion("previous");

                }
            });
            // Moves forward one card, after closing the answer panel and stopping any playing
            // audio.
            mNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                     answerCardView.setVisibility(View.INVISIBLE);
                     showAnswers = true;

                    mPlayer.stop();
                    if (isQuestionsFinished)
                        Log.i(TAG, "Next button AnswersClickable false");
                    else {
                        Log.i(TAG, "Next button AnswersClickable true");

                    }

                    // Leaving position 0 makes going back possible, so the previous button is
                    // shown again.
                    if (mCurrentIndex == 0) {
                        mPreviousButton.setClickable(true);
                        mPreviousButton.setVisibility(View.VISIBLE);
                    }

                    // The move is about to land on the last card. With 100 cards, position 98
                    // moves to 99, so next is hidden and finish is shown.
                    if (mCurrentIndex == (questionLength - 2)) {
                        mNextButton.setClickable(false);
                        mNextButton.setVisibility(View.GONE);
                        mFinishButton.setClickable(true);
                        mFinishButton.setVisibility(View.VISIBLE);
                        Log.i(TAG, "The next Button isQuestionsFinished: " + isQuestionsFinished);
                    }

                    updateQuestion("Next");

                    // Checked after the move, so the finished flag is set once the last card is
                    // actually on screen.
                    if (mCurrentIndex == (questionLength - 1)) {
                        isQuestionsFinished = true;

                        Log.i(TAG, "Next Button isQuestionFinished =" + isQuestionsFinished);
                    }

                }
            });


            // Sends the score, the card total and the mode as strings. If an interstitial is ready, the
            // finish screen starts only when the ad is dismissed.
            mFinishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                     finishIntent = new Intent(FlashCards.this, FinishMenuScreen.class);
                    finishIntent.putExtra("score", String.valueOf(score));
                    finishIntent.putExtra("questionTotal", String.valueOf(questionLength));
                    finishIntent.putExtra("TESTMODE", "Flashcards");

                    showInterstitial(finishIntent);
                    mPlayer.stop();
                }

            });


            // Covers recreation on the last card, where next must stay hidden.
            if (mCurrentIndex == questionLength - 1) {
                mNextButton.setClickable(false);
                mNextButton.setVisibility(View.GONE);
            }


            // Finish stays hidden until the last card has been reached or the restored state says
            // it was.
            if (!isQuestionsFinished) {
                mFinishButton.setClickable(false);
                mFinishButton.setVisibility(View.GONE);
            }

            // Plays the English question recording of the current card, named "track_" plus the
            // padded ID.
            mReadQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flashCardsDB.getID() < 10){
                        numOfZeroes = "00";
                    } else if (flashCardsDB.getID() == 100){
                        numOfZeroes = "";
                    }else{
                        numOfZeroes = "0";
                    }
                    String trackNum = "track_" + numOfZeroes + flashCardsDB.getID();
                    // The "q" key holds where the question part of the track ends. It defaults to
                    // 0 when the key is not stored.
                    String stopTimeQuestion = trackNum + "q";

                    // getIdentifier returns 0 when no raw resource matches the name.
                    int rawId = getRawResourceId(trackNum);
                    int stopTime = audioDataSharedPreferences.getInt(stopTimeQuestion, 0);

                    // Passes the resource and the stored stop time to the player, so only the
                    // question part of the track is meant to play.
                    mPlayer.playWithDuration(FlashCards.this, rawId, stopTime);

                    Log.i("track#=", trackNum + " stop time:" +  Integer.toString(stopTime));

                }
            });

            // Same as the English question button, but uses the "spanish_" track and its "q" stop
            // time.
            mReadQuestionSpanish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flashCardsDB.getID() < 10){
                        numOfZeroes = "00";
                    } else if (flashCardsDB.getID() == 100){
                        numOfZeroes = "";
                    }else{
                        numOfZeroes = "0";
                    }
                    String trackNumSpanish = "spanish_" + numOfZeroes + flashCardsDB.getID();
                    String stopTimeQuestion = trackNumSpanish+ "q";
                    int rawId = getRawResourceId(trackNumSpanish);
                    int stopTime = audioDataSharedPreferences.getInt(stopTimeQuestion, 0);

                    mPlayer.playWithDuration(FlashCards.this, rawId, stopTime);

                     Log.i("spanish#=", trackNumSpanish + " stop time:" +  Integer.toString(stopTime));
                }
            });

            // For the preference-driven cards, speaks the stored text at rate 0.8. Every other
            // card plays its track from the "a" timestamp, the point where its answer part begins.
            mReadAnswers.setOnClickListener(v -> {

                String speech;

                if (flashCardsDB.getID() < 10){
                    numOfZeroes = "00";
                } else if (flashCardsDB.getID() == 100){
                    numOfZeroes = "";
                }else{
                    numOfZeroes = "0";
                }

                // The answer uses the same raw track as the question. Only the timing key differs,
                // with "a" instead of "q".
                String trackNum = "track_" + numOfZeroes + flashCardsDB.getID();
                String startTimeAnswer = trackNum + "a";
                int rawId = getRawResourceId(trackNum);
                int startTime = audioDataSharedPreferences.getInt(startTimeAnswer, 0);

                 switch (flashCardsDB.getID()) {
                    case 47:
                        speech = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speech);
                        break;
                    case 46:
                        speech = sharedFederalPreferences.getString("political_party", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speech);
                        break;
                    case 44:
                        speech = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                         ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speech);
                       break;
                    case 43:
                        speech = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                         ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speech);
                        break;
                    case 40:
                        speech = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                         ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speech);
                         break;
                    case 39:
                        speech = sharedFederalPreferences.getString("justice_total", "No data; please update your State Settings.");
                         ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speech);
                         break;
                    case 29:
                        speech = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                         ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speech);
                         break;
                    case 28:
                        speech = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                         ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speech);
                         break;
                    case 23:
                        speech = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                         ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speech);
                         break;
                    case 20:
                        // The two senators are joined with a period so the speech pauses between
                        // them.
                        speech = sharedStatePreferences.getString("senator1", "No data; please update your State Settings.") +
                                "."+ sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                         ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speech);
                         break;
                    default:
                  Log.i("track#=", trackNum + " start time:" +  Integer.toString(startTime));
                        mPlayer.playFromTimestamp(FlashCards.this, rawId, startTime);

                }
            });

            // Spanish counterpart of the answer button. The preference-driven cards still go
            // through the same ttsManager, and every other card plays its "spanish_" track from
            // the "a" timestamp.
            mReadAnswersSpanish.setOnClickListener(v -> {

                String speechSpanish;

                if (flashCardsDB.getID() < 10){
                    numOfZeroes = "00";
                } else if (flashCardsDB.getID() == 100){
                    numOfZeroes = "";
                }else{
                    numOfZeroes = "0";
                }
                String trackNumSpanish = "spanish_" + numOfZeroes + flashCardsDB.getID();
                String startTimeAnswer = trackNumSpanish+ "a";
                int rawId = getRawResourceId(trackNumSpanish);
                int startTime = audioDataSharedPreferences.getInt(startTimeAnswer, 0);

                switch (flashCardsDB.getID()) {
                    case 47:
                        speechSpanish = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speechSpanish);
                        break;
                    case 46:
                        speechSpanish = sharedFederalPreferences.getString("political_party", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speechSpanish);
                        break;
                    case 44:
                        speechSpanish = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                      ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speechSpanish);
                        break;
                    case 43:
                        speechSpanish = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                          ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speechSpanish);
                        break;
                    case 40:
                        speechSpanish = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                          ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speechSpanish);
                        break;
                    case 39:
                        speechSpanish = sharedFederalPreferences.getString("justice_total", "No data; please update your State Settings.");
                          ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speechSpanish);

                         break;
                    case 29:
                        speechSpanish = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                          ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speechSpanish);
                         break;
                    case 28:
                        speechSpanish = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                         ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speechSpanish);
                         break;
                    case 23:
                        speechSpanish = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                          ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speechSpanish);
                       break;
                    case 20:
                        speechSpanish = sharedStatePreferences.getString("senator1", "No data; please update your State Settings.") +
                                "."+ sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                          ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(speechSpanish);
                         break;
                    default:
                        Log.i("spanish#=", trackNumSpanish + " start time:" +  Integer.toString(startTime));
                        mPlayer.playFromTimestamp(FlashCards.this, rawId, startTime);
                        break;
                }

                });

                      // Loads the card at the current or restored position without moving. It has
                      // to run here so flashCardsDB is set before any listener above can use it.
                      updateQuestion("");

     }

    /**
     * Runs from the post() in onCreate, after the container is laid out.
     */
    private void loadBanner() {
        // Create the banner view.
        adView = new AdView(this);
       adView.setAdUnitId(this.getString(R.string.flashcard_banner_id));
        // Clears the container first so it only ever holds the new banner view.
        adContainerView.removeAllViews();
           adContainerView.addView(adView);


        // The size depends on the screen width, so it is computed at load time.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the adView by making an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
      }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive size.
     * For example, 1080 px at density 2.625 gives a width of 411.
     */
    private AdSize getAdSize(){
        // Determine the screen width to use for the ad width.

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    /**
     * Requests one interstitial and registers callbacks. On dismissal the callback opens
     * finishIntent, and on a failed show it clears the reference and shows a toast without
     * navigating.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, this.getString(R.string.finish_inter_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // finishIntent was assigned by the finish listener before show()
                                // was called, so it is set whenever this callback runs.
                                startActivity(finishIntent);
                            }

                            @Override
                               public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                  Toast.makeText(FlashCards.this, "An error occurred. Please try again.", Toast.LENGTH_SHORT).show();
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
                        // Clearing the reference makes showInterstitial fall back to starting the
                        // finish screen directly.
                        mInterstitialAd = null;
                        String error = String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        }
                });
    }

    /**
     * Exactly one path opens the finish screen: the ad's dismiss callback, or startTheIntent when
     * no ad is loaded.
     */
    private void showInterstitial(Intent intent) {
        // Show the ad if it's ready. Otherwise start the intent directly.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            startTheIntent(intent);
         }
     }

    /**
     * Requests a new interstitial when none is loaded, so a later finish press may show one, then
     * opens the screen right away.
     */
    private void startTheIntent(Intent intent) {

         if (mInterstitialAd == null) {
             loadInterstitialAd();
         }
        startActivity(intent);
    }

    /**
     * Saves the position, score, finished flag, chosen answers and card order. onCreate reads the
     * same keys back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {

        savedInstanceState.putInt(CURRENT_QUESTION_INDEX,mCurrentIndex);
        savedInstanceState.putInt(TOTAL_SCORE, score);
        savedInstanceState.putBoolean(FINISHED_QUESTIONS, isQuestionsFinished);
        savedInstanceState.putIntegerArrayList(USER_CHOSEN_ANSWERS, chosenAnswer);
        savedInstanceState.putIntegerArrayList(QUESTION_ORDER, questionIndex);

        super.onSaveInstanceState(savedInstanceState);

    }


    /**
     * "previous" steps back only from positions above 0, and "Next" steps forward only below the
     * last position. Any other value keeps the position, then the card there is loaded and shown.
     */
    private void updateQuestion(String move) {

        if (mCurrentIndex > 0 && mCurrentIndex <= questionLength && move == "previous") {
            mCurrentIndex = mCurrentIndex - 1;
        }

        if (mCurrentIndex < (questionLength - 1) && move == "Next") {
            mCurrentIndex = mCurrentIndex + 1;
        }

        // On the last card, the rating dialog shows whenever "showRating" in the "FileName"
        // preferences is still absent (read as -1), so it returns on each visit until something
        // stores that key.
        if (mCurrentIndex == (questionLength - 1)){
            SharedPreferences perfs = getSharedPreferences("FileName", MODE_PRIVATE);
            int showRating = perfs.getInt("showRating", -1);
            if (showRating ==-1) {
                showRating();
             }
        }

        // Maps the position to a card number. For example, with questionIndex [17, 3, 42] and
        // position 1, card 3 is loaded.
        randomIndex = questionIndex.get(mCurrentIndex);

        Log.i(String.valueOf(mCurrentIndex), "randomIndex=" + randomIndex);
        Log.i("questionIndex", String.valueOf(questionIndex));

          flashCardsDB = myDbHelper.getFlashCard(randomIndex);

        isStarred = flashCardsDB.get_isStarred();

        // Syncs the star toggle and its drawable with the stored flag of the new card.
        if (isStarred.equals("Yes")) {
            toggleButton.setChecked(true);
            toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_on));
        } else {
            toggleButton.setChecked(false);
            toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_off));
        }
        // A new listener replaces the old one on every update. If setChecked above changes the
        // state, the old listener runs, but it reads the field flashCardsDB, which is already the
        // new card, and it only rewrites the value that card already has.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isStarred = flashCardsDB.get_isStarred();
                    toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_on));

                    // The card is added to the starred table only on a change from "No" to "Yes".
                    // The card's own flag is then stored as "Yes".
                    if (isStarred.equals("No")){
                   myDbHelper.addStarred_table(flashCardsDB);
                    }
                    flashCardsDB.set_isStarred("Yes");
                    myDbHelper.updateFlashCard(flashCardsDB); }
                   else  {
                    isStarred = flashCardsDB.get_isStarred();
                    toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_off));

                    // A card is removed from the starred table only if it was marked "Yes", and
                    // its flag is then stored as "No".
                    if (isStarred.equals("Yes")) {
                        myDbHelper.deleteStarred(flashCardsDB);
                    }
                    flashCardsDB.set_isStarred("No");
                    myDbHelper.updateFlashCard(flashCardsDB);
                }
            }
        });

              mFlashCards_QuestionBank = flashCardsDB.getQuestion();
        mFlashCards_QuestionBankSpanish = flashCardsDB.getQuestionSpanish();

        // Shows the one-based position and then both languages. For example, position 0 gives
        // "#1:" followed by the English question, a new line and the Spanish question.
        mQuestionTextView.setText("#" + (mCurrentIndex+1) + ":" + mFlashCards_QuestionBank + "\n" +mFlashCards_QuestionBankSpanish );


        // Resets the answer text and button for the new card. The panel visibility and showAnswers
        // are reset by the previous and next listeners instead.
        mFlashCardAnswerTextView.setText("");
        mAnswer1Button.setText(R.string.show_answer);
        mAnswer1Button.setTransformationMethod(null);
        mAnswer1Button.setBackgroundResource(R.drawable.button_shape_shadowed);

   }


    @Override
    public void onDestroy() {
         // Frees the banner and the text-to-speech engine before the activity goes away, and
         // releases the audio player after super.onDestroy().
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
    public void onPause(){
         // Pauses the banner and stops any recording, so playback does not go on while the
         // activity is in the background.
         if (adView != null) {
            adView.pause();
        }

        super.onPause();
          if (mPlayer != null) {
            mPlayer.stop();
        }

    }

    @Override
    public void onResume() {

        super.onResume();
        // Resumes the banner that onPause paused, if one was created.
        if (adView != null) {
            adView.resume();
        }

     }

    /**
     * Builds the card numbers 1 to count inclusive and shuffles them. For example, a count of 3
     * can give [2, 3, 1]. The database is queried for the count on every loop check.
     */
    private ArrayList<Integer> questionNumbersList() {
        ArrayList<Integer> questions = new ArrayList<>();
        for (int i = 1; i <= myDbHelper.getFlashCardDBCount(); i++) {
            questions.add(i);
        }
        Collections.shuffle(questions);
        return questions;
    }

    /**
     * Looks the name up among the raw resources of this package. It returns 0 when there is no
     * match.
     */
    public int getRawResourceId(String track) {
        Resources resources = getResources();
        final int resourceId = resources.getIdentifier(track, "raw",
                getPackageName());
        return resourceId;
    }
    /**
     * Shows the rating dialog under the tag "Rate Us" with an empty argument bundle.
     */
    private void showRating() {
        FragmentManager fm = getSupportFragmentManager();
        MyDialogFragmentNew mdialogFragment = new MyDialogFragmentNew();
        Bundle bundle = new Bundle();
        mdialogFragment.setArguments(bundle);
          mdialogFragment.show(fm, "Rate Us");
    }


}
