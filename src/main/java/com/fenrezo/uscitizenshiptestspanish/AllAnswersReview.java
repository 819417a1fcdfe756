/*
 * Runs a multiple-choice quiz over a shuffled question bank, one question at a time, with
 * previous, next and finish navigation. It also offers recorded audio and text-to-speech readback,
 * a banner ad, and an interstitial ad shown before the results screen. onCreate builds the bank,
 * picks how many questions to use from the TESTMODE extra, wires the listeners and ends by calling
 * updateQuestion. Every navigation step also goes through updateQuestion, which redraws the
 * question and, when the question yields an answer value, switches it to review form. The answer
 * listeners paint right and wrong choices through buttonBgColor, raise score and lock the choices,
 * while mCurrentIndex, score, chosenAnswer and isQuestionsFinished are the shared state carried
 * across configuration changes. The finish button hands score and question count to
 * FinishMenuScreen, going through the interstitial first when one is loaded.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * The click listeners, ad callbacks and lifecycle methods below all read and write the same
 * instance fields directly, so a change to one field's meaning affects every handler.
 */
public class AllAnswersReview extends AppCompatActivity {
    /**
     * Used by the Log calls in this class, except the full-screen ad callbacks, which log under
     * the literal tag "TAG".
     */
    private static final String TAG = "DMVActivity";
    //Variables
    private TextView mQuestionTextView;// view allowing question to appear
    private Button mAnswer1Button;//view Button 1 allowing answer choice 1
    private Button mAnswer2Button;//view Button 2 allowing answer choice 2
    private Button mAnswer3Button;//view Button 3 allowing answer choice 3
    private Button mAnswer4Button;//this view Button 4 allowing answer choice 4
    private Button mPreviousButton;//view Button navigating you back a page
    private Button mNextButton;//view Button navigating you through next page
    private Button mFinishButton;//view Button submitting your answers
    private ImageButton mReadQuestionEnglish;
    private ImageButton mReadAnswerEnglish;
    private AudioPlayer mPlayer;
    /**
     * Built by the finish button and read again by the interstitial's dismiss callback, so it must
     * be assigned before showInterstitial runs.
     */
    private Intent finishIntent;
    private SharedPreferences sharedStatePreferences;
    private SharedPreferences sharedFederalPreferences;
    /**
     * Used only for questions whose spoken answer comes from the preferences rather than from a
     * recorded audio resource.
     */
    private EnglishTtsManager ttsManager;
    /**
     * Overwritten by whichever answer listener ran last, choosing between the correct and
     * incorrect toast strings.
     */
    private int messageResId;
    /**
     * Shuffled in place in onCreate; every lookup indexes it with mCurrentIndex, and navigation
     * only ever reaches the first questionLength entries.
     */
    private AnswerList[] mQuestionBank;// the AnswerList models kept in an array
    //ads
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed, fails to show or fails
     * to load; showInterstitial branches on this.
     */
    private InterstitialAd mInterstitialAd;
    //state
    private int score = 0;// counting user answer correctly vs wrong
    /**
     * Holds one entry per visited position: 0 when navigation left a question with no entry, 1 to
     * 4 when an answer button was clicked. add inserts at mCurrentIndex, so any entries after it
     * move one place up.
     */
    private ArrayList<Integer> chosenAnswer = new ArrayList<>();
    /**
     * Set when the last question is answered or reached through Next; once true, Next keeps the
     * choices locked and the finish button stays visible after recreation.
     */
    private boolean isQuestionsFinished = false;// whether the last question has been reached
    /**
     * 10 for TEST10, 20 for TEST20, otherwise the full bank size; the last reachable index is
     * questionLength-1.
     */
    private int questionLength;// confirming the INT of question length available
    /**
     * Set by the answer listeners and cleared by both navigation listeners just before they check
     * chosenAnswer.
     */
    boolean isAnswer1Clicked = false;// to continue disabling users multi-selection
    boolean isAnswer2Clicked = false;// to continue disabling users multi-selection
    boolean isAnswer3Clicked = false;// to continue disabling users multi-selection
    boolean isAnswer4Clicked = false;// to continue disabling users multi-selection

