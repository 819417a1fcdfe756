/*
 * Runs a four-choice quiz screen. It shuffles a bank of AnswerList questions and shows one at a
 * time, scores each tap, and lets the user step back and forth to review earlier answers. The
 * listeners share mCurrentIndex, chosenAnswer, score and isQuestionsFinished: the answer, Previous
 * and Next listeners write them, and updateQuestion reads them to redraw the current question,
 * calling reviewMode to recolour one that was already answered. The hosting DMVActivity's test
 * mode sets how many questions are used. Finish passes the score to FinishMenuScreen, after an
 * interstitial ad when one has loaded, and the Read buttons play English audio or speak stored
 * preference values by text to speech.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
 * A retained view is rebuilt from scratch in onCreateView each time, so every field below except
 * the values saved in onSaveInstanceState starts over on recreation.
 */
public class DMVFragment extends Fragment {

    /**
     * Log tag for the Log.i calls here; the interstitial callbacks log under the literal "TAG"
     * instead.
     */
    private static final String TAG = "DMVActivity";
    private TextView mQuestionTextView;
    private Button mAnswer1Button;
    private Button mAnswer2Button;
    private Button mAnswer3Button;
    private Button mAnswer4Button;
    private Button mPreviousButton;
    private Button mNextButton;
    private Button mFinishButton;
    private ImageButton mReadQuestionEnglish;
    private ImageButton mReadAnswerEnglish;
    /**
     * Count of questions answered correctly. Only the matching answer listener increments it, at
     * most once per question, because tapping locks all four buttons; it is never decremented.
     */
    private int score = 0;
    /**
     * Kept as a field rather than a local because the interstitial's dismiss callback, which runs
     * after Finish returns, starts this same intent.
     */
    private Intent finishIntent;
    /**
     * Position i holds the choice tapped for question i (1 to 4), or 0 when the user moved on
     * without answering; updateQuestion treats a position past the end as not yet visited.
     */
    private ArrayList<Integer> chosenAnswer = new ArrayList<>(); //user's answers
    /**
     * Set when the last question is reached or answered, and cleared by updateQuestion when the
     * shown question has no saved entry; it decides whether Next leaves the answer buttons locked
     * and whether Finish starts hidden.
     */
    private boolean isQuestionsFinished = false;
    private int questionLength; //the length of a question set; i.e. TEST10, TEST20, All in DMV question bank
    /**
     * Either correct_toast or incorrect_toast, chosen by the last answer tap and shown in its
     * toast.
     */
    private int messageResId;
    /**
     * Each flag is set by the matching answer listener and cleared at the start of the Previous
     * and Next listeners.
     */
    boolean isAnswer1Clicked = false;
    boolean isAnswer2Clicked = false;
    boolean isAnswer3Clicked = false;
    boolean isAnswer4Clicked = false;

    // English audio; init class AudioPlayer to play prerecorded audio files
    private AudioPlayer mPlayer;

    // for Text To Speech
    private EnglishTtsManager ttsManager;
    // for SharedPreferences state info
    private SharedPreferences sharedStatePreferences;
    /**
     * The Read Answer listener reads federal officeholder keys from this file and state keys from
     * sharedStatePreferences.
     */
    private SharedPreferences sharedFederalPreferences;

    // keys for the saved instance state
    final static String FINISHED_QUESTIONS = "FinishedQuestions";
    /**
     * Each key pairs a put in onSaveInstanceState with a get in onCreateView; renaming one side
     * only loses that value on restore.
     */
    final static String CURRENT_QUESTION_INDEX = "CurrentIndex";
    final static String TOTAL_SCORE = "Score";
    final static String USER_CHOSEN_ANSWERS = "UserChosenAnswer";
    final static String SHUFFLE_SEED = "ShuffleSeed";
    private long shuffleSeed;
    //ADMOB
    private AdView adView; //banner
    /**
     * Null until onAdLoaded runs, and reset to null after the ad is dismissed, fails to show or
     * fails to load; showInterstitial treats null as no ad and opens the finish screen directly.
     */
    private InterstitialAd mInterstitialAd;
    //Registers the FrameLayout in your view hierarchy then defines the size of the ad and attaches it to that container.
    private FrameLayout adContainerView;

    // array of answerList.The question shown depends on the value of mCurrentIndex.
    // gives us access to the question list and its values any time we need them
    private AnswerList[] mQuestionBank;
    // for keeping track of the current position in the question array
    private int mCurrentIndex = 0;

