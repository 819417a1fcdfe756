/*
 * Runs a multiple-choice quiz over shuffled question IDs read through DatabaseOperatorNew, grading
 * each click against the current card's answer key. onCreateView loads officeholder names from two
 * SharedPreferences files, fixes questionLength from the host activity's test mode, wires every
 * button and finally calls updateQuestion to draw the current position. Answer clicks mark buttons
 * through buttonBgColor, raise score and record the choice in chosenAnswer at mCurrentIndex.
 * Previous and Next store a 0 for positions left unanswered, so a revisited position always has a
 * value and is redrawn by reviewMode with its buttons locked. Finish hands score and total to
 * FinishMenuScreen, behind an interstitial ad when one has loaded. The audio buttons play a slice
 * of a raw recording or speak text with EnglishTtsManager.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.fragment.app.Fragment;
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
import java.util.Random;

public class DMVFragmentNew extends Fragment {
    private static final String TAG = "DMVActivity";
    String myStateIs;
    /**
     * Read from the host activity: "TEST10" and "TEST20" limit the quiz to 10 or 20 positions, and
     * "CRAMMING" makes every question render as if its correct answer had already been chosen.
     */
    String testMode;
    /**
     * Card for the current position, replaced by every updateQuestion; the click handlers,
     * buttonBgColor, reviewMode and the audio buttons all read it, so the initial
     * updateQuestion("") in onCreateView must run before any of them can fire.
     */
    private InterviewDBNew interviewDBNew;
    private EnglishTtsManager ttsManager;
    private AudioPlayer mPlayer;
    private AudioDataSharedPreferences audioDataSharedPreferences;
    private DatabaseOperatorNew myDbHelperNew;
    private TextView mQuestionTextView;
    private Button mAnswer1Button, mAnswer2Button, mAnswer3Button, mAnswer4Button, mPreviousButton,
            mNextButton, mFinishButton;
    private ImageButton mReadQuestionEnglish;
    private ImageButton mReadAnswerEnglish;
    private Intent finishIntent;
    /**
     * Database IDs 1 to 128 in shuffled order; the entry at mCurrentIndex is the card shown.
     */
    private ArrayList<Integer> questionIndex;
    /**
     * One entry per quiz position: 1 to 4 for the button picked, 0 for a position left by Previous
     * or Next without an answer; a position with no entry yet reads as unanswered (-1) in
     * updateQuestion.
     */
    private ArrayList<Integer> chosenAnswer = new ArrayList<>();
    private int randomIndex;
    private int messageResId;
    /**
     * Counts correct answers; only the four answer handlers raise it, and they lock the buttons
     * right away, so each position can add at most one point.
     */
    private int score = 0;
    /**
     * 10, 20 or the full list size (128); the navigation logic compares mCurrentIndex with
     * questionLength - 1 and questionLength - 2.
     */
    private int questionLength;
    /**
     * Set when the last position is answered or reached with Next; while set, Next leaves the
     * answer buttons locked, and a restored true value keeps Finish visible after recreation.
     */
    private boolean isQuestionsFinished = false;
    boolean isAnswer1Clicked = false;
    boolean isAnswer2Clicked = false;
    boolean isAnswer3Clicked = false;
    boolean isAnswer4Clicked = false;
    /**
     * Quiz position, kept within 0 to questionLength - 1 by updateQuestion's bounds checks.
     */
    private int mCurrentIndex = 0;
    private String mFlashCards_QuestionBank;
    private String mFlashCards_QuestionBank_Spanish;
    private SharedPreferences sharedStatePreferences, sharedFederalPreferences;
    private String senator1, senator2, representative, president, vicePresident, speakerOfTheHouse, chiefJustice, governor, capital;
    /**
     * One of the two stored senators, picked once per onCreateView so the button text and the
     * spoken answer for ID 23 name the same person.
     */
    private String senator;
    private String[] senators;
    // Ad variables
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Zero padding that makes the ID three digits in raw resource names, for example ID 7 gives
     * "znew_007", 42 gives "znew_042" and 105 gives "znew_105".
     */
    String numOfZeroes;
    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreateView.
     */
    static final String CURRENT_QUESTION_INDEX = "CurrentIndex";
    static final String TOTAL_SCORE = "Score";
    static final String USER_CHOSEN_ANSWERS = "UserChosenAnswer";
    static final String FINISHED_QUESTIONS = "FinishedQuestions";
    static final String QUESTION_ORDER = "QuestionOrder";


    /**
     * Redraws the verdict for a position already decided. The pick is the answer key in CRAMMING,
     * so the correct button always shows the check mark, and otherwise it is the stored choice.
     * Values 1 to 4 mark that button right or wrong. Any other value, such as 0 for a skipped
     * position, resets all four buttons. updateQuestion only calls this when an entry exists at
     * mCurrentIndex, so the get cannot run past the list.
     */
    private void reviewMode() {
        int selectedRadioAnswer;
        if (testMode.equals("CRAMMING")) {
            selectedRadioAnswer = interviewDBNew.getAnswerKey();
        } else {
            selectedRadioAnswer = chosenAnswer.get(mCurrentIndex);
        }
        int answerKeyFromDB = interviewDBNew.getAnswerKey(); // 1 2 3 4

        Log.i(TAG, "ReviewMode selectedAnswer=" + selectedRadioAnswer);

        // Stays false for a skipped (0) position, so the block below still marks the correct
        // button.
        boolean isUserAnswerCorrect =false;
        switch (selectedRadioAnswer) {
            default:
                mAnswer1Button.setBackgroundResource(R.drawable.button_shape_shadowed);
                mAnswer2Button.setBackgroundResource(R.drawable.button_shape_shadowed);
                mAnswer3Button.setBackgroundResource(R.drawable.button_shape_shadowed);
                mAnswer4Button.setBackgroundResource(R.drawable.button_shape_shadowed);
                break;
            case 1:
                buttonBgColor(1);
                isUserAnswerCorrect = (answerKeyFromDB == 1);
                break;
            case 2:
                buttonBgColor(2);
                isUserAnswerCorrect = (answerKeyFromDB == 2);
                break;
            case 3:
                buttonBgColor(3);
                isUserAnswerCorrect = (answerKeyFromDB == 3);
                break;
            case 4:
                buttonBgColor(4);
                isUserAnswerCorrect = (answerKeyFromDB == 4);
        }

        // Reveals the correct answer after a wrong pick: with key 3 and stored choice 1, button 1
        // gets the X mark here and button 3 the check mark.
        if (answerKeyFromDB == 1 && !isUserAnswerCorrect) buttonBgColor(1);
        else if (answerKeyFromDB == 2 && !isUserAnswerCorrect) buttonBgColor(2);
        else if (answerKeyFromDB == 3 && !isUserAnswerCorrect) buttonBgColor(3);
        else if (answerKeyFromDB == 4 && !isUserAnswerCorrect) buttonBgColor(4);
    }

    /**
     * Locks or unlocks the four answer buttons together; grading locks them so a second click
     * cannot change score or chosenAnswer.
     */
    private void answersClickable(boolean clickable) {
        mAnswer1Button.setClickable(clickable);
        mAnswer2Button.setClickable(clickable);
        mAnswer3Button.setClickable(clickable);
        mAnswer4Button.setClickable(clickable);
    }

    /**
     * "previous" steps back one position and "Next" steps forward one; any other string, such as
     * the "" passed from onCreateView, redraws the current position without moving. The bounds
     * checks stop at 0 and at questionLength - 1.
     */
    private void updateQuestion(String direction) {

        if (mCurrentIndex > 0 && mCurrentIndex < questionLength && direction == "previous") {
            mCurrentIndex -= 1;
            Log.i(TAG, "The previous Button mCurrentIndex is: " + mCurrentIndex);
        }

        if (mCurrentIndex < questionLength - 1 && direction == "Next") {
            mCurrentIndex += 1;
            Log.i(TAG, "The next Button mCurrentIndex is: " + mCurrentIndex);
        }

        // Ask for a rating on the last question unless it was already shown
        if (mCurrentIndex == questionLength - 1) {
            // The rating dialog opens whenever the last position is drawn and no showRating value
            // is stored in "FileName"; nothing in this class writes that value.
            SharedPreferences prefs = requireActivity().getSharedPreferences("FileName", Context.MODE_PRIVATE);
            int showRating = prefs.getInt("showRating", -1);
            if (showRating == -1) {
                showRating();
            }
        }

        // Maps the quiz position to a database ID; the card loaded here becomes the one every
        // handler reads.
        randomIndex = questionIndex.get(mCurrentIndex);

        this.interviewDBNew = myDbHelperNew.getInterviewCard(randomIndex);

        mFlashCards_QuestionBank = interviewDBNew.getQuestion();
        mFlashCards_QuestionBank_Spanish = interviewDBNew.getQuestionSpanish();
        interviewDBNew.get_Question_Category();
        String answer1 = interviewDBNew.getAnswer1();
        // splitAnswers turns each literal backslash-n in the stored text into a real line break,
        // so multi-part answers show on separate lines.
        answer1 = splitAnswers(answer1);
        String answer2 = interviewDBNew.getAnswer2();
        answer2 = splitAnswers(answer2);
        String answer3 = interviewDBNew.getAnswer3();
        answer3 = splitAnswers(answer3);
        String answer4 = interviewDBNew.getAnswer4();
        answer4 = splitAnswers(answer4);

        // For these IDs one fixed slot shows a name loaded from SharedPreferences in onCreateView,
        // and the other slots keep only the text before the first literal backslash-n; the slot
        // differs per ID, for example the fourth slot for 30 and 38 and the second slot for 39.
        if (interviewDBNew.getID() == 23) {
            answer1 = senator;
            answer2 = getFirstPart(interviewDBNew.getAnswer2());
            answer3 = getFirstPart(interviewDBNew.getAnswer3());
            answer4 = getFirstPart(interviewDBNew.getAnswer4());
        }
        else if (interviewDBNew.getID() == 29) {
            answer1 = representative;
            answer2 = getFirstPart(interviewDBNew.getAnswer2());
            answer3 = getFirstPart(interviewDBNew.getAnswer3());
            answer4 = getFirstPart(interviewDBNew.getAnswer4());
        } else if (interviewDBNew.getID() == 30) {
            answer1 = getFirstPart(interviewDBNew.getAnswer1());
            answer2 = getFirstPart(interviewDBNew.getAnswer2());
            answer3 = getFirstPart(interviewDBNew.getAnswer3());
            answer4 = speakerOfTheHouse;
        } else if (interviewDBNew.getID() == 38) {
            answer1 = getFirstPart(interviewDBNew.getAnswer1());
            answer2 = getFirstPart(interviewDBNew.getAnswer2());
            answer3 = getFirstPart(interviewDBNew.getAnswer3());
            answer4 = president;
        } else if (interviewDBNew.getID() == 39) {
            answer1 = getFirstPart(interviewDBNew.getAnswer1());
            answer2 = vicePresident;
            answer3 = getFirstPart(interviewDBNew.getAnswer3());
            answer4 = getFirstPart(interviewDBNew.getAnswer4());
        } else if (interviewDBNew.getID() == 57) {
            answer1 = chiefJustice;
            answer2 = getFirstPart(interviewDBNew.getAnswer2());
            answer3 = getFirstPart(interviewDBNew.getAnswer3());
            answer4 = getFirstPart(interviewDBNew.getAnswer4());
        } else if (interviewDBNew.getID() == 61) {  // governor
            answer1 = governor;
            answer2 = getFirstPart(interviewDBNew.getAnswer2());
            answer3 = getFirstPart(interviewDBNew.getAnswer3());
            answer4 = getFirstPart(interviewDBNew.getAnswer4());
        } else if (interviewDBNew.getID() == 62) {  // capital
            answer1 = capital;
            answer2 = getFirstPart(interviewDBNew.getAnswer2());
            answer3 = getFirstPart(interviewDBNew.getAnswer3());
            answer4 = getFirstPart(interviewDBNew.getAnswer4());
        }

        // Position 2 shows as "#3:" followed by the English question, a line break and the Spanish
        // question.
        mQuestionTextView.setText("#" +(mCurrentIndex + 1) +":" + mFlashCards_QuestionBank + '\n' + mFlashCards_QuestionBank_Spanish);
        mAnswer1Button.setText(answer1);
        mAnswer2Button.setText(answer2);
        mAnswer3Button.setText(answer3);
        mAnswer4Button.setText(answer4);
        // Removing the transformation method keeps the button from applying a text transform such
        // as all caps, so names and answers show in their stored case.
        mAnswer1Button.setTransformationMethod(null);
        mAnswer2Button.setTransformationMethod(null);
        mAnswer3Button.setTransformationMethod(null);
        mAnswer4Button.setTransformationMethod(null);

        // reset the button line color
        mAnswer1Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        // Also removes the check or X icon left by the previous card, since buttonBgColor sets
        // both a background and a drawable.
        mAnswer1Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mAnswer2Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        mAnswer2Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mAnswer3Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        mAnswer3Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mAnswer4Button.setBackgroundResource(R.drawable.button_shape_shadowed);
        mAnswer4Button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);


        // A position with no stored choice throws IndexOutOfBoundsException and becomes -1,
        // meaning unanswered; the read-answer button is only made visible when a choice or key was
        // found.
        int selectedRadioAnswer;
        try {
            if (testMode.equals("CRAMMING")) {
                selectedRadioAnswer = interviewDBNew.getAnswerKey();
            } else {
                selectedRadioAnswer = chosenAnswer.get(mCurrentIndex);
            }
            mReadAnswerEnglish.setVisibility(View.VISIBLE);
        } catch (IndexOutOfBoundsException e) {
            selectedRadioAnswer = -1;
        }

        Log.i(TAG, "selectedAnswer updatedQuestion =" + selectedRadioAnswer);
        // When the finished flag is set but this position has no stored choice, the flag is
        // cleared so the question can still be answered; this also keeps reviewMode from reading a
        // missing entry.
        if (isQuestionsFinished && selectedRadioAnswer == -1) {
            isQuestionsFinished = false;
        }
        // Any stored value, including 0 for a skipped position, and every CRAMMING card, is drawn
        // in review mode with the answers locked.
        if (isQuestionsFinished || selectedRadioAnswer != -1) {
            reviewMode();
            answersClickable(false);
            Log.i(TAG, "buttons are now disabled by updatedQuestion");
        }
    }


    /**
     * Marks button userAnswer with the check mark when it matches the current card's key,
     * otherwise with the X mark; values outside 1 to 4 change nothing. Callers use it for the
     * button picked and again with the key's number to reveal the correct one.
     */
    private void buttonBgColor(int userAnswer) {
        int rightAnswer;
        rightAnswer = this.interviewDBNew.getAnswerKey();

        switch (userAnswer) {
            case 1:
                if (rightAnswer == userAnswer) {
                    pressedRightAnswer(mAnswer1Button);
                } else {
                    pressedWrongAnswer(mAnswer1Button);
                }
                break;
            case 2:
                if (rightAnswer == userAnswer) {
                    pressedRightAnswer(mAnswer2Button);
                } else {
                    pressedWrongAnswer(mAnswer2Button);
                }
                break;

            case 3:
                if (rightAnswer == userAnswer) {
                    pressedRightAnswer(mAnswer3Button);
                } else {
                    pressedWrongAnswer(mAnswer3Button);
                }
                break;

            case 4:
                if (rightAnswer == userAnswer) {
                    pressedRightAnswer(mAnswer4Button);
                } else {
                    pressedWrongAnswer(mAnswer4Button);
                }
                break;
        }
    }
    /**
     * setPadding and setCompoundDrawablePadding take pixels. The right and wrong styles share
     * these values so the buttons differ only in icon and background.
     */
    private void pressedRightAnswer(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkmark, 0, 0, 0);  // right
        button.setBackgroundResource(R.drawable.button_right_answer);
        button.setCompoundDrawablePadding(8);
        button.setPadding(16, 8, 8, 8);
    }
    private void pressedWrongAnswer(Button button) {
        button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_xmark, 0, 0, 0);  //  wrong
        button.setBackgroundResource(R.drawable.button_wrong_answer);
        button.setCompoundDrawablePadding(8);
        button.setPadding(16, 8, 8, 8);
    }

    /**
     * The order of steps matters: names must be loaded, testMode read and questionLength set
     * before the final updateQuestion(""), and saved state must be restored before the Previous
     * and Finish visibility checks run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup source, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmv, source, false);

        ttsManager = new EnglishTtsManager(getContext());
        mPlayer = new AudioPlayer(getContext());
        audioDataSharedPreferences = new AudioDataSharedPreferences(requireContext());

        sharedStatePreferences = requireContext().getSharedPreferences("MyStatePreferences", Context.MODE_PRIVATE);
        sharedFederalPreferences = requireContext().getSharedPreferences("MyFederalPreferences", Context.MODE_PRIVATE);

        // The fallback text is what the button shows, and what text-to-speech reads, when no name
        // was stored for that office.
        president = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
        vicePresident = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
        speakerOfTheHouse = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
        chiefJustice = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
        // Get the saved senator from SharedPreferences
        senator1 = sharedStatePreferences.getString("senator1", "No data; please update your State Settings.");
        senator2 = sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
        // Create an array of senator names
        senators = new String[]{senator1, senator2};
        // Generate a random index between 0 and 1
        Random random = new Random();
        // nextInt(2) returns 0 or 1, so either stored senator can be chosen.
        int senatorIndex = random.nextInt(senators.length);
        senator = senators[senatorIndex];
        // Get the saved state from SharedPreferences
        representative = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
        governor = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
        capital = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");;

        // AD Initialize the Google Mobile Ads SDK
        MobileAds.initialize(requireContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // AD
        adContainerView = view.findViewById(R.id.ad_view_container);
        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView
                .post(
                        new Runnable() {
                            @Override
                            public void run() {
                                loadBanner();
                            }
                        });

        // AD Load the interstitial ad on user entry
        loadInterstitialAd(requireContext());

        // The host must be DMVActivityNew; any other activity makes this cast throw
        // ClassCastException.
        DMVActivityNew activity = (DMVActivityNew) getActivity();
        testMode = activity.getTestMode();
        myStateIs = activity.getState();

        myDbHelperNew = new DatabaseOperatorNew(view.getContext());
        questionIndex = this.questionNumbersList();      // the index list is in order
        // The order is reshuffled on every onCreateView, so each quiz visits a different sequence
        // of IDs; a recreated view takes back its saved order below.
        Collections.shuffle(questionIndex);             //  randomize the index list

        // different test Mode
        if (testMode.equals("TEST10")) {
            questionLength = 10;
        } else if (testMode.equals("TEST20")) {
            questionLength = 20;
        } else {
            questionLength = questionIndex.size();
        }
        mQuestionTextView = view.findViewById(R.id.questionTV);
        mAnswer1Button = view.findViewById(R.id.answer1TV);
        mAnswer2Button = view.findViewById(R.id.answer2TV);
        mAnswer3Button = view.findViewById(R.id.answer3TV);
        mAnswer4Button = view.findViewById(R.id.answer4TV);
        mPreviousButton = view.findViewById(R.id.previousButton);
        mNextButton = view.findViewById(R.id.nextButton);
        mFinishButton = view.findViewById(R.id.finishButton);
        mReadQuestionEnglish = view.findViewById(R.id.readQuestion);
        mReadAnswerEnglish = view.findViewById(R.id.readAnswer);

        //Restore last state for checked position.
        if (savedInstanceState != null) {
            Log.i(TAG, "Restore last state for checked position");
            mCurrentIndex = savedInstanceState.getInt(CURRENT_QUESTION_INDEX, 0);
            score = savedInstanceState.getInt(TOTAL_SCORE);
            // read the user selected answers back
            chosenAnswer = savedInstanceState.getIntegerArrayList(USER_CHOSEN_ANSWERS);
            isQuestionsFinished = savedInstanceState.getBoolean(FINISHED_QUESTIONS);
            questionIndex = savedInstanceState.getIntegerArrayList(QUESTION_ORDER);
        }

        // Grades a pick of the first button: it marks the pick and locks the answers, raises score
        // only on key 1, and otherwise also marks the key's button, with the final else covering
        // key 4. Answering the last position sets the finished flag. The pick is then stored with
        // add(mCurrentIndex, 1), which needs mCurrentIndex to be at most the list size; Next and
        // Previous store a 0 for each position they leave unanswered, so every earlier position
        // already has an entry.
        mAnswer1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAnswer1Clicked = true;
                int rightAnswer = interviewDBNew.getAnswerKey();
                buttonBgColor(1);
                answersClickable(false);
                mReadAnswerEnglish.setVisibility(View.VISIBLE);

                if (rightAnswer == 1) {
                    messageResId = R.string.correct_toast;
                    score++;
                } else if (rightAnswer == 2) {
                    buttonBgColor(2);
                    messageResId = R.string.incorrect_toast;
                } else if (rightAnswer == 3) {
                    buttonBgColor(3);
                    messageResId = R.string.incorrect_toast;
                } else {
                    buttonBgColor(4);
                    messageResId = R.string.incorrect_toast;
                }
                if (mCurrentIndex == questionLength - 1) {
                    isQuestionsFinished = true;
                    Log.i(TAG, "Button 1 isQuestionsFinished =" + isQuestionsFinished);
                }
                Toast.makeText(v.getContext(), messageResId, Toast.LENGTH_SHORT).show();
                chosenAnswer.add(mCurrentIndex, 1);
                Log.i(TAG, "Button 1 choseAnswer =" + String.valueOf(chosenAnswer));
            }
        });

        // Same grading for the second button; the key's button is marked only when the key differs
        // from 2.
        mAnswer2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAnswer2Clicked = true;
                int rightAnswer = interviewDBNew.getAnswerKey();
                buttonBgColor(2);
                answersClickable(false);
                mReadAnswerEnglish.setVisibility(View.VISIBLE);

                if (rightAnswer == 2) {
                    messageResId = R.string.correct_toast;
                    score++;
                } else if (rightAnswer == 1) {
                    buttonBgColor(1);
                    messageResId = R.string.incorrect_toast;
                } else if (rightAnswer == 3) {
                    buttonBgColor(3);
                    messageResId = R.string.incorrect_toast;
                } else {
                    buttonBgColor(4);
                    messageResId = R.string.incorrect_toast;
                }
                if (mCurrentIndex == questionLength - 1) {
                    isQuestionsFinished = true;
                }
                Toast.makeText(v.getContext(), messageResId, Toast.LENGTH_SHORT).show();
                chosenAnswer.add(mCurrentIndex, 2);
                Log.i(TAG, "choseAnswer =" + String.valueOf(chosenAnswer));
            }
        });

        // Same grading for the third button, storing 3 at the current position.
        mAnswer3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAnswer3Clicked = true;
                int rightAnswer = interviewDBNew.getAnswerKey();
                buttonBgColor(3);
                answersClickable(false);
                mReadAnswerEnglish.setVisibility(View.VISIBLE);

                if (rightAnswer == 3) {
                    messageResId = R.string.correct_toast;
                    score++;
                } else if (rightAnswer == 1) {
                    buttonBgColor(1);
                    messageResId = R.string.incorrect_toast;
                } else if (rightAnswer == 2) {
                    buttonBgColor(2);
                    messageResId = R.string.incorrect_toast;
                } else {
                    buttonBgColor(4);
                    messageResId = R.string.incorrect_toast;
                }
                if (mCurrentIndex == questionLength - 1) {
                    isQuestionsFinished = true;
                }
                Toast.makeText(v.getContext(), messageResId, Toast.LENGTH_SHORT).show();
                chosenAnswer.add(mCurrentIndex, 3);
                Log.i(TAG, "choseAnswer =" + String.valueOf(chosenAnswer));
            }
        });

        // Same grading for the fourth button; here the final else reveals button 3.
        mAnswer4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAnswer4Clicked = true;
                int rightAnswer = interviewDBNew.getAnswerKey();
                buttonBgColor(4);
                answersClickable(false);
                mReadAnswerEnglish.setVisibility(View.VISIBLE);

                if (rightAnswer == 4) {
                    messageResId = R.string.correct_toast;
                    score++;
                } else if (rightAnswer == 1) {
                    buttonBgColor(1);
                    messageResId = R.string.incorrect_toast;
                } else if (rightAnswer == 2) {
                    buttonBgColor(2);
                    messageResId = R.string.incorrect_toast;
                } else {
                    buttonBgColor(3);
                    messageResId = R.string.incorrect_toast;
                }
                if (mCurrentIndex == questionLength - 1) {
                    isQuestionsFinished = true;
                }
                Toast.makeText(v.getContext(), messageResId, Toast.LENGTH_SHORT).show();
                chosenAnswer.add(mCurrentIndex, 4);
                Log.i(TAG, "choseAnswer =" + String.valueOf(chosenAnswer));
            }
        });

        // The first question has no previous question
        if (mCurrentIndex == 0) {
            mPreviousButton.setClickable(false);
            mPreviousButton.setVisibility(View.GONE); // Hide the previousButton
        }
        // Going back to an earlier position always finds a stored value there, so the answers are
        // locked and the card renders in review mode. Next is shown again because it may have been
        // swapped for Finish, and Previous hides itself when leaving position 1 for position 0.
        mPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAnswer1Clicked = false;
                isAnswer2Clicked = false;
                isAnswer3Clicked = false;
                isAnswer4Clicked = false;
                mReadAnswerEnglish.setVisibility(View.VISIBLE);
                answersClickable(false);
                mNextButton.setClickable(true);
                mNextButton.setVisibility(View.VISIBLE);     // make the Next button show up to navigate through questions.

                if (mCurrentIndex == 1) {
                    mPreviousButton.setVisibility(View.GONE); // Hide the previousButton
                }
                // Stores 0 for the current position when it has no entry yet, so leaving it
                // unanswered marks it as skipped and keeps later inserts in order.
                if (!isAnswer1Clicked && !isAnswer2Clicked && !isAnswer3Clicked && !isAnswer4Clicked) {
                    try {
                        chosenAnswer.get(mCurrentIndex);
                        Log.i(TAG, "the Try chosenAnswer previous button =" + String.valueOf(chosenAnswer));
                    } catch (IndexOutOfBoundsException e) {
                        chosenAnswer.add(mCurrentIndex, 0);
                        Log.i(TAG, "the ADD previous button chosenAnswer =" + String.valueOf(chosenAnswer));
                    }
                }
                updateQuestion("previous");
            }
        });

        // Hides the read-answer button until the new card is answered, unlocks the answers unless
        // the quiz is finished, and reveals Previous when leaving position 0.
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAnswer1Clicked = false;
                isAnswer2Clicked = false;
                isAnswer3Clicked = false;
                isAnswer4Clicked = false;
                mReadAnswerEnglish.setVisibility(View.INVISIBLE);   // whenever submit new question, hide the answer button

                if (isQuestionsFinished) {
                    answersClickable(false);
                    Log.i(TAG, "Next button answersClickable false");
                } else {
                    answersClickable(true);
                    Log.i(TAG, "Next button answersClickable true");
                }

                if (mCurrentIndex == 0) {
                    mPreviousButton.setClickable(true);    // make the previousButton clickable once moved to 2nd question
                    mPreviousButton.setVisibility(View.VISIBLE); // Show the previousButton
                }
                Log.i(TAG, "Next button isAnswer1Clicked" + isAnswer1Clicked);
                Log.i(TAG, "Next button isAnswer2Clicked" + isAnswer2Clicked);
                Log.i(TAG, "Next button isAnswer3Clicked" + isAnswer3Clicked);
                Log.i(TAG, "Next button isAnswer4Clicked" + isAnswer4Clicked);
                // A skipped position gets a stored 0, so it adds no score and later shows in
                // review mode with only the correct answer marked.
                if (!isAnswer1Clicked && !isAnswer2Clicked && !isAnswer3Clicked && !isAnswer4Clicked) {
                    try {
                        chosenAnswer.get(mCurrentIndex);
                        Log.i(TAG, "Next button TRY answersClickable false");
                    } catch (IndexOutOfBoundsException e) {
                        chosenAnswer.add(mCurrentIndex, 0);
                        Log.i(TAG, "Next button TRY choseAnswer =" + String.valueOf(chosenAnswer));
                    }
                }

                // With questionLength 10, clicking Next on position 8 moves to position 9, the
                // last one, so Next is swapped for Finish before the move.
                if (mCurrentIndex == questionLength - 2) {
                    mNextButton.setClickable(false);
                    mNextButton.setVisibility(View.GONE);
                    mFinishButton.setClickable(true);
                    mFinishButton.setVisibility(View.VISIBLE);

                    Log.i(TAG, "The next Button isQuestionsFinished: " + isQuestionsFinished);
                }

                updateQuestion("Next");
                // Reaching the last position marks the quiz finished.
                if (mCurrentIndex == questionLength - 1) {
                    isQuestionsFinished = true;
                    Log.i(TAG, "Next Button isQuestionFinished =" + isQuestionsFinished);
                }
            }
        });

        // Score and total travel as strings, and the TESTMODE extra is added only in CRAMMING.
        // finishIntent is stored in a field because the ad dismissal callback starts it.
        mFinishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishIntent = new Intent(requireContext(), FinishMenuScreen.class);
                finishIntent.putExtra("score", String.valueOf(score));
                finishIntent.putExtra("questionTotal", String.valueOf(questionLength));
                if (testMode.equals("CRAMMING")) {
                    finishIntent.putExtra("TESTMODE", "Cramming");
                }
                showInterstitial(finishIntent, requireContext());
            }
        });

        // For the special case that only one question and need update the next  and finish button
        if (mCurrentIndex == questionLength - 1) {
            mNextButton.setClickable(false);
            mNextButton.setVisibility(View.GONE);

        }
        // On a fresh start the flag is false, so Finish stays hidden until Next reaches the
        // second-to-last position; a restored true value keeps it visible.
        if (isQuestionsFinished != true) {
            mFinishButton.setClickable(false);
            mFinishButton.setVisibility(View.GONE);
        }

        // Stops any playback, then plays the raw recording "znew_" plus the padded ID from its
        // start up to the stop time stored under the name plus "q", which reads 0 when no value is
        // stored.
        mReadQuestionEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayer.stop();
                if (interviewDBNew.getID() < 10) {
                    numOfZeroes = "00";
                } else if (interviewDBNew.getID() >= 100) {
                    numOfZeroes = "";
                } else {
                    numOfZeroes = "0";
                }
                String baseName = "znew_" + numOfZeroes + interviewDBNew.getID();
                String key = baseName + "q";
                int audioResId = getRawResourceId(baseName);
                int stopTime = audioDataSharedPreferences.getInt(key, 0);
                mPlayer.playWithDuration(v.getContext(), audioResId, stopTime);
                Log.i("znew#=", "znew_" + numOfZeroes + interviewDBNew.getID() + " stop time:" + Integer.toString(stopTime));
            }
        });

        // Uses the same recording; the answer starts at the time stored under the name plus "a",
        // and "as" holds an optional end time.
        mReadAnswerEnglish.setOnClickListener(v -> {
            mPlayer.stop();
            int startTime, shortStopTime;

            if (interviewDBNew.getID() < 10) {
                numOfZeroes = "00";
            } else if (interviewDBNew.getID() >= 100) {
                numOfZeroes = "";
            } else {
                numOfZeroes = "0";
            }
            String baseName = "znew_" + numOfZeroes + interviewDBNew.getID();
            String key = baseName + "a";
            String shortStopKey = baseName + "as";
            int audioResId = getRawResourceId(baseName);
            startTime = audioDataSharedPreferences.getInt(key, 0);
            shortStopTime = audioDataSharedPreferences.getInt(shortStopKey, 0);

            int answerKey = interviewDBNew.getAnswerKey();
            Log.i("interviewDBnew ID:",String.valueOf(interviewDBNew.getID()));
            // These IDs play from the stored start time to the end of the recording. The
            // officeholder IDs speak the stored name at rate 0.8 instead, and 63, 102 and 104 play
            // only up to the short stop time. Every other ID speaks the correct answer's text.
            // Case 23 speaks the senator field so the voice matches the button shown.
            switch (interviewDBNew.getID()) {
                case 7:
                case 27:
                case 36:
                case 79:
                    Log.i("znew#=", "znew_" + numOfZeroes + interviewDBNew.getID() + " start time:" + Integer.toString(startTime));
                    mPlayer.playFromTimestamp(v.getContext(), audioResId, startTime);
                    break;
                case 21:
                case 22:
                case 24:
                case 25:
                case 53:
                case 54:
                    Log.i("znew#=", "znew_" + numOfZeroes + interviewDBNew.getID() + " start time:" + Integer.toString(startTime));
                    mPlayer.playFromTimestamp(v.getContext(), audioResId, startTime);
                    break;
                case 29: // representative
                    String rep = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                    ttsManager.setSpeechRate(0.8f);
                    ttsManager.speak(rep);
                    break;
                case 30:  // speaker of the house
                    String speaker = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                    ttsManager.setSpeechRate(0.8f);
                    ttsManager.speak(speaker);
                    break;
                case 23: // senator
                    ttsManager.setSpeechRate(0.8f);
                    ttsManager.speak(senator);
                    break;
                case 38: // president

                    String presi = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                    ttsManager.setSpeechRate(0.8f);
                    ttsManager.speak(presi);
                    break;
                case 39:  // vice president
                    String vice = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                    ttsManager.setSpeechRate(0.8f);
                    ttsManager.speak(vice);
                    break;
                case 57:   // chief justice
                    String justice = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                    ttsManager.setSpeechRate(0.8f);
                    ttsManager.speak(justice);
                    break;
                case 61:   // governor
                    String gov = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                    ttsManager.setSpeechRate(0.8f);
                    ttsManager.speak(gov);
                    break;
                case 62:   // capital
                    String cap = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                    ttsManager.setSpeechRate(0.8f);
                    ttsManager.speak(cap);
                    break;
                case 63:
                case 102:
                case 104:
                    // Play from the start time up to the short stop time
                    Log.i("znew#=", "znew_" + numOfZeroes + interviewDBNew.getID() + " start time:" + Integer.toString(startTime) + " stop time:" + Integer.toString(shortStopTime));
                    mPlayer.playFromToTimestamp(v.getContext(), audioResId, startTime, shortStopTime);
                    break;
                default:
                    // Speak the first part of the right answer
                    if (answerKey == 1) {
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(getFirstPart(interviewDBNew.getAnswer1()));
                        Log.i("zanswer1", getFirstPart(interviewDBNew.getAnswer1()));
                    } else if (answerKey == 2) {
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(getFirstPart(interviewDBNew.getAnswer2()));
                        Log.i("zanswer2", getFirstPart(interviewDBNew.getAnswer2()));
                    } else if (answerKey == 3) {
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(getFirstPart(interviewDBNew.getAnswer3()));
                        Log.i("zanswer3", getFirstPart(interviewDBNew.getAnswer3()));
                    } else if (answerKey == 4) {
                        ttsManager.setSpeechRate(0.8f);
                        ttsManager.speak(getFirstPart(interviewDBNew.getAnswer4()));
                        Log.i("zanswer4", getFirstPart(interviewDBNew.getAnswer4()));
                    }
                    break;
            }
        });

        // Draws the first card, or the restored position, without moving; it must come last
        // because it needs the views, the names and the restored state.
        updateQuestion("");
        return view;
    }

    /**
     * Runs from the Runnable posted after layout; removing the container's views first means
     * running it again leaves only one banner.
     */
    private void loadBanner() {
        // Create an ad request.
        adView = new AdView(requireContext());
        adView.setAdUnitId(getString(R.string.question_banner_id));

        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Determine the adaptive ad size from the width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        if (getActivity() == null) {
            // Falls back to the fixed standard banner when no activity, context or window manager
            // is available.
            return AdSize.BANNER;
        }
        Context context = getContext();
        if (context == null) {
            return AdSize.BANNER;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return AdSize.BANNER;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp: a 1080 px wide screen at density 2.625 gives an ad width of 411.
        int adWidth = (int) (widthPixels / density);
        // Return the adaptive banner ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Loads asynchronously, so mInterstitialAd stays null until onAdLoaded runs. Dismissing the ad
     * starts finishIntent, which the Finish button sets before showing it. A failed show clears
     * the ad and shows a toast without navigating, so the next Finish click goes straight to the
     * intent.
     */
    public void loadInterstitialAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context, getString(R.string.finish_inter_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd mLocalInterstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = mLocalInterstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Go to the finish screen once the ad is dismissed.
                                startActivity(finishIntent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                mInterstitialAd = null;
                                Log.d("TAG","The ad failed to show.");
                                Toast.makeText(getContext(), "An error occurred. Please try again.", Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * When an ad is ready, navigation waits for its dismiss callback; otherwise the finish screen
     * opens at once.
     */
    private void showInterstitial(Intent intentFromFinishButton, Context appContext) {
        // Show the ad if it's ready. Otherwise start the intent directly.
        if (mInterstitialAd != null && getActivity() != null) {
            mInterstitialAd.show(getActivity());
        } else {
            startTheIntent(intentFromFinishButton, appContext);
        }
    }

    /**
     * Asks for a new interstitial when none is held, then navigates immediately without waiting
     * for it to load.
     */
    private void startTheIntent(Intent intentFromFinishButton, Context appContext) {
        if (mInterstitialAd == null) {
            // if there is no mInterstitialAd object; create one
            loadInterstitialAd(appContext);
        }
        startActivity(intentFromFinishButton);
    }

    /**
     * Saves the values that onCreateView reads back when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(CURRENT_QUESTION_INDEX, mCurrentIndex);
        outState.putInt(TOTAL_SCORE, score);
        outState.putBoolean(FINISHED_QUESTIONS, isQuestionsFinished);
        outState.putIntegerArrayList(USER_CHOSEN_ANSWERS, chosenAnswer);
        outState.putIntegerArrayList(QUESTION_ORDER, questionIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        // Stops any recording so it does not keep playing while the fragment is paused.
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
     * Returns the IDs 1 to 128 in order; the loop bound 129 is exclusive.
     */
    private ArrayList<Integer> questionNumbersList() {
        ArrayList<Integer> questionNumbers = new ArrayList<>();
        for (int i=1; i<129; i++){
            questionNumbers.add(i);
            Log.i(TAG, "XY questionNumbersList" + questionNumbers);
        }
        return questionNumbers;
    }
    /**
     * Looks up a raw resource by name in this app's package and returns 0 when none has that name.
     */
    public int getRawResourceId(String identifierName) {
        Context context = requireContext();
        return context.getResources().getIdentifier(identifierName, "raw", context.getPackageName());
    }

    /**
     * The Java literal "\\\\n" is the regex \\n, which matches a backslash followed by n, so
     * stored text A, backslash, n, B becomes "A", a line break and "B".
     */
    private String splitAnswers(String string) {
        String[] parts = string.split("\\\\n");
        String answers = TextUtils.join("\n", parts);
        return answers;
    }
    /**
     * With limit 2 only the text before the first literal backslash-n is kept; text without one
     * comes back whole, and null input returns null.
     */
    public static String getFirstPart(String string) {
        if (string == null) { return null; }
        String[] parts = string.split("\\\\n", 2);
        return parts[0];
    }

    /**
     * Opens MyDialogFragmentNew with empty arguments under the tag "Rate Us" through the parent
     * fragment manager.
     */
    private void showRating() {
        FragmentManager manager = this.getParentFragmentManager();
        MyDialogFragmentNew myDialogFragment = new MyDialogFragmentNew();

        Bundle args = new Bundle();
        myDialogFragment.setArguments(args);

        myDialogFragment.show(manager, "Rate Us");
    }
}