    static final String CURRENT_QUESTION_INDEX = "CurrentIndex";//to check current INT answer
    static final String TOTAL_SCORE = "Score";// to save user Score during turning device
    static final String USER_CHOSEN_ANSWERS = "UserChosenAnswer";// to save user chosen answer
    static final String FINISHED_QUESTIONS = "FinishedQuestions";// to save isQuestionFinished
    static final String SHUFFLE_SEED = "ShuffleSeed";// to shuffle the bank the same way after turning device
    private long shuffleSeed;
    /**
     * Zero-based position into mQuestionBank, kept between 0 and questionLength-1 by
     * updateQuestion's checks, and shown to the user as mCurrentIndex+1.
     */
    private int mCurrentIndex = 0;    // question counter;

    /**
     * Redraws the current question as already answered. Both values come from getAnswer, and the
     * button with that number is painted through buttonBgColor, which gives it the checkmark style
     * because its number equals getAnswer.
     */
    private void reviewMode(){// on finishing questions
        int selectedAnswer = mQuestionBank[mCurrentIndex].getAnswer();
        int correctAnswer = mQuestionBank[mCurrentIndex].getAnswer();
        Log.i(TAG, "ReviewMode selectedAnswer=" + selectedAnswer);
        // Records whether the switch already painted the button that getAnswer names, so the block
        // after the switch repaints only when it did not.
        boolean userRight = false;
        // setting a selected answer to a getAnswer int
        switch (selectedAnswer) {
            case 1:
                buttonBgColor(1);
                if(correctAnswer == 1){
                    userRight = true;
                }
                break;
            case 2:
                buttonBgColor(2);
                if(correctAnswer == 2){
                    userRight = true;
                }
                break;
            case 3:
                buttonBgColor(3);
                if(correctAnswer == 3){
                    userRight = true;
                }
                break;
            case 4:
                buttonBgColor(4);
                if(correctAnswer == 4){
                    userRight = true;
                }
                break;
            // A value outside 1 to 4 leaves every choice in the plain shadowed style with nothing
            // marked.
            default:
                mAnswer1Button.setBackgroundResource(R.drawable.button_shape_shadowed);
                mAnswer2Button.setBackgroundResource(R.drawable.button_shape_shadowed);
                mAnswer3Button.setBackgroundResource(R.drawable.button_shape_shadowed);
                mAnswer4Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        }
        // if the selected answer was not right, also mark the correct answer
        if (correctAnswer == 1 && userRight != true) {
            buttonBgColor(1);
        } else if (correctAnswer == 2 && userRight != true) {
            buttonBgColor(2);
        } else if (correctAnswer == 3 && userRight != true) {
            buttonBgColor(3);
        } else if (correctAnswer == 4 && userRight != true) {
            buttonBgColor(4);
        }
    }

    /**
     * Enables or disables all four choices together; it is called with false after any answer or
     * when a question is shown in review form, and with true only by Next before an unfinished
     * question.
     */
    private void answersClickable(boolean clickable){
        mAnswer1Button.setClickable(clickable);
        mAnswer2Button.setClickable(clickable);
        mAnswer3Button.setClickable(clickable);
        mAnswer4Button.setClickable( clickable);
    }