    /**
     * Order matters here: views must be looked up before listeners use them, saved state must be
     * restored before the Previous, Next and Finish visibility checks, and updateQuestion("") must
     * run last to draw the starting question.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View frag_dmv_view = inflater.inflate(R.layout.fragment_dmv, container, false);

        // Text to Speech for English
        ttsManager = new EnglishTtsManager(getContext());

        // gives us access to ...raw- English audio for questions and answers
        mPlayer = new AudioPlayer(getContext());

        // for State preferences info
        sharedStatePreferences = requireContext().getSharedPreferences("MyStatePreferences", Context.MODE_PRIVATE);
        // for Federal preferences info
        sharedFederalPreferences = requireContext().getSharedPreferences("MyFederalPreferences", Context.MODE_PRIVATE);
        // Builds the full question array; the shuffle below reorders it and questionLength decides
        // how much of it is used.
        mQuestionBank = AnswerListFactory.createQuestionBank(requireContext());

        // initializing Mobile Ad. Google MobileAds SDK
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        //ad Banner initialize
        adContainerView = frag_dmv_view.findViewById(R.id.ad_view_container);
        // post runs loadBanner on a later pass of the UI thread's queue, after the current layout
        // work, rather than during onCreateView.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        //loads the Interstitial Ad
        // Prepare the audio resource = get a reference to the audio file in the res/raw
        mPlayer = new AudioPlayer(getContext());
        // Requested at creation so that an ad can be ready by the time Finish is tapped;
        // startTheIntent requests another when none is ready.
        loadInterstitialAd(requireContext());

        //receiving the test mode from DMVActivity, so the questions can match the length of each section(ALL,TEST10,TEST20)
        String receivedTestMode = ((DMVActivity) getActivity()).getTestMode();

        //depending on Test mode (ALL, TEST10, TEST20) set question number
        if (receivedTestMode.equals("TEST10")) {
            questionLength = 10;
        } else if (receivedTestMode.equals("TEST20")) {
            questionLength = 20;
        } else {
            // Any mode other than TEST10 or TEST20 uses the whole bank. The shuffle that follows
            // reorders mQuestionBank itself, because Arrays.asList returns a list backed by the
            // array. So TEST10 takes the first 10 entries of a new random order, and navigation
            // stops at index 9.
            questionLength = mQuestionBank.length;
        }

        //every time load new set of questions by shuffling the Question Bank; a recreated
        //fragment shuffles with its saved seed, so it gets the same order
        shuffleSeed = savedInstanceState != null ? savedInstanceState.getLong(SHUFFLE_SEED) : new Random().nextLong();
        Collections.shuffle(Arrays.asList(mQuestionBank), new Random(shuffleSeed));

        // get references to the views
        mQuestionTextView = frag_dmv_view.findViewById(R.id.questionTV);
        mAnswer1Button = frag_dmv_view.findViewById(R.id.answer1TV);
        mAnswer2Button = frag_dmv_view.findViewById(R.id.answer2TV);
        mAnswer3Button = frag_dmv_view.findViewById(R.id.answer3TV);
        mAnswer4Button = frag_dmv_view.findViewById(R.id.answer4TV);
        mPreviousButton = frag_dmv_view.findViewById(R.id.previousButton);
        mNextButton = frag_dmv_view.findViewById(R.id.nextButton);
        mFinishButton = frag_dmv_view.findViewById(R.id.finishButton);
        mReadQuestionEnglish = frag_dmv_view.findViewById(R.id.readQuestion);
        mReadAnswerEnglish = frag_dmv_view.findViewById(R.id.readAnswer);

        // Present only when the fragment is recreated; mCurrentIndex defaults to 0 and the answer
        // list is the one stored by onSaveInstanceState.
        if (savedInstanceState != null) {
            Log.i(TAG, "Restore last state for checked position");
            mCurrentIndex = savedInstanceState.getInt(CURRENT_QUESTION_INDEX, 0);
            score = savedInstanceState.getInt(TOTAL_SCORE);
            chosenAnswer = savedInstanceState.getIntegerArrayList(USER_CHOSEN_ANSWERS);
            isQuestionsFinished = savedInstanceState.getBoolean(FINISHED_QUESTIONS);
        }

        // Flow shared by all four answer listeners: colour the tapped button, lock the answers,
        // show Read Answer, colour the correct button too if the tap was wrong, update score and
        // toast, then record the choice. Example: correct answer 3 and tap 1 gives button 1 an x
        // mark and button 3 a checkmark.
        mAnswer1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAnswer1Clicked = true;
                //mCurrentIndex is an attribute that knows about the mQuestionBank attributes.
                int correctAnswer = mQuestionBank[mCurrentIndex].getAnswer(); //check the Answer
                // buttonBgColor compares the pressed number with getAnswer itself, so this call
                // alone paints button 1 right or wrong.
                buttonBgColor(1); //colours the button

                // Locking all four buttons before scoring is what stops a second tap on the same
                // question from adding to score again.
                answersClickable(false);
                //Displays Read Answer button for playing mp3 file
                mReadAnswerEnglish.setVisibility(View.VISIBLE);

                //show correct or incorrect Toast
                if (correctAnswer == 1) {
                    messageResId = R.string.correct_toast;
                    ++score;
                } else if (correctAnswer == 2) {
                    // Passing the correct number to buttonBgColor makes it take its right-answer
                    // branch, so button 2 gets the checkmark next to the red tapped button.
                    buttonBgColor(2);
                    messageResId = R.string.incorrect_toast;
                } else if (correctAnswer == 3) {
                    buttonBgColor(3);
                    messageResId = R.string.incorrect_toast;
                } else {
                    // This branch covers correctAnswer 4 and any other value; for a value outside
                    // 1 to 4, buttonBgColor(4) paints button 4 as wrong.
                    buttonBgColor(4);
                    messageResId = R.string.incorrect_toast;
                }


                //marks the questions as finished on the last question
                if (mCurrentIndex == questionLength - 1) {
                    // Answering the last question marks the quiz finished. Finish itself is made
                    // visible by the Next listener when it moves onto this question.
                    isQuestionsFinished = true;
                    Log.i(TAG, "Button 1 isQuestionsFinished =" + isQuestionsFinished);
                }

                Toast toast = Toast.makeText(view.getContext(), messageResId, Toast.LENGTH_SHORT);
                toast.show();

                //save user's chosen answer for next | previous button to use /saved in case of screen rotation
                //inserts the answer at the current index of the list
                chosenAnswer.add(mCurrentIndex, 1);
                // The add above needs mCurrentIndex to be at most chosenAnswer.size(), or it
                // throws IndexOutOfBoundsException. Next and Previous pad a 0 for each question
                // left unanswered, so stepping forward one at a time keeps the list long enough.
                Log.i(TAG, "Button 1 choseAnswer =" + String.valueOf(chosenAnswer));

            }
        });

        // Same flow as the answer 1 listener, with 2 as the tapped choice and the correct choice
        // checked among 1, 3 and 4.
        mAnswer2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAnswer2Clicked = true;
                //mCurrentIndex is an attribute that knows about the mQuestionBank attributes.
                int correctAnswer = mQuestionBank[mCurrentIndex].getAnswer();
                // Example: if the correct answer is 2, this paints button 2 green and score rises;
                // otherwise it turns red and the branch below paints the correct one green.
                buttonBgColor(2);

                answersClickable(false);
                //Displays Read Answer button for playing mp3 file
                mReadAnswerEnglish.setVisibility(View.VISIBLE);
                //show correct or incorrect Toast
                if (correctAnswer == 2) {
                    messageResId = R.string.correct_toast;
                    ++score;
                } else if (correctAnswer == 1) {
                    buttonBgColor(1);
                    messageResId = R.string.incorrect_toast;
                } else if (correctAnswer == 3) {
                    buttonBgColor(3);
                    messageResId = R.string.incorrect_toast;
                } else {
                    buttonBgColor(4);
                    messageResId = R.string.incorrect_toast;
                }

                //marks the questions as finished on the last question
                if (mCurrentIndex == questionLength - 1) {
                    isQuestionsFinished = true;
                }

                Toast toast = Toast.makeText(view.getContext(), messageResId, Toast.LENGTH_SHORT);
                toast.show();

                //save user's chosen answer for next | previous button to use /saved in case of screen rotation
                //inserts the answer at the current index of the list
                chosenAnswer.add(mCurrentIndex, 2);
                Log.i(TAG, "choseAnswer =" + String.valueOf(chosenAnswer));
            }
        });

        // Same flow as the answer 1 listener, with 3 as the tapped choice.
        mAnswer3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAnswer3Clicked = true;
                //mCurrentIndex is an attribute that knows about the mQuestionBank attributes.
                int correctAnswer = mQuestionBank[mCurrentIndex].getAnswer();
                buttonBgColor(3);

                answersClickable(false);
                //Displays Read Answer button for playing mp3 file
                mReadAnswerEnglish.setVisibility(View.VISIBLE);
                //show correct or incorrect Toast
                if (correctAnswer == 3) {
                    messageResId = R.string.correct_toast;
                    ++score;
                } else if (correctAnswer == 1) {
                    buttonBgColor(1);
                    messageResId = R.string.incorrect_toast;
                } else if (correctAnswer == 2) {
                    buttonBgColor(2);
                    messageResId = R.string.incorrect_toast;
                } else {
                    buttonBgColor(4);
                    messageResId = R.string.incorrect_toast;
                }

                //marks the questions as finished on the last question
                if (mCurrentIndex == questionLength - 1) {
                    isQuestionsFinished = true;
                }

                Toast toast = Toast.makeText(view.getContext(), messageResId, Toast.LENGTH_SHORT);
                toast.show();

                //save user's chosen answer for next | previous button to use /saved in case of screen rotation
                //inserts the answer at the current index of the list
                chosenAnswer.add(mCurrentIndex, 3);
                Log.i(TAG, "choseAnswer =" + String.valueOf(chosenAnswer));
            }
        });

        // Same flow as the answer 1 listener, with 4 as the tapped choice; the final else here
        // covers correct answer 3.
        mAnswer4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAnswer4Clicked = true;
                //mCurrentIndex is an attribute that knows about the mQuestionBank attributes.
                int correctAnswer = mQuestionBank[mCurrentIndex].getAnswer();
                buttonBgColor(4);

                answersClickable(false);
                //Displays Read Answer button for playing mp3 file
                mReadAnswerEnglish.setVisibility(View.VISIBLE);
                //show correct or incorrect Toast
                if (correctAnswer == 4) {
                    messageResId = R.string.correct_toast;
                    ++score;
                } else if (correctAnswer == 1) {
                    buttonBgColor(1);
                    messageResId = R.string.incorrect_toast;
                } else if (correctAnswer == 2) {
                    buttonBgColor(2);
                    messageResId = R.string.incorrect_toast;
                } else {
                    buttonBgColor(3);
                    messageResId = R.string.incorrect_toast;
                }

                //marks the questions as finished on the last question
                if (mCurrentIndex == questionLength - 1) {
                    isQuestionsFinished = true;
                }

                Toast toast = Toast.makeText(view.getContext(), messageResId, Toast.LENGTH_SHORT);
                toast.show();

                //save user's chosen answer for next | previous button to use /saved in case of screen rotation
                //inserts the answer at the current index of the list
                chosenAnswer.add(mCurrentIndex, 4);
                Log.i(TAG, "choseAnswer =" + String.valueOf(chosenAnswer));
            }
        });

        //Disables Previous Button on the first question
        if (mCurrentIndex == 0) {
            // On first creation, or on restore at index 0, Previous is hidden and unclickable; the
            // Next listener shows it again on leaving the first question.
            mPreviousButton.setClickable(false);
            mPreviousButton.setVisibility(View.GONE);
        }

        // Shows the previous question in review form: its saved answer is redrawn by
        // updateQuestion and the answer buttons stay locked.
        mPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //resets the answer click flags
                isAnswer1Clicked = false;
                isAnswer2Clicked = false;
                isAnswer3Clicked = false;
                isAnswer4Clicked = false;
                //Displays Read Answer button for playing mp3 file
                mReadAnswerEnglish.setVisibility(View.VISIBLE);
                //disables Answer buttons
                answersClickable(false);
                // Leaving the last question must restore Next, which the Next listener hid on
                // arriving there.
                mNextButton.setClickable(true);
                mNextButton.setVisibility(View.VISIBLE);

                //Hide Previous button when going back to the first question
                if (mCurrentIndex == 1) {
                    // The check uses index 1 because updateQuestion decrements afterwards, so the
                    // user lands on question 0 with Previous already hidden.
                    mPreviousButton.setVisibility(View.GONE);
                }

                //if Previous button is clicked without clicking any Answer button
                if (!isAnswer1Clicked && !isAnswer2Clicked && !isAnswer3Clicked && !isAnswer4Clicked) {
                    // get serves only as a probe. Example: at index 2 with chosenAnswer [3, 1],
                    // get(2) throws, so add(2, 0) gives [3, 1, 0] and the list stays aligned with
                    // question indexes.
                    try {
                        chosenAnswer.get(mCurrentIndex);
                        Log.i(TAG, "the Try chosenAnswer previous button =" + String.valueOf(chosenAnswer));
                    } catch (IndexOutOfBoundsException exception) {
                        //save user answer as 0 for next | previous button to use
                        chosenAnswer.add(mCurrentIndex, 0);
                        Log.i(TAG, "the ADD previous button chosenAnswer =" + String.valueOf(chosenAnswer));
                    }
                }
                //decreases mCurrentIndex and updates the question
                updateQuestion("previous");
            }
        });

        // Moves forward one question. Before the move it pads an unanswered question with 0, and
        // it swaps Next for Finish when the next question is the last.
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //resets the answer click flags and hides Read Answer button
                isAnswer1Clicked = false;
                isAnswer2Clicked = false;
                isAnswer3Clicked = false;
                isAnswer4Clicked = false;
                // Hidden for the new question; updateQuestion shows it again if that question
                // already has an entry in chosenAnswer.
                mReadAnswerEnglish.setVisibility(View.INVISIBLE);

                // Unlocking here is provisional: updateQuestion relocks the buttons if the
                // question being moved to already has a saved entry.
                if (isQuestionsFinished) {
                    //disables buttons of answers
                    answersClickable(false);
                    Log.i(TAG, "Next button answersClickable false");
                } else {
                    //Enables buttons of answers after next Button is clicked
                    answersClickable(true);
                    Log.i(TAG, "Next button answersClickable true");
                }

                if (mCurrentIndex == 0) {
                    // Leaving question 0 is the point where there is first something to go back
                    // to.
                    mPreviousButton.setClickable(true);
                    mPreviousButton.setVisibility(View.VISIBLE);
                }
                //if Next button is clicked without clicking any Answer buttons
                Log.i(TAG, "Next button isAnswer1Clicked" + isAnswer1Clicked);
                Log.i(TAG, "Next button isAnswer2Clicked" + isAnswer2Clicked);
                Log.i(TAG, "Next button isAnswer3Clicked" + isAnswer3Clicked);
                Log.i(TAG, "Next button isAnswer4Clicked" + isAnswer4Clicked);
                if (!isAnswer1Clicked && !isAnswer2Clicked && !isAnswer3Clicked && !isAnswer4Clicked) {
                    // Same padding as in the Previous listener, so skipping a question stores 0.
                    // Coming back to it later shows it in review mode with only the correct answer
                    // highlighted and no way to answer.
                    try {
                        chosenAnswer.get(mCurrentIndex);
                        Log.i(TAG, "Next button TRY answersClickable false");
                    } catch (IndexOutOfBoundsException exception) {
                        //save user answer as 0 for next | previous button to use
                        chosenAnswer.add(mCurrentIndex, 0);
                        Log.i(TAG, "Next button TRY choseAnswer =" + String.valueOf(chosenAnswer));
                    }
                }


                //Hides the Next Button and shows the Finish Button when moving to the last question
                if (mCurrentIndex == questionLength - 2) {
                    // The check runs before the increment. Example with TEST10: tapping Next at
                    // index 8 moves to index 9, the last, so Next is hidden and Finish shown on
                    // arrival.
                    mNextButton.setClickable(false);
                    mNextButton.setVisibility(View.GONE);
                    mFinishButton.setClickable(true);
                    mFinishButton.setVisibility(View.VISIBLE);
                    Log.i(TAG, "The next Button isQuestionsFinished: " + isQuestionsFinished);
                }


                //increments the mCurrentIndex by 1 and updates all fields of the question
                updateQuestion("Next");

                // Checked after updateQuestion has moved the index, so it fires when the newly
                // shown question is the last one.
                if (mCurrentIndex == questionLength - 1) {
                    //marks the questions as finished on the LAST question
                    isQuestionsFinished = true;
                    Log.i(TAG, "Next Button isQuestionFinished =" + isQuestionsFinished);
                }

            }
        });


        mFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Score and total are passed as strings under the extras "score" and
                // "questionTotal".
                finishIntent = new Intent(requireContext(), FinishMenuScreen.class);
                finishIntent.putExtra("score", String.valueOf(score));
                finishIntent.putExtra("questionTotal", String.valueOf(questionLength));
                // show interstitial ad if one is loaded, otherwise start the finish screen
                showInterstitial(finishIntent, requireContext());

            }
        });

        //Disables Next Button on the last question
        if (mCurrentIndex == questionLength - 1) {
            // Handles recreation at the last index, where the Next listener's swap will not run
            // again.
            mNextButton.setClickable(false);
            mNextButton.setVisibility(View.GONE);
        }

        //Disables Finish Button if not all questions were answered
        if (!isQuestionsFinished) {
            // Finish stays visible on creation only if the restored state says the quiz was
            // finished.
            mFinishButton.setClickable(false);
            mFinishButton.setVisibility(View.GONE);
        }

        mReadQuestionEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* Get a reference to the audio file and get its resource id.*/
                int questionAudioEnglish = mQuestionBank[mCurrentIndex].getQuestionAudioEnglish();
                // Plays the prerecorded English audio resource attached to the current question.
                mPlayer.play(getActivity(), questionAudioEnglish);
            }
        });

        // Answers that depend on the user's state or on current officeholders are spoken by text
        // to speech from stored preference values, falling back to a prompt when the key is
        // missing; every other question plays its recorded answer audio.
        mReadAnswerEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //questions with changing answers are read from preferences by Text To Speech,
                //all others play the prerecorded answer audio
                String englishQuestion = view.getContext().getString(mQuestionBank[mCurrentIndex].getQuestion());
                // The limit of 2 splits at the first newline only, so questionLines[0] is the first
                // line of the question text, or the whole text when it has no newline; that first
                // line is matched against the exact English strings below.
                String[] questionLines = englishQuestion.split("\n", 2);
                switch (questionLines[0]) {
                    case "Name your U.S. Representative.": {
                        final String text = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(text);
                        break;
                    }
                    case "What is the capital of your state?": {
                        final String text = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(text);
                        break;
                    }
                    case "Who is one of your state's U.S. Senators now?": {
                        // This case speaks the question's first choice instead of a preference
                        // value.
                        final String text = mQuestionBank[mCurrentIndex].getChoice1(); //listen to one of the choices
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(text);
                        break;
                    }
                    case "Who is the Governor of your state now?": {
                        final String text = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(text);
                        break;
                    }
                    case "What is the political party of the President now?": {
                        final String text = sharedFederalPreferences.getString("political_party", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(text);
                        break;
                    }
                    case "What is the name of the Vice President of the United States now?": {
                        final String text = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(text);
                        break;
                    }
                    case "How many justices are on the Supreme Court?": {
                        final String text = sharedFederalPreferences.getString("justice_total", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(text);
                        break;
                    }
                    case "Who is the Chief Justice of the United States now?": {
                        final String text = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(text);
                        break;
                    }
                    case "What is the name of the Speaker of the House of Representatives now?": {
                        final String text = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(text);
                        break;
                    }
                    case "What is the name of the President of the United States now?": {
                        final String text = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(text);
                        break;
                    }
                    default: {
                        // Questions not matched above use the recorded answer audio bound to the
                        // current AnswerList.
                        int resId = mQuestionBank[mCurrentIndex].getAnswerAudioEnglish();
                        mPlayer.play(view.getContext(), resId);
                        break;
                    }
                }
            }
        });

        // The empty string matches neither movement branch in updateQuestion, so this draws the
        // current or restored index without moving it.
        updateQuestion("");
        return frag_dmv_view;
    }

    // Sets up a responsive banner ad to fill the screen width
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(requireContext());
        // The ad unit id comes from a string resource, so it can differ per build without code
        // changes.
        adView.setAdUnitId(getString(R.string.question_banner_id));
        // Clearing the container first keeps repeated calls from stacking more than one banner in
        // it.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size has to be set on the AdView before loadAd is called.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Request an ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    // Determine the screen width to use for the ad width to fill the screen
    private AdSize getAdSize() {
        // Falls back to the fixed BANNER size when the fragment is not attached, since there is
        // then no context to measure the screen.
        if (getActivity() == null) {
            return AdSize.BANNER;
        }
        Display display;
        Context context = getContext();
        if (context == null) {
            return AdSize.BANNER;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return AdSize.BANNER;
        }
        display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp for the adaptive size. Example: 1080 px at
        // density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);

    }

    // Load interstitial ad
    public void loadInterstitialAd(final Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously; the callback below stores the result in mInterstitialAd, and
        // Finish uses whatever is there when tapped.
        InterstitialAd.load(context, getString(R.string.finish_inter_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        // Set on each loaded ad. Its dismiss handler is where the finish screen
                        // opens when an ad was shown, which is why finishIntent is a field.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                // Dropping the reference means a later Finish tap goes to
                                // startTheIntent, which also requests a new ad.
                                Log.d("TAG", "The ad was dismissed.");
                                //starts the finish screen once the ad is closed
                                startActivity(finishIntent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // When the ad fails to show, only a toast appears and the finish
                                // screen does not open; because mInterstitialAd is now null, the
                                // next Finish tap opens it directly.
                                Toast.makeText(getContext(), "An error occurred. Please try again.", Toast.LENGTH_SHORT).show();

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
                        Log.i(TAG, loadAdError.getMessage());
                        // A failed load leaves no ad, so Finish goes straight to the finish screen
                        // until a later load succeeds.
                        mInterstitialAd = null;
                    }
                });

    }

    // Shows interstitial if it has been loaded
    private void showInterstitial(Intent finishIntent, Context context) {
        // Show the ad if it's ready. Otherwise start the Next Activity.
        if ((getActivity() != null) && (mInterstitialAd != null)) {
            // Only the ad is shown here; the finish screen is started by the
            // onAdDismissedFullScreenContent callback.
            mInterstitialAd.show(getActivity());
        } else {
            startTheIntent(finishIntent, context);
        }
    }

    // Starts the Next Activity, loading a new ad if none is ready
    private void startTheIntent(Intent finishIntent, Context context) {
        // Requests a fresh ad when none is held, then opens the finish screen without waiting for
        // that request.
        if (mInterstitialAd == null) {
            loadInterstitialAd(context);
        }
        startActivity(finishIntent);
    }


    /**
     * Redraws a question the user has already visited. The caller ensures a chosenAnswer entry
     * exists at mCurrentIndex, so the get below does not throw.
     */
    private void reviewMode() {
        int selectedAnswer = chosenAnswer.get(mCurrentIndex);
        int correctAnswer = mQuestionBank[mCurrentIndex].getAnswer();
        boolean buttonPressed = false;
        Log.i(TAG, "ReviewMode selectedAnswer=" + selectedAnswer);


        // Example: saved 2 with correct answer 4 paints button 2 red and leaves buttonPressed
        // false, so the block below paints button 4 green. Saved 0 hits the default case, keeping
        // neutral backgrounds before the correct one is shown.
        switch (selectedAnswer) {
            case 1:
                buttonBgColor(1);
                if (correctAnswer == 1) {
                    buttonPressed = true;
                }
                break;
            case 2:
                buttonBgColor(2);
                if (correctAnswer == 2) {
                    buttonPressed = true;
                }
                break;
            case 3:
                buttonBgColor(3);
                if (correctAnswer == 3) {
                    buttonPressed = true;
                }
                break;
            case 4:
                buttonBgColor(4);
                if (correctAnswer == 4) {
                    buttonPressed = true;
                }
                break;
            default:
                mAnswer1Button.setBackgroundResource(R.drawable.button_shape_shadowed);
                mAnswer2Button.setBackgroundResource(R.drawable.button_shape_shadowed);
                mAnswer3Button.setBackgroundResource(R.drawable.button_shape_shadowed);
                mAnswer4Button.setBackgroundResource(R.drawable.button_shape_shadowed);
                break;
        }

        //marks the correct answer if the user did not pick it
        if (correctAnswer == 1 && !buttonPressed) {
            // Runs only when the saved pick was not the correct answer, including a saved 0, so
            // the right choice is always shown in review.
            buttonBgColor(1);
        } else if (correctAnswer == 2 && !buttonPressed) {
            buttonBgColor(2);
        } else if (correctAnswer == 3 && !buttonPressed) {
            buttonBgColor(3);
        } else if (correctAnswer == 4 && !buttonPressed) {
            buttonBgColor(4);
        }
    }


    //disables/Enables all buttons of answers
    private void answersClickable(boolean b) {
        // Toggles only clickability; the buttons stay visible and keep their current colours.
        mAnswer1Button.setClickable(b);
        mAnswer2Button.setClickable(b);
        mAnswer3Button.setClickable(b);
        mAnswer4Button.setClickable(b);
    }


    //updates all fields of a similar but new question.
    //The question is passed from previous() or Next() buttons.
    private void updateQuestion(String whichButtonUsed) {
        //The mCurrentIndex is a shared variable and gets assigned here.
        if (mCurrentIndex > 0 && mCurrentIndex < questionLength && whichButtonUsed == "previous") {
            //decrease mCurrentIndex until the last question index == 0
            mCurrentIndex--;
            // Previous moves only while the index is above 0, so the index never goes below 0.
            Log.i(TAG, "The previous Button mCurrentIndex is: " + mCurrentIndex);

        }
        // Next stops at questionLength - 1, so the index stays inside the part of the shuffled
        // bank in use.
        if (mCurrentIndex < questionLength - 1 && whichButtonUsed == "Next") {
            //increase mCurrentIndex until the last question index == N10-1
            mCurrentIndex++;
            Log.i(TAG, "The next Button mCurrentIndex is: " + mCurrentIndex);
        }

        //shows the Rate Us dialog on the last question unless a rating state was stored
        if (mCurrentIndex == questionLength - 1) {
            // The default of -1 means no value is stored under "showRating"; until one is stored,
            // the dialog appears each time the last question is drawn.
            int showRating = this.getActivity().getSharedPreferences("FileName", Context.MODE_PRIVATE).getInt("showRating", -1);
            if (showRating == -1) {
                showRating();
            }
        }

        //get data from AnswerList object and update the views
        int question = mQuestionBank[mCurrentIndex].getQuestion();
        mQuestionBank[mCurrentIndex].getQuestionType();
        String choice1 = mQuestionBank[mCurrentIndex].getChoice1();
        String choice2 = mQuestionBank[mCurrentIndex].getChoice2();
        String choice3 = mQuestionBank[mCurrentIndex].getChoice3();
        String choice4 = mQuestionBank[mCurrentIndex].getChoice4();

        //displays the question number
        String updatedQuestion = "#" + (mCurrentIndex + 1) + ":" + getString(question);
        // Shown numbers are 1-based: index 0 displays as "#1:".
        mQuestionTextView.setText(updatedQuestion);
        mAnswer1Button.setText(choice1);
        mAnswer2Button.setText(choice2);
        mAnswer3Button.setText(choice3);
        mAnswer4Button.setText(choice4);

        //disable the ALL CAPS for every button
        mAnswer1Button.setTransformationMethod(null);
        mAnswer2Button.setTransformationMethod(null);
        mAnswer3Button.setTransformationMethod(null);
        mAnswer4Button.setTransformationMethod(null);

        //clears button background colour and the checkmark/xmark drawables
        mAnswer1Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        // Clears the backgrounds and icons left by the previous question; reviewMode then repaints
        // them if this question has a saved answer.
        mAnswer1Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mAnswer2Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        mAnswer2Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mAnswer3Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        mAnswer3Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mAnswer4Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        mAnswer4Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        //check if user already answered the question
        int selectedAnswer = 0;
        // A saved 0 still counts as visited, so a skipped question shows Read Answer and goes to
        // review mode; only a missing entry yields -1.
        try {
            //get user answer
            selectedAnswer = chosenAnswer.get(mCurrentIndex);
            //shows Read Answer button for a question already passed
            mReadAnswerEnglish.setVisibility(View.VISIBLE);
        } catch (IndexOutOfBoundsException exception) {
            //-1 means no answer is saved for this question
            selectedAnswer = -1;
        }
        Log.i(TAG, "selectedAnswer updatedQuestion =" + selectedAnswer);


        //a question without a saved answer cannot be in the finished state
        if (isQuestionsFinished && selectedAnswer == -1) {
            // Clearing the flag here keeps a missing entry from reaching reviewMode, whose
            // chosenAnswer.get would otherwise throw.
            isQuestionsFinished = false;
        }
        //shows the saved answer and locks the answer buttons
        if (isQuestionsFinished || selectedAnswer != -1) {
            // Any saved entry, 0 included, locks the answer buttons, so a question can be scored
            // at most once.
            reviewMode();
            //disable buttons
            answersClickable(false);
            Log.i(TAG, "buttons are now disabled by updatedQuestion");
        }

    }//closes updateQuestion method


    //Sets the selected answer colour if the answer is correct
    private void buttonBgColor(int pressedAnswer) {
        // Colours only the pressed button, green with a checkmark or red with an x mark; the
        // answer listeners and reviewMode call it a second time to show the correct one.
        int correctAnswer = mQuestionBank[mCurrentIndex].getAnswer();
        switch (pressedAnswer) {
            case 1:
                if (correctAnswer == pressedAnswer) {
                    pressedRightAnswer(mAnswer1Button);
                } else {
                    pressedWrongAnswer(mAnswer1Button);
                }
                break;
            case 2:
                if (correctAnswer == pressedAnswer) {
                    pressedRightAnswer(mAnswer2Button);
                } else {
                    pressedWrongAnswer(mAnswer2Button);
                }

                break;
            case 3:
                if (correctAnswer == pressedAnswer) {
                    pressedRightAnswer(mAnswer3Button);
                } else {
                    pressedWrongAnswer(mAnswer3Button);
                }

                break;
            case 4:
                if (correctAnswer == pressedAnswer) {
                    pressedRightAnswer(mAnswer4Button);
                } else {
                    pressedWrongAnswer(mAnswer4Button);
                }

                break;
            default:
                break;
        }
    }

    private void pressedRightAnswer(Button answer) {
        // The icon sits on the left; padding values are in pixels.
        answer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkmark, 0, 0, 0);
        answer.setBackgroundResource(R.drawable.button_right_answer);
        answer.setCompoundDrawablePadding(8);
        answer.setPadding(16, 8, 8, 8);
    }

    /**
     * Same layout as pressedRightAnswer, with the wrong-answer background and the x mark icon.
     */
    private void pressedWrongAnswer(Button answer) {
        answer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_xmark, 0, 0, 0);
        answer.setBackgroundResource(R.drawable.button_wrong_answer);
        answer.setCompoundDrawablePadding(8);
        answer.setPadding(16, 8, 8, 8);
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // Saves the current state of the fragment if it or the app is killed.
        savedInstanceState.putInt(CURRENT_QUESTION_INDEX, mCurrentIndex);
        // These values are all that survive recreation; onCreateView reads them back with the
        // same keys.
        savedInstanceState.putInt(TOTAL_SCORE, score);
        savedInstanceState.putBoolean(FINISHED_QUESTIONS, isQuestionsFinished);
        savedInstanceState.putIntegerArrayList(USER_CHOSEN_ANSWERS, chosenAnswer);
        savedInstanceState.putLong(SHUFFLE_SEED, shuffleSeed);


        // The superclass call stores the fragment's own view state alongside these values.
        super.onSaveInstanceState(savedInstanceState);
    }

    // Called before the fragment is destroyed
    @Override
    public void onDestroy() {
        if (adView != null) {
            // adView is created only in loadBanner, so it can still be null if the fragment is
            // destroyed before that posted call runs.
            adView.destroy();
        }
        super.onDestroy();
    }

    // Called when returning to the fragment
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // Resumes the banner paused in onPause.
            adView.resume();
        }
    }

    // Called when the fragment is paused
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Stops any recorded question or answer audio when the fragment leaves the foreground.
        mPlayer.stop();
    }

    //Rate Us fragment
    private void showRating() {
        // The dialog is shown through the parent fragment manager under the tag "Rate Us".
        FragmentManager fm = getParentFragmentManager();
        MyDialogFragmentNew editNameDialogFragment = new MyDialogFragmentNew();
        editNameDialogFragment.setArguments(new Bundle());
        editNameDialogFragment.show(fm, "Rate Us");
    }
}
