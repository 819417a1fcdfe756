/*
 * Runs a flash-card review over only the cards the user has starred, in a shuffled order, with
 * English and Spanish text and audio. onCreate builds a shuffled list of starred-row IDs from
 * DatabaseOperator and wires the buttons. updateQuestion then maps the position mCurrentIndex to a
 * starred row, that row to its flash card, and refreshes the question text and the star toggle.
 * The answer, previous, next and speaker handlers all read the flashCardsDB, starredCardsDB and
 * mCurrentIndex fields that updateQuestion sets, so it must run before any of them is clicked.
 * Finishing passes the starred count to FinishMenuScreen, behind an interstitial ad when one has
 * loaded, and unstarring a card restarts the activity so the list is rebuilt.
 */
package com.fenrezo.uscitizenshiptestspanish;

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
import java.util.List;

/**
 * Shows one starred card at a time. All card listeners are set up in onCreate only when at least
 * one starred card exists; otherwise the screen shows a message and the card fields are never
 * filled.
 */
public class StarredCards extends AppCompatActivity {

    private final static String TAG = "DMVActivity";
    /**
     * Bundle keys shared by onSaveInstanceState and the restore step in onCreate; they must stay
     * identical on both sides or restored values fall back to defaults.
     */
    static final String FINISHED_QUESTIONS = "FinishedQuestions";
    static final String CURRENT_QUESTION_INDEX = "CurrentIndex";
    static final String TOTAL_SCORE = "Score";
    static final String USER_CHOSEN_ANSWERS = "UserChosenAnswer";
    static final String QUESTION_ORDER = "QuestionOrder";
    private TextView mQuestionTextView;
    private TextView mFlashCardAnswerTextView;
    private CardView answerCardView;
    private Button mAnswer1Button;
    private Button mPreviousButton;
    private Button mNextButton;
    private Button mFinishButton;
    private ToggleButton toggleButton;
    private ImageButton mReadQuestion;
    private ImageButton mReadQuestionSpanish;
    private ImageButton mReadAnswers;
    private ImageButton mReadAnswersSpanish;
    private TextView mSpeakerEnglishQuestionText, mSpeakerSpanishQuestionText, mSpeakerEnglishAnswerText, mSpeakerSpanishAnswerText;
    private ScrollView mScrollView;
    private EnglishTtsManager ttsManager;
    private AudioPlayer mPlayer;
    private AudioDataSharedPreferences audioDataSharedPreferences;
    private DatabaseOperator myDbHelper;
    private SharedPreferences sharedStatePreferences;
    private SharedPreferences sharedFederalPreferences;
    private Intent finishIntent;
    private ArrayList<AnswerList> weiList;
    private FlashCardsDB flashCardsDB;
    private StarredCardsDB starredCardsDB;
    /**
     * Starred-row ID looked up from questionIndex at mCurrentIndex and passed to getStarredCard;
     * it is not a position.
     */
    private int randomIndex;
    /**
     * Number of starred cards, read once in onCreate. The last valid position is questionLength -
     * 1, which drives hiding Next, showing Finish and the rating prompt.
     */
    private int questionLength;
    private String mFlashCards_QuestionBank;
    private String mFlashCards_QuestionBankSpanish;
    private String isStarred;
    /**
     * Zero-padding prefix for audio resource names, recomputed by every speaker handler from the
     * current card ID before use.
     */
    String numOfZeroes;
    SQLiteDatabase db;
    private int score = 0;
    private ArrayList<Integer> chosenAnswer = new ArrayList<>();
    private ArrayList<Integer> questionNumbers = new ArrayList<>();
    /**
     * Shuffled starred-row IDs, fixed for the life of this activity instance; the entry at
     * mCurrentIndex selects the current card.
     */
    private ArrayList<Integer> questionIndex;
    /**
     * Becomes true once the last card is reached through Next or by revealing the answer on it;
     * onCreate uses it to decide whether Finish starts visible, and it is saved across recreation.
     */
    private boolean isQuestionsFinished = false;
    String answerString;
    String[] answerStringArray;
    String[] answerStringArraySpanish;
    boolean isAnswer1Clicked = false;
    boolean isAnswer2Clicked = false;
    boolean isAnswer3Clicked = false;
    boolean isAnswer4Clicked = false;
    /**
     * True means the next tap on the answer button reveals the answer. Every navigation resets it
     * to true so a new card starts with its answer hidden.
     */
    boolean showAnswers = true;
    private AnswerList[] mQuestionBank;
    /**
     * Position in questionIndex; updateQuestion keeps it between 0 and questionLength - 1.
     */
    private int mCurrentIndex = 0;
    //Create ad variables
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.flash_cards);

        //Instantiate the tts and player classes
        ttsManager = new EnglishTtsManager(StarredCards.this);
        mPlayer = new AudioPlayer(StarredCards.this);

        //Instantiate the Shared Preference classes
        audioDataSharedPreferences = new AudioDataSharedPreferences(StarredCards.this);

        sharedStatePreferences = getSharedPreferences("MyStatePreferences", Context.MODE_PRIVATE);
        sharedFederalPreferences = getSharedPreferences("MyFederalPreferences", Context.MODE_PRIVATE);

        //Initialize the ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }

        });
        // Starts the interstitial load now so one may be ready by the time Finish is pressed.
        loadInterstitialAd();

        //Initialize the Database
        myDbHelper = new DatabaseOperator(StarredCards.this);
        // Needs myDbHelper from the line above because it queries the starred table.
        // questionIndex.size() equals questionLength because both are driven by getStarredCount.
        questionIndex = questionNumbersList();
        questionLength = myDbHelper.getStarredCount();

        //instantiate the views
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

        // Calls questionNumbersList again only for its size, which is the starred count. With zero
        // starred cards the else branch shows a message instead of wiring any card controls.
        if (questionNumbersList().size() > 0) {
            {
                // On recreation the position, score, chosen answers and finished flag are read
                // back; a missing position key gives 0.
                if (savedInstanceState != null) {
                    mCurrentIndex = savedInstanceState.getInt(StarredCards.CURRENT_QUESTION_INDEX, 0);
                    score = savedInstanceState.getInt(StarredCards.TOTAL_SCORE);
                    chosenAnswer = savedInstanceState.getIntegerArrayList(StarredCards.USER_CHOSEN_ANSWERS);
                    isQuestionsFinished = savedInstanceState.getBoolean(StarredCards.FINISHED_QUESTIONS);
                    questionIndex = savedInstanceState.getIntegerArrayList(StarredCards.QUESTION_ORDER);
                }

                // Toggles the answer card. The answer text is rebuilt from the database on every
                // reveal, using the flash card referenced by the current starred row.
                mAnswer1Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        answerString = "";
                        // Answers are stored as one string separated by "||": "A||B" splits into
                        // ["A", "B"]. The Spanish string must have at least as many parts, because
                        // the default case indexes it with the English count.
                        answerStringArray = myDbHelper.getFlashCard(starredCardsDB.get_flashcards_table_id()).getAnswers().split("\\|\\|");
                        answerStringArraySpanish = myDbHelper.getFlashCard(starredCardsDB.get_flashcards_table_id()).getAnswersSpanish().split("\\|\\|");
                        isAnswer1Clicked = true;
                        if (showAnswers) {
                            answerCardView.setVisibility(View.VISIBLE);
                            // These cards depend on the user's state and federal settings
                            switch (flashCardsDB.getID()) {
                                case 20: {
                                    // Card 20 shows two bullets, senator1 and senator2, on
                                    // separate lines; the other settings-backed cases show one
                                    // bullet. A missing key shows the fallback prompt in place of
                                    // the value.
                                    answerString = "\u2022 " + sharedStatePreferences.getString("senator1", "No data; please update your State Settings.") + "\n" +
                                            "\u2022 " + sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                                    mFlashCardAnswerTextView.setText(answerString);
                                    break;
                                }
                                case 23: {
                                    answerString = "\u2022 " + sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                                    mFlashCardAnswerTextView.setText(answerString);
                                    break;
                                }
                                case 28: {
                                    answerString = "\u2022 " + sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                                    mFlashCardAnswerTextView.setText(answerString);
                                    break;
                                }
                                case 29: {
                                    answerString = "\u2022 " + sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                                    mFlashCardAnswerTextView.setText(answerString);
                                    break;
                                }
                                case 39: {
                                    answerString = "\u2022 " + sharedFederalPreferences.getString("justice_total", "No data; please update your State Settings.");
                                    mFlashCardAnswerTextView.setText(answerString);
                                    break;
                                }
                                case 40: {
                                    answerString = "\u2022" + sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                                    mFlashCardAnswerTextView.setText(answerString);
                                    break;
                                }
                                case 43: {
                                    answerString = "\u2022 " + sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                                    mFlashCardAnswerTextView.setText(answerString);
                                    break;
                                }
                                case 44: {
                                    answerString = "\u2022 " + sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                                    mFlashCardAnswerTextView.setText(answerString);
                                    break;
                                }
                                case 46: {
                                    answerString = "\u2022 " + sharedFederalPreferences.getString("political_party", "No data; please update your State Settings.");
                                    mFlashCardAnswerTextView.setText(answerString);
                                    break;
                                }
                                case 47: {
                                    answerString = "\u2022 " + sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                                    mFlashCardAnswerTextView.setText(answerString);
                                    break;
                                }
                                default:
                                    // Pairs each English answer with the Spanish one at the same
                                    // index. With answers "A||B" and "a||b" the text becomes "•
                                    // A\na\n\n• B\nb\n\n".
                                    for (int i = 0; i < answerStringArray.length; i++) {
                                        answerString += "\u2022 " + answerStringArray[i] + "\n" + answerStringArraySpanish[i] + "\n\n";
                                    }
                                    mFlashCardAnswerTextView.setText(answerString);
                                    break;
                            }
                            // Flips the state so the next tap hides the card, and relabels the
                            // button to match.
                            showAnswers = false;
                            mAnswer1Button.setText(R.string.hide_answer);
                        } else {
                            answerCardView.setVisibility(View.INVISIBLE);
                            mFlashCardAnswerTextView.setText("");
                            showAnswers = true;
                            mAnswer1Button.setText(R.string.show_answer);
                        }
                        // Revealing the answer on the last card also counts as finishing and shows
                        // Finish, which a single starred card has no Next to show.
                        if (mCurrentIndex == questionLength - 1) {
                            isQuestionsFinished = true;
                            mFinishButton.setClickable(true);
                            mFinishButton.setVisibility(View.VISIBLE);
                        }
                    }
                });


                // At position 0 there is nothing to go back to, so Previous is removed from the
                // layout.
                if (mCurrentIndex == 0) {
                    mPreviousButton.setClickable(false);
                    mPreviousButton.setVisibility(View.GONE);
                }


                // Hides the answer and stops audio before moving back one card. Next is restored
                // because it may have been hidden on the last card.
                mPreviousButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        answerCardView.setVisibility(View.INVISIBLE);
                        showAnswers = true;
                        mPlayer.stop();
                        mNextButton.setClickable(true);
                        mNextButton.setVisibility(Button.VISIBLE);
                        // This check runs before updateQuestion decrements, so index 1 here means
                        // the move lands on 0.
                        if (mCurrentIndex == 1) {
                            mPreviousButton.setVisibility(Button.GONE);
                        }
                        updateQuestion("previous");
                    }
                });

                mNextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        answerCardView.setVisibility(View.INVISIBLE);
                        showAnswers = true;
                        mPlayer.stop();
                        if (isQuestionsFinished){
                            Log.i(TAG, "Next button AnswersClickable false");
                        } else {
                            Log.i(TAG, "Next button AnswersClickable true");
                        }
                        // Leaving position 0 makes Previous usable again.
                        if (mCurrentIndex == 0) {
                            mPreviousButton.setClickable(true);
                            mPreviousButton.setVisibility(Button.VISIBLE);
                        }
                        // Checked before the increment: from position questionLength - 2 this move
                        // lands on the last card, so Next gives way to Finish. With 5 cards,
                        // pressing Next at index 3 hides Next, shows Finish and moves to index 4.
                        if (mCurrentIndex == questionLength - 2) {
                            mNextButton.setClickable(false);
                            mNextButton.setVisibility(Button.GONE);
                            mFinishButton.setClickable(true);
                            mFinishButton.setVisibility(Button.VISIBLE);
                            Log.i(TAG, "The next Button isQuestionsFinished: " + isQuestionsFinished);
                        }
                        updateQuestion("Next");
                        // Checked after the increment, so it is true exactly when the move landed
                        // on the last card.
                        if (mCurrentIndex == questionLength - 1) {
                            isQuestionsFinished = true;
                            Log.i(TAG, "Next Button isQuestionFinished =" + isQuestionsFinished);
                        }
                    }
                });

                mFinishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishIntent = new Intent(StarredCards.this, FinishMenuScreen.class);
                        // The score sent is the number of starred cards from a fresh query, and
                        // the extras are passed as strings.
                        score = questionNumbersList().size();
                        finishIntent.putExtra("score", String.valueOf(score));
                        finishIntent.putExtra("questionTotal", String.valueOf(questionLength));
                        finishIntent.putExtra("TESTMODE", "Starred");
                        // FinishMenuScreen starts either when the ad is dismissed or straight away
                        // when no ad is loaded.
                        showInterstitial(finishIntent);
                    }
                });
                // With a single starred card, position 0 is already the last one, so Next is
                // hidden from the start; the same holds when recreated on the last card.
                if (mCurrentIndex == (questionLength - 1)) {
                    mNextButton.setClickable(false);
                    mNextButton.setVisibility(View.GONE);
                }

                // Finish stays hidden until the end is reached, unless the restored flag says the
                // user already got there.
                if (!isQuestionsFinished) {
                    mFinishButton.setClickable(false);
                    mFinishButton.setVisibility(View.GONE);
                }


                mReadQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pad the card number to three digits for the raw resource name
                        if (flashCardsDB.getID() < 10) {
                            numOfZeroes = "00";
                        } else if (flashCardsDB.getID() == 100) {
                            numOfZeroes = "";
                        } else {
                            numOfZeroes = "0";
                        }
                        // For example ID 7 gives "track_007", ID 42 gives "track_042" and ID 100
                        // gives "track_100"; IDs 10 to 99 get one zero.
                        String questionAudio_track = "track_" + numOfZeroes;
                        // The preferences key adds "q", as in "track_042q". The same raw track
                        // serves question and answer: this handler plays it up to the stored stop
                        // point (0 when absent), and the answer handler plays from a stored start
                        // point.
                        String name = questionAudio_track + flashCardsDB.getID() + "q";
                        // getRawResourceId returns 0 when no raw resource has the built name.
                        int soundResId = getRawResourceId(questionAudio_track + flashCardsDB.getID());
                        int stopPoint = audioDataSharedPreferences.getInt(name, 0);
                        mPlayer.playWithDuration(StarredCards.this, soundResId, stopPoint);
                        Log.i("track#=", "track_" + numOfZeroes + flashCardsDB.getID() + " stop time:" + Integer.toString(stopPoint));
                    }
                });
                // Same as the English question handler, but with the "spanish_" prefix, so it uses
                // its own track and its own "q" timing key.
                mReadQuestionSpanish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (flashCardsDB.getID() < 10) {
                            numOfZeroes = "00";
                        } else if (flashCardsDB.getID() == 100) {
                            numOfZeroes = "";
                        } else {
                            numOfZeroes = "0";
                        }
                        String questionAudioSpanish_track = "spanish_" + numOfZeroes;
                        String name = questionAudioSpanish_track + flashCardsDB.getID() + "q";
                        int soundResId = getRawResourceId(questionAudioSpanish_track + flashCardsDB.getID());
                        int stopPoint = audioDataSharedPreferences.getInt(name, 0);
                        mPlayer.playWithDuration(StarredCards.this, soundResId, stopPoint);
                        Log.i("spanish#=", "spanish_" + numOfZeroes + flashCardsDB.getID() + " stop time:" + Integer.toString(stopPoint));
                    }
                });
                // For the settings-backed card IDs, the answer text from preferences is spoken
                // through ttsManager at rate 0.8. Other cards play the recorded track from the
                // start point stored under the "a" key, such as "track_042a".
                mReadAnswers.setOnClickListener(view -> {
                    if (flashCardsDB.getID() < 10) {
                        numOfZeroes = "00";
                    } else if (flashCardsDB.getID() == 100) {
                        numOfZeroes = "";
                    } else {
                        numOfZeroes = "0";
                    }
                    String questionAudio_track = "track_" + numOfZeroes;
                    String name = questionAudio_track + flashCardsDB.getID() + "a";
                    int soundResId = getRawResourceId(questionAudio_track + flashCardsDB.getID());
                    int startPoint = audioDataSharedPreferences.getInt(name, 0);
                    String spokenAnswer;
                    switch (flashCardsDB.getID()) {
                        case 20:
                            // The two senator values are joined with a period into one spoken
                            // string.
                            spokenAnswer = sharedStatePreferences.getString("senator1", "No data; please update your State Settings.") + "." +
                                    sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 23:
                            spokenAnswer = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 28:
                            spokenAnswer = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 29:
                            spokenAnswer = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 39:
                            spokenAnswer = sharedFederalPreferences.getString("justice_total", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 40:
                            spokenAnswer = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 43:
                            spokenAnswer = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 44:
                            spokenAnswer = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 46:
                            spokenAnswer = sharedFederalPreferences.getString("political_party", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 47:
                            spokenAnswer = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        default:
                            Log.i("track#=", "track_" + numOfZeroes + flashCardsDB.getID() + " start time:" + Integer.toString(startPoint));
                            mPlayer.playFromTimestamp(StarredCards.this, soundResId, startPoint);
                            break;
                    }
                });
                // The settings-backed cards use the same preference text and ttsManager as the
                // English handler. Only the recorded-track path switches to the "spanish_" files
                // and their "a" start points.
                mReadAnswersSpanish.setOnClickListener(view -> {
                    if (flashCardsDB.getID() < 10) {
                        numOfZeroes = "00";
                    } else if (flashCardsDB.getID() == 100) {
                        numOfZeroes = "";
                    } else {
                        numOfZeroes = "0";
                    }
                    String questionAudioSpanish_track = "spanish_" + numOfZeroes;
                    String name = questionAudioSpanish_track + flashCardsDB.getID() + "a";
                    int soundResId = getRawResourceId(questionAudioSpanish_track + flashCardsDB.getID());
                    int startPoint = audioDataSharedPreferences.getInt(name, 0);
                    String spokenAnswer;
                    switch (flashCardsDB.getID()) {
                        case 20:
                            spokenAnswer = sharedStatePreferences.getString("senator1", "No data; please update your State Settings.") + "." +
                                    sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 23:
                            spokenAnswer = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 28:
                            spokenAnswer = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 29:
                            spokenAnswer = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 39:
                            spokenAnswer = sharedFederalPreferences.getString("justice_total", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 40:
                            spokenAnswer = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 43:
                            spokenAnswer = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 44:
                            spokenAnswer = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 46:
                            spokenAnswer = sharedFederalPreferences.getString("political_party", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        case 47:
                            spokenAnswer = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                            ttsManager.setSpeechRate(0.8f);
                            ttsManager.speak(spokenAnswer);
                            break;
                        default:
                            Log.i("spanish#=", "spanish_" + numOfZeroes + flashCardsDB.getID() + " start time:" + Integer.toString(startPoint));
                            mPlayer.playFromTimestamp(StarredCards.this, soundResId, startPoint);
                            break;
                    }
                });
                // Loads the first card; direction "" moves nothing. This fills starredCardsDB and
                // flashCardsDB, which every handler above reads.
                updateQuestion("");
            }
        } else {
            // Empty state: only the message stays visible, and no card is ever loaded.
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
     * Runs from the post() callback, so the container has been laid out. It replaces any earlier
     * banner in the container and sizes the new one to the screen width through getAdSize.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.flashcard_banner_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        // Set the ad size.
        adView.setAdSize(adSize);

        // Create an ad request.
        AdRequest adRequest =  new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts the display width from pixels to density-independent pixels, which the adaptive
     * banner size takes. For example, 1080 px at density 2.625 gives 411.43, which the cast
     * truncates to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

//************For Interstitial Ad***********
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.finish_inter_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        // finishIntent is read only when the ad is dismissed, so it must be set
                        // before show() is called; the Finish handler sets it first.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                startActivity(finishIntent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // After a failed show the user stays on this screen. Because
                                // mInterstitialAd is now null, the next Finish press goes straight
                                // to startTheIntent.
                                Toast.makeText(StarredCards.this, "An error occurred. Please try again.", Toast.LENGTH_SHORT).show();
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
                        // With no ad held, showInterstitial falls back to navigating directly.
                        mInterstitialAd = null;

                        String error =
                                String.format("domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    }
                });
    }

    /**
     * Navigation happens in one of two places: the dismissal callback when an ad is shown, or
     * startTheIntent when none is loaded.
     */
    private void showInterstitial(Intent finishIntent) {
        // Show the ad if it's ready
        if (mInterstitialAd != null) {
            mInterstitialAd.show(StarredCards.this);
        } else {
            startTheIntent(finishIntent);
        }
    }

    /**
     * Starts a new interstitial load when none is held, so a later Finish press may show one, then
     * navigates at once.
     */
    private void startTheIntent(Intent finishIntent) {

        if (mInterstitialAd == null) {
            loadInterstitialAd();
        }
        startActivity(finishIntent);

    }

    /**
     * Writes the position, the score, the finished flag, chosenAnswer and the card order under the
     * keys read back in onCreate, before the superclass saves its own state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt(CURRENT_QUESTION_INDEX, mCurrentIndex);
        savedInstanceState.putIntegerArrayList(QUESTION_ORDER, questionIndex);
        savedInstanceState.putInt(TOTAL_SCORE, score);
        savedInstanceState.putBoolean(FINISHED_QUESTIONS, isQuestionsFinished);
        savedInstanceState.putIntegerArrayList(USER_CHOSEN_ANSWERS, chosenAnswer);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Releases the banner and the speech engine before the superclass teardown; the audio player
     * is released last.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (ttsManager != null) {
            ttsManager.shutdown();
        }
        super.onDestroy();
        mPlayer.release();
    }
    /**
     * Pauses the banner and stops any playing track when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        mPlayer.stop();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }

    /**
     * Builds the list of starred-row IDs and shuffles it, so each call yields a new random order;
     * only the copy stored in questionIndex drives navigation. The loop runs getStarredCount times
     * and relies on getAllStarredCards returning at least that many rows.
     */
    private ArrayList<Integer> questionNumbersList() {
        ArrayList<Integer> questionNumberArray = new ArrayList<>();
        List<StarredCardsDB> starredList = new ArrayList<>();
        starredList = myDbHelper.getAllStarredCards();
        for (int i = 0; i < myDbHelper.getStarredCount(); i++) {
            questionNumberArray.add(starredList.get(i).getID());
        }
        Collections.shuffle(questionNumberArray);
        return questionNumberArray;
    }

    /**
     * Moves mCurrentIndex by one in the given direction, within 0 to questionLength - 1. It then
     * loads that card and refreshes the question text, the star toggle and the answer button.
     * Callers pass "previous", "Next" or ""; any other value reloads the current card without
     * moving.
     */
    private void updateQuestion(String direction) {

        // The comparison is by reference. It matches because the callers pass these same string
        // literals, which Java interns.
        if (mCurrentIndex > 0 && mCurrentIndex <= questionLength && direction == "previous") {
            --mCurrentIndex;
        }
        if (mCurrentIndex < (questionLength - 1) && direction == "Next") {
            ++mCurrentIndex;
        }

        //Show the Rating Dialog at the end of all questions
        if (mCurrentIndex == questionLength - 1) {
            String INT_HASRATED = "showRating";
            SharedPreferences sharedPreferences = getSharedPreferences("FileName", MODE_PRIVATE);
            int myHasRated = sharedPreferences.getInt(INT_HASRATED, -1);
            if (myHasRated == -1) {
                showRating();
            }
        }

        //Look up the starred card at the shuffled index and its flash card
        randomIndex = questionIndex.get(mCurrentIndex);
        Log.i("mCurrentIndex" + String.valueOf(mCurrentIndex), " RandomIndex:" + randomIndex);
        Log.i("questionIndex", String.valueOf(questionIndex));
        Log.i("getstarredcount:", String.valueOf(myDbHelper.getStarredCount()));

        // Two lookups: the starred row gives the flash card's table ID, and the flash card holds
        // the text and the "Yes"/"No" starred flag.
        starredCardsDB = myDbHelper.getStarredCard(randomIndex);
        flashCardsDB = myDbHelper.getFlashCard(starredCardsDB.get_flashcards_table_id());
        isStarred = flashCardsDB.get_isStarred();
        if (isStarred.equals("Yes")) {
            toggleButton.setChecked(true);
            toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_on));
        } else {
            toggleButton.setChecked(false);
            toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_off));
        }

        // Each update sets a new listener that replaces the previous card's; it reads the
        // isStarred and flashCardsDB fields, which now refer to this card.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_on));
                    // A starred row is added only when the card was "No" at load, so rechecking a
                    // card that loaded as starred writes no second row.
                    if (isStarred.equals("No")) {
                        myDbHelper.addStarred_table(flashCardsDB);
                    }
                    flashCardsDB.set_isStarred("Yes");

                    myDbHelper.updateFlashCard(flashCardsDB);
                } else {
                    toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), android.R.drawable.btn_star_big_off));
                    if (isStarred.equals("Yes")){

                        myDbHelper.deleteStarred(flashCardsDB);
                        flashCardsDB.set_isStarred("No");
                        myDbHelper.updateFlashCard(flashCardsDB);
                        // Restart the activity so the unstarred card drops out of the list
                        Intent intent = getIntent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // finish() followed by startActivity with the same intent rebuilds the
                        // shuffled list and starts again at position 0; NO_ANIMATION hides the
                        // swap.
                        finish();
                        startActivity(intent);
                    } else {
                        flashCardsDB.set_isStarred("No");
                        myDbHelper.updateFlashCard(flashCardsDB);
                    }
                }

            }
        });

        mFlashCards_QuestionBank = flashCardsDB.getQuestion();
        mFlashCards_QuestionBankSpanish = flashCardsDB.getQuestionSpanish();
        // Positions are shown 1-based: index 0 displays "#1:" followed by the English and Spanish
        // question on separate lines.
        mQuestionTextView.setText("#" + (mCurrentIndex + 1) + ":" + mFlashCards_QuestionBank + "\n"+mFlashCards_QuestionBankSpanish);
        // Clears the previous card's answer and resets the label. Hiding the answer card itself is
        // left to the navigation handlers.
        mFlashCardAnswerTextView.setText("");
        mAnswer1Button.setText(R.string.show_answer);
        // Removing the transformation method stops the button from showing its label in all caps.
        mAnswer1Button.setTransformationMethod(null);
    }

    /**
     * Resolves a raw resource ID by name at runtime and returns 0 when no such resource exists;
     * the speaker handlers pass the result to the player unchanged.
     */
    public int getRawResourceId(String name) {
        return getResources().getIdentifier(name, "raw", getPackageName());
    }

    /**
     * Shows MyDialogFragmentNew with an empty argument bundle under the tag "Rate Us".
     */
    private void showRating(){
        FragmentManager fm = getSupportFragmentManager();
        MyDialogFragmentNew alertDialog = new MyDialogFragmentNew();

        Bundle args = new Bundle();
        alertDialog.setArguments(args);
        alertDialog.show(fm, "Rate Us");
    }
}