    /**
     * Moves mCurrentIndex one step in the given direction, stopping at 0 and at questionLength-1,
     * then redraws the question and its four choices from mQuestionBank and resets their style.
     * Example with questionLength 10: "Next" at index 8 gives 9, and "Next" at index 9 stays at 9.
     */
    private void updateQuestion(String direction){
        // how the next button will progress through the questions
        if(mCurrentIndex > 0 && mCurrentIndex < questionLength && direction == "previous"){
            mCurrentIndex = (mCurrentIndex-1);
            Log.i(TAG, "The previous Button mCurrentIndex is: " + mCurrentIndex);
        }
        if(mCurrentIndex < questionLength-1 && direction == "Next"){
            mCurrentIndex = (mCurrentIndex+1);
            Log.i(TAG, "The next Button mCurrentIndex is: " + mCurrentIndex);
        }
        // Reaching the last question opens the rating dialog whenever the showRating key is absent
        // from the FileName preferences, which the -1 default detects.
        if(mCurrentIndex == questionLength-1){
            SharedPreferences rate = getSharedPreferences("FileName",
                    Context.MODE_PRIVATE);
            int result = rate.getInt("showRating",-1);
            if (result == -1) {
                showRating();
            }
        } // getQuestion from the class and, apply the mCurrentIndex, which all sets my generated layout, initializing the layout
        int question = mQuestionBank[mCurrentIndex].getQuestion();
        int questionType = mQuestionBank[mCurrentIndex].getQuestionType();
        String answerText1 = mQuestionBank[mCurrentIndex].getChoice1(); // answer texts within the (AnswerList) class
        String answerText2 = mQuestionBank[mCurrentIndex].getChoice2();
        String answerText3 = mQuestionBank[mCurrentIndex].getChoice3();
        String answerText4 = mQuestionBank[mCurrentIndex].getChoice4();

        // Numbering is one-based, so index 4 shows as "#5:" before the question text.
        mQuestionTextView.setText("#" + (mCurrentIndex+1) + ":"+ getString(question));
        mAnswer1Button.setText(answerText1);
        // Clearing the transformation method shows each choice as written rather than through any
        // theme text transformation such as all caps.
        mAnswer1Button.setTransformationMethod(null);
        mAnswer2Button.setText(answerText2);
        mAnswer2Button.setTransformationMethod(null);
        mAnswer3Button.setText(answerText3);
        mAnswer3Button.setTransformationMethod(null);
        mAnswer4Button.setText(answerText4);
        mAnswer4Button.setTransformationMethod(null);
        // Every choice starts plain with no icon, so marks from the previous question do not carry
        // over; reviewMode repaints afterward when the question is in review form.
        mAnswer1Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        mAnswer1Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mAnswer2Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        mAnswer2Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mAnswer3Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        mAnswer3Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mAnswer4Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        mAnswer4Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // To print the user previous answers
        // remember the mCurrentIndex for selecting the question
        int selectedAnswer = -1;
        // If the lookup throws, selectedAnswer stays -1 and the read-answer button keeps whatever
        // visibility it already had.
        try {
            selectedAnswer = mQuestionBank[mCurrentIndex].getAnswer();
            mReadAnswerEnglish.setVisibility(View.VISIBLE);
        } catch (IndexOutOfBoundsException e) {
            // no answer available, selectedAnswer stays -1
        }
        Log.i(TAG, "selectedAnswer updatedQuestion =" + selectedAnswer);
        // A finished run that lands on a question with no answer value clears the finished flag
        // again.
        if (isQuestionsFinished == true && selectedAnswer == -1) {
            isQuestionsFinished = false;
        }
        // Any other value shows the question in review form and locks its choices. Because this
        // runs after the Next listener's answersClickable call, it decides the final clickable
        // state.
        if (isQuestionsFinished == true || selectedAnswer != -1) {
            reviewMode(); //ReviewMode Method
            answersClickable(false);
            Log.i(TAG, "buttons are now disabled by updatedQuestion");
        }
    }

    /**
     * Paints one choice: checkmark and right background when buttonNumber equals the question's
     * getAnswer, x-mark and wrong background otherwise. Example: getAnswer is 3 and the user taps
     * 2; the listener calls buttonBgColor(2), which gives an x-mark, then buttonBgColor(3), which
     * gives the checkmark. Numbers outside 1 to 4 paint nothing.
     */
    private void buttonBgColor(int buttonNumber){//Button for user answer selected
        int selectedAnswer = mQuestionBank[mCurrentIndex].getAnswer();
        switch(buttonNumber){
            case 1:
                if(selectedAnswer == buttonNumber){
                    pressedRightAnswer(mAnswer1Button);
                } else {
                    pressedWrongAnswer(mAnswer1Button);
                }
                break;
            case 2:
                if(selectedAnswer == buttonNumber){
                    pressedRightAnswer(mAnswer2Button);
                } else {
                    pressedWrongAnswer(mAnswer2Button);
                }
                break;
            case 3:
                if(selectedAnswer == buttonNumber){
                    pressedRightAnswer(mAnswer3Button);
                } else {
                    pressedWrongAnswer(mAnswer3Button);
                }
                break;
            case 4:
                if(selectedAnswer == buttonNumber){
                    pressedRightAnswer(mAnswer4Button);
                } else {
                    pressedWrongAnswer(mAnswer4Button);
                }
        }
    }
    /**
     * Paddings are in pixels: the icon sits 8 px from the text with 16 px on the left.
     * pressedWrongAnswer uses the same values so the right and wrong states line up.
     */
    private void pressedRightAnswer(Button button){// user selected for green
        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkmark, 0,0,0);
        button.setBackgroundResource(R.drawable.button_right_answer);
        button.setCompoundDrawablePadding(8);
        button.setPadding(16,8,8,8);
    }
    private void pressedWrongAnswer(Button button){// user selected for red
        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_xmark, 0,0,0);
        button.setBackgroundResource(R.drawable.button_wrong_answer);
        button.setCompoundDrawablePadding(8);
        button.setPadding(16,8,8,8);
    }

    /**
     * Order matters here. The window feature is requested before setContentView, and the bank is
     * built and shuffled before any lookup. Views are found before saved state is applied and
     * before listeners are attached. The closing updateQuestion call draws the first or restored
     * question.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {// when app is 1st open
        super.onCreate(savedInstanceState);
        // A window feature request has to come before setContentView adds content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);// no title showing
        setContentView(R.layout.all_answers_review);// view the correct generated layout
        mQuestionBank = AnswerListFactory.createQuestionBank(this);
        ttsManager = new EnglishTtsManager(this);
        mPlayer = new AudioPlayer(AllAnswersReview.this);
        // The state and federal preference files supply the office-holder values spoken by the
        // read-answer button.
        sharedStatePreferences = getSharedPreferences("MyStatePreferences", MODE_PRIVATE);
        sharedFederalPreferences = getSharedPreferences("MyFederalPreferences", MODE_PRIVATE);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
        @Override
        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {}
        });
        // Gather references to the views
        adContainerView = findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until
        // this view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
        @Override
        public void run() {
            loadBanner();
            }
        });

        // export class to view
        mPlayer = new AudioPlayer(AllAnswersReview.this);
        // Create ad request.
        loadInterstitialAd();

        //check extra intent action testMode
        String testMode = getIntent().getStringExtra("TESTMODE");
        // TEST10 and TEST20 limit the run to the first 10 or 20 shuffled questions; any other mode
        // uses the whole bank.
        if (testMode.equals("TEST10")) {
            questionLength = 10;
        } else if (testMode.equals("TEST20")) {
            questionLength = 20;
        } else {
            questionLength = mQuestionBank.length;
        }
        // Arrays.asList is backed by the array, so shuffling the list reorders mQuestionBank
        // itself. A recreated activity shuffles with its saved seed, so it gets the same order.
        shuffleSeed = savedInstanceState != null ? savedInstanceState.getLong(SHUFFLE_SEED) : new Random().nextLong();
        Collections.shuffle(Arrays.asList(mQuestionBank), new Random(shuffleSeed));

        //setting the UI View and GUI correct layout to the correct ID listen to button press
        mQuestionTextView = findViewById(R.id.questionTV);
        mAnswer1Button = findViewById(R.id.answer1TV);
        mAnswer2Button = findViewById(R.id.answer2TV);
        mAnswer3Button = findViewById(R.id.answer3TV);
        mAnswer4Button = findViewById(R.id.answer4TV);
        mPreviousButton = findViewById(R.id.previousButton);//setting Previous button
        mNextButton = findViewById(R.id.nextButton);//setting Next button
        //add finish button
        mFinishButton = findViewById(R.id.finishButton);
        mReadQuestionEnglish = findViewById(R.id.readQuestion);//Setting ImageButton for mic
        mReadAnswerEnglish = findViewById(R.id.readAnswer);
        // A recreated activity restores the position, score, stored answers and finished flag that
        // onSaveInstanceState wrote under the same keys.
        if (savedInstanceState != null) {//setting answer review
            Log.i(TAG, "Restore last state for checked position");
            mCurrentIndex = savedInstanceState.getInt(CURRENT_QUESTION_INDEX, 0);
            score = savedInstanceState.getInt(TOTAL_SCORE);
            chosenAnswer = savedInstanceState.getIntegerArrayList(USER_CHOSEN_ANSWERS);
            isQuestionsFinished = savedInstanceState.getBoolean(FINISHED_QUESTIONS);
        }
        // Tapping choice 1 paints it, locks all choices and shows the read-answer button. When
        // getAnswer is 1 it adds a point; otherwise it also paints the choice getAnswer names,
        // falling back to button 4 for any value that is not 2 or 3.
        mAnswer1Button.setOnClickListener(new View.OnClickListener() {
            //view answer1 button interface if clicked for green/red
            @Override
            public void onClick(View view) {
                isAnswer1Clicked = true;// setting clicked to true, in case user multi-clicking return false
                int selectedAnswer = mQuestionBank[mCurrentIndex].getAnswer();
                buttonBgColor(1);
                answersClickable(false);
                mReadAnswerEnglish.setVisibility(View.VISIBLE);
                if (selectedAnswer == 1) {
                    messageResId = R.string.correct_toast;
                    score = score + 1;// counting User true score
                } else {
                    //not selected right then show correct answer
                    if(selectedAnswer == 2) buttonBgColor(2);
                    else if(selectedAnswer == 3) buttonBgColor(3);
                    else buttonBgColor(4);
                messageResId = R.string.incorrect_toast;// R is for resource, the file naming R.java
                }
                // Answering the last reachable question marks the run finished, which later keeps
                // Finish visible after recreation.
                if (mCurrentIndex == questionLength-1) {// counting questions total limit
                    isQuestionsFinished = true; // check if looped through total questions
                    Log.i(TAG, "Button 1 isQuestionsFinished =" + isQuestionsFinished);
                }
                // The toast shows the message picked above; the choice number is then inserted
                // into chosenAnswer at the current position.
                Toast.makeText(view.getContext(), messageResId, Toast.LENGTH_SHORT).show();
                // if correct answer would equal to or displayed as green
                chosenAnswer.add(mCurrentIndex, 1);
                // User answer are added in the next button, this answer back button
                Log.i(TAG, "Button 1 choseAnswer =" + String.valueOf(chosenAnswer));
            }
        });
        // Same steps as choice 1, for choice 2; a getAnswer value other than 2, 1 or 3 falls back
        // to painting button 4.
        mAnswer2Button.setOnClickListener(new View.OnClickListener() {
            // view answer2 button interface if clicked for green/red
            @Override
            public void onClick(View view) {
                isAnswer2Clicked = true; // setting clicked to true, in case user multi-clicking return false
                int selectedAnswer = mQuestionBank[mCurrentIndex].getAnswer();// User chosenAnswer
                // check if user answer equals textAnswerTrue
                buttonBgColor(2);
                answersClickable(false);
                mReadAnswerEnglish.setVisibility(View.VISIBLE);
                if (selectedAnswer == 2) {
                    messageResId = R.string.correct_toast;
                    score = score + 1;// counting User true score
                } else {
                    //not selected right then show correct answer
                    if(selectedAnswer == 1) buttonBgColor(1);
                    else if(selectedAnswer == 3) buttonBgColor(3);
                    else buttonBgColor(4);
                    messageResId = R.string.incorrect_toast;// R is for resource, the file naming R.java
                }
                if (mCurrentIndex == questionLength-1) {// counting questions total limit or next button limit
                    isQuestionsFinished = true; // check if looped through total questions
                }
                Toast.makeText(view.getContext(), messageResId, Toast.LENGTH_SHORT).show();
                // if correct answer would equal to or displayed as green
                chosenAnswer.add(mCurrentIndex, 2);
                Log.i(TAG, "choseAnswer =" + String.valueOf(chosenAnswer));
                // User answer are added in the next button, this answer back button
            }
        });
        // Same steps for choice 3; a getAnswer value other than 3, 1 or 2 falls back to painting
        // button 4.
        mAnswer3Button.setOnClickListener(new View.OnClickListener() {
            // view answer3 button interface if clicked for green/red
            @Override
            public void onClick(View view) {
                isAnswer3Clicked = true; // setting clicked to true, in case user multi-clicking return false
                int selectedAnswer = mQuestionBank[mCurrentIndex].getAnswer();// User chosenAnswer
                // check if user answer equals textAnswerTrue
                buttonBgColor(3);
                answersClickable(false);
                mReadAnswerEnglish.setVisibility(View.VISIBLE);
                if (selectedAnswer == 3) {
                    messageResId = R.string.correct_toast;
                    score = score + 1;// counting User true score
                } else {
                    if(selectedAnswer == 1) buttonBgColor(1);
                    else if(selectedAnswer == 2) buttonBgColor(2);
                    else buttonBgColor(4);
                    messageResId = R.string.incorrect_toast;// R is for resource, the file naming R.java
                }
                if (mCurrentIndex == questionLength-1) {// counting questions total limit
                    isQuestionsFinished = true; // check if looped through total questions
                }
                Toast.makeText(view.getContext(), messageResId, Toast.LENGTH_SHORT).show();
                // if correct answer would equal to or displayed as green
                chosenAnswer.add(mCurrentIndex, 3);
                Log.i(TAG, "choseAnswer =" + String.valueOf(chosenAnswer));
                // User answer are added in the next button, this answer back button
            }
        });
        // Same steps for choice 4; a getAnswer value other than 4, 1 or 2 falls back to painting
        // button 3.
        mAnswer4Button.setOnClickListener(new View.OnClickListener() {
            // view answer4 button interface if clicked for green/red
            @Override
            public void onClick(View view) {
                isAnswer4Clicked = true; // setting clicked to true, in case user multi-clicking return false
                int selectedAnswer = mQuestionBank[mCurrentIndex].getAnswer();// User chosenAnswer
                // check if user answer equals textAnswerTrue
                buttonBgColor(4);
                answersClickable(false);
                mReadAnswerEnglish.setVisibility(View.VISIBLE);
                if (selectedAnswer == 4) {
                    messageResId = R.string.correct_toast;
                    score = score + 1;// counting User true score
                } else {
                    if(selectedAnswer == 1) buttonBgColor(1);
                    else if(selectedAnswer == 2) buttonBgColor(2);
                    else buttonBgColor(3);
                    messageResId = R.string.incorrect_toast;// R is for resource, the file naming R.java
                }
                if (mCurrentIndex == questionLength-1) {// counting questions total limit
                    isQuestionsFinished = true; // check if looped through total questions
                }
                Toast.makeText(view.getContext(), messageResId, Toast.LENGTH_SHORT).show();
                // if correct answer would equal to or displayed as green
                chosenAnswer.add(mCurrentIndex, 4);
                Log.i(TAG, "choseAnswer =" + String.valueOf(chosenAnswer));
                // User answer are added in the next button, this answer back button
            }
        });
        // setting the backButton View or GUI views is now in invisible mode
        if (mCurrentIndex == 0) {
            // The first question has no earlier one, so Previous is removed from the layout until
            // Next leaves index 0.
            mPreviousButton.setClickable(false);
            mPreviousButton.setVisibility(View.GONE);
        }
        // Going back shows the earlier question with choices locked and the read-answer button
        // visible, and it brings Next back. Moving from index 1 to 0 hides Previous again.
        mPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAnswer1Clicked = false; // resetting clicked flags for the new question
                isAnswer2Clicked = false; // resetting clicked flags for the new question
                isAnswer3Clicked = false;  // resetting clicked flags for the new question
                isAnswer4Clicked = false; // resetting clicked flags for the new question
                mReadAnswerEnglish.setVisibility(View.VISIBLE);
                answersClickable(false);
                mNextButton.setClickable(true);
                mNextButton.setVisibility(View.VISIBLE);
                if (mCurrentIndex == 1) {
                    mPreviousButton.setVisibility(View.GONE);
                }
                if (isAnswer1Clicked == false && isAnswer2Clicked == false
                        && isAnswer3Clicked == false && isAnswer4Clicked == false) {
                    // If chosenAnswer has no entry at this position, a 0 is inserted there before
                    // moving back.
                    try {
                        // check position of the chosenAnswer
                        int selectedAnswer = chosenAnswer.get(mCurrentIndex);
                        Log.i(TAG, "the Try chosenAnswer previous button =" + String.valueOf(chosenAnswer));
                    } catch (IndexOutOfBoundsException e) {
                        // no answer stored for this position yet, so store an unknown value (0)
                        chosenAnswer.add(mCurrentIndex, 0);
                        Log.i(TAG, "the ADD previous button chosenAnswer =" + String.valueOf(chosenAnswer));
                    }
                }
                updateQuestion("previous");
            }
        });

        // Locks or unlocks the choices from isQuestionsFinished and shows Previous when leaving
        // index 0. It also makes sure chosenAnswer has an entry for the position being left, then
        // calls updateQuestion.
        mNextButton.setOnClickListener(new View.OnClickListener() {
            // go to the next question by updating the question list and change the trueAnswer value
            @Override
            public void onClick(View view) {
                isAnswer1Clicked = false; // resetting clicked flags for the new question
                isAnswer2Clicked = false; // resetting clicked flags for the new question
                isAnswer3Clicked = false;  // resetting clicked flags for the new question
                isAnswer4Clicked = false; // resetting clicked flags for the new question
                // The read-answer button stays hidden until the next question is answered or shown
                // in review form.
                mReadAnswerEnglish.setVisibility(View.GONE);
                if (isQuestionsFinished == true) {
                    answersClickable(false);
                    Log.i(TAG, "Next button answersClickable false");
                } else {
                    answersClickable(true);
                    Log.i(TAG, "Next button answersClickable true");
                }
                if (mCurrentIndex == 0) {
                    mPreviousButton.setClickable(true);
                    mPreviousButton.setVisibility(View.VISIBLE);
                }
                Log.i(TAG, "Next button isAnswer1Clicked" + String.valueOf(isAnswer1Clicked));
                Log.i(TAG, "Next button isAnswer2Clicked" + String.valueOf(isAnswer2Clicked));
                Log.i(TAG, "Next button isAnswer3Clicked" + String.valueOf(isAnswer3Clicked));
                Log.i(TAG, "Next button isAnswer4Clicked" + String.valueOf(isAnswer4Clicked));
                if (isAnswer1Clicked == false && isAnswer2Clicked == false
                        && isAnswer3Clicked == false && isAnswer4Clicked == false) {
                    try {
                        int selectedAnswer = chosenAnswer.get(mCurrentIndex);
                        Log.i(TAG, "Next button TRY answersClickable false");
                    // no answer stored for this position yet, so store an unknown value (0)
                    // and prepare the chosenAnswer to store value 1-4 for user chosen answer
                    } catch(IndexOutOfBoundsException e) {
                        chosenAnswer.add(mCurrentIndex, 0);
                        Log.i(TAG, "Next button TRY choseAnswer =" + String.valueOf(chosenAnswer));
                    }
                }
                // Leaving the second-to-last question swaps Next for Finish; with questionLength
                // 10 this fires at index 8, just before the move to 9.
                if (mCurrentIndex == questionLength - 2) {
                    mNextButton.setClickable(false);
                    mNextButton.setVisibility(View.GONE);
                    mFinishButton.setClickable(true);
                    mFinishButton.setVisibility(View.VISIBLE);
                    Log.i(TAG, "The next Button isQuestionsFinished: " + isQuestionsFinished);
                }
                updateQuestion("Next");
                // Reaching the last index through Next counts as finished even before that
                // question is answered.
                if (mCurrentIndex == questionLength-1){
                    isQuestionsFinished = true; // check if Next Button has reach the last question
                    Log.i(TAG, "Next Button isQuestionFinished =" + isQuestionsFinished);
                }
            }
        });
        mFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Score and total travel as strings, and TESTMODE Cramming goes to the results
                // screen. The intent is kept in finishIntent because the interstitial's dismiss
                // callback starts it later.
                finishIntent = new Intent(AllAnswersReview.this, FinishMenuScreen.class);
                finishIntent.putExtra("score", String.valueOf(score));
                finishIntent.putExtra("questionTotal", String.valueOf(questionLength));
                finishIntent.putExtra("TESTMODE", "Cramming");// if user wants to retake the test again
                showInterstitial(finishIntent);
            }
        });
        // After recreation on the last question, Next stays hidden.
        if (mCurrentIndex == questionLength-1) {
            mNextButton.setClickable(false);
            mNextButton.setVisibility(View.GONE);
        }
        // Finish only shows here once the run is finished; otherwise it appears when the Next
        // listener leaves the second-to-last question.
        if (isQuestionsFinished == false) {
            mFinishButton.setClickable(false);
            mFinishButton.setVisibility(View.GONE);
        }
        // set OnClickListener's for Question mic
        mReadQuestionEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the question's recorded English audio resource through AudioPlayer.
                int questionAudioEnglish = mQuestionBank[mCurrentIndex].getQuestionAudioEnglish();
                mPlayer.play(AllAnswersReview.this, questionAudioEnglish);
            }
        });
        // set OnClickListener's for Answer Share mic button
        mReadAnswerEnglish.setOnClickListener(new View.OnClickListener() {
            // Matches the first line of the question's string resource against fixed English
            // texts. Those cases speak a current office-holder value through text-to-speech at
            // rate 0.8, with a prompt to update settings when the preference key is missing.
            // Example: "Who is the Governor of your state now?\n..." splits to its first line and
            // speaks the stored governor value. A first line that differs by any character falls
            // to the default case.
            @Override
            public void onClick(View v) {
                // First check for for the question type in a text read view
                String text = v.getContext()
                        .getString(mQuestionBank[mCurrentIndex].getQuestion());
                // extract the part before the first new line just incase we have a multiline string
                String keyText = text.split("\n", 2)[0];
                switch (keyText){
                    case "What is the capital of your state?":
                        String theCapital = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(theCapital);
                        break;
                    case "What is the name of the Vice President of the United States now?":
                        String theVice = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(theVice);
                        break;
                    // The senator case speaks the question's first choice rather than a preference
                    // value.
                    case "Who is one of your state's U.S. Senators now?":
                        String theSenator = mQuestionBank[mCurrentIndex].getChoice1();
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(theSenator);
                        break;
                    case "What is the name of the Speaker of the House of Representatives now?":
                        String theSpeaker = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(theSpeaker);
                        break;
                    case "Who is the Governor of your state now?":
                        String theGovernor = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(theGovernor);
                        break;
                    case "What is the name of the President of the United States now?":
                        String thePresident = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(thePresident);
                        break;
                    case "What is the political party of the President now?":
                        String thePolitical = sharedFederalPreferences.getString("political_party", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(thePolitical);
                        break;
                    case "Name your U.S. Representative.":
                        String theRep = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(theRep);
                        break;
                    case "How many justices are on the Supreme Court?":
                        String theJustice = sharedFederalPreferences.getString("justice_total", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(theJustice);
                        break;
                    case "Who is the Chief Justice of the United States now?":
                        String theChief = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(theChief);
                        break;
                    // Every other question plays its recorded English answer audio.
                    default:
                        int answerAudioEnglish = mQuestionBank[mCurrentIndex].getAnswerAudioEnglish();
                        mPlayer.play(AllAnswersReview.this, answerAudioEnglish);
                }
            }
        });
        // With an empty direction, updateQuestion leaves mCurrentIndex as restored or at 0 and
        // only draws it.
        updateQuestion("");// updating the correct question if there were an press
    }// end OnCreate brackets

    /**
     * Runs once adContainerView is laid out. It replaces any existing child with a new AdView
     * sized by getAdSize and starts an asynchronous load.
     */
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.question_banner_id));

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Request an anchored adaptive banner sized to the screen width.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts screen width from pixels to dp for the adaptive banner: 1080 px at density 2.625
     * gives 411.43, truncated by the cast to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Get adaptive ad size and return for setting on the ad view.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Starts an asynchronous load. On success it stores the ad and attaches callbacks so that
     * dismissal opens finishIntent and a show failure clears the ad and asks the user to retry.
     */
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
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // finishIntent was set by the finish button before the ad was
                                // shown, so the results screen opens only after the ad closes.
                                startActivity(finishIntent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // A failed show leaves the user on this screen; the next Finish
                                // tap finds mInterstitialAd null and opens the results screen
                                // directly.
                                Toast.makeText(AllAnswersReview.this,
                                        "An error occurred. Please try again.", Toast.LENGTH_SHORT).show();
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
                        // A failed load leaves mInterstitialAd null, so Finish goes straight to
                        // the results screen and starts another load.
                        Log.i(TAG, loadAdError.getMessage());
                        // Handle the error
                        mInterstitialAd = null;
                        String error = String.format("domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    }
                });
    }

    /**
     * When an ad is loaded, the intent is started by the dismiss callback instead of here.
     */
    private void showInterstitial(Intent intent) {
        // Show the ad if it's ready. Otherwise reload the ad and start the intent.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            startTheIntent(intent);
        }
    }
    /**
     * Loads a fresh ad for a later Finish tap before opening the results screen.
     */
    private void startTheIntent(Intent intent) {
        if (mInterstitialAd == null) {
            // If the Interstitial Ad is not loaded and not ready
            // then reload it for the next time it will be shown.
            loadInterstitialAd();
        }
        startActivity(intent);
    }
    /**
     * These keys match the ones read back in onCreate when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        //save the current index of the question
        saveInstanceState.putInt(CURRENT_QUESTION_INDEX, mCurrentIndex);
        saveInstanceState.putInt(TOTAL_SCORE, score);// saving user score during turning device
        saveInstanceState.putBoolean(FINISHED_QUESTIONS, isQuestionsFinished);// saving isFinish
        saveInstanceState.putIntegerArrayList(USER_CHOSEN_ANSWERS, chosenAnswer);// saving chosen answer
        saveInstanceState.putLong(SHUFFLE_SEED, shuffleSeed);// saving the order of the questions
        super.onSaveInstanceState(saveInstanceState);
    }

    @Override
    public void onDestroy() {
        // adView is created only when the container's posted runnable runs, so it can still be
        // null here.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // Stops audio playback when the activity leaves the foreground.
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
     * Shows the rating dialog with empty arguments under the tag Rate Us.
     */
    private void showRating(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        MyDialogFragmentNew myDialogFragment = new MyDialogFragmentNew();
        Bundle bundle = new Bundle();
        myDialogFragment.setArguments(bundle);
        myDialogFragment.show(fragmentManager, "Rate Us");
    }
} // end AllAnswersReview Class
