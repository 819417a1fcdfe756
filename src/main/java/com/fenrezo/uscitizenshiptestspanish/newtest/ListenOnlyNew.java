/*
 * Plays the flash-card question audio in order, starting from a question picked on a seek bar and
 * repeating each item a chosen number of times, then opens the finish screen, behind an
 * interstitial ad when one is loaded. The Play handler loads the starting card through
 * updateQuestion, builds a list of raw audio resource ids and calls playAll. playAll plays one
 * item and, from its completion step, either replays it or advances counter, refreshes the shown
 * card and calls itself again. Cards whose answers come from stored state or federal preferences
 * go through AudioPlayer with a spoken answer; all other cards go through a MediaPlayer. The
 * fields counter, repeatCounter and seekbarWithCounter are shared by these callbacks, and
 * updateQuestion must run before each playAll call because playAll reads the card it sets.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;

/**
 * The playback position lives in mutable fields rather than being passed along, so every button
 * handler and completion callback reads and writes the same counters.
 */
public class ListenOnlyNew extends Activity {
    private FrameLayout adContainerView;
    /**
     * Zero-based position into questionIndex that was last passed to updateQuestion; it is shown
     * to the user as mCurrentIndex + 1.
     */
    private int mCurrentIndex = 0;

    private DatabaseOperatorNew myDbHelper;

    private TextView ListenOnlyTV, displaySeekbarValue, displaySeekBarRepeating, startingNumberText, for_ExampleTV;
    private String mFlashCards_QuestionBank, mFlashCards_QuestionBankSpanish;
    SeekBar seekBar_questionNumber, seekBar_repeat;
    Button btn_pause, btn_play, btn_stop;

    private FlashCardsDBNew flashCardsDBNew;
    String answerString;
    String[] answerStringArray, answerStringArraySpanish;
    /**
     * counter indexes the current audio list, and repeatCounter counts replays of that item.
     * seekbarWithCounter is counter plus the starting seek-bar offset, which is the questionIndex
     * position. repeatTimes is the number of extra plays per item, and score is sent unchanged as
     * the finish screen's "score" extra.
     */
    private int counter = 0, seekbarWithCounter, repeatCounter = 0, repeatTimes, score = 128;
    private MediaPlayer mPlayer;


    private List<FlashCardsDBNew> allFlashCards;

    /**
     * The interstitial's dismiss callback reads this field instead of taking a parameter, so every
     * path sets it before calling showInterstitial.
     */
    private Intent finishIntent;

    // TTS variable
    private EnglishTtsManager ttsManager;
    private AudioPlayer mAudioPlayer;
    private AudioDataSharedPreferences audioDataSharedPreferences;
    // Holds the delayed start of each special-case card, so Pause and stop() can cancel it.
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SharedPreferences sharedStatePreferences, sharedFederalPreferences;

    private AdView adView;
    // ADMOB Interstitial
    private InterstitialAd mInterstitialAd;

    // Current question number and total number of questions
    private int randomIndex, questionLength;
    /**
     * Holds the card numbers 1 to count in order; updateQuestion maps a zero-based position to a
     * card number through it.
     */
    private ArrayList<Integer> questionIndex;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while playback runs unattended.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must come before setContentView, because requesting a feature after
        // content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // makes title bar invisible
        setContentView(R.layout.listen_only_new);

        mPlayer = new MediaPlayer();
        ttsManager = new EnglishTtsManager(this);
        mAudioPlayer = new AudioPlayer(this);
        audioDataSharedPreferences = new AudioDataSharedPreferences(this);
        sharedStatePreferences = getSharedPreferences("MyStatePreferences", Context.MODE_PRIVATE);
        sharedFederalPreferences = getSharedPreferences("MyFederalPreferences", Context.MODE_PRIVATE);

        // Initialize AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);

        // Posting defers loadBanner to a later pass of the main loop, after onCreate has returned.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        loadInterstitialAd();

        getIntent().getStringExtra("myStateIs");




        mPlayer.release();
        mPlayer = new MediaPlayer();
        startingNumberText = findViewById(R.id.startingNumberText);
        seekBar_questionNumber = findViewById(R.id.seekBar); // make seekbar object
        displaySeekbarValue = findViewById(R.id.displaySeekBarValue);
        seekBar_questionNumber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged (SeekBar seekBar_questionNumber, int progress, boolean fromUser){
                // Progress is zero-based, so progress 0 shows as question 1 and progress 4 shows
                // as 5.
                displaySeekbarValue.setText(String.valueOf(progress+1));
            }
            @Override
            public void onStartTrackingTouch (SeekBar seekBar_questionNumber){
            }
            @Override
            public void onStopTrackingTouch (SeekBar seekBar_questionNumber){
            }
        });
        ListenOnlyTV = findViewById(R.id.listen_onlyTV);
        for_ExampleTV = findViewById(R.id.for_ExampleTV);


        // database handler
        myDbHelper = new DatabaseOperatorNew(this);

        // Both questionIndex and questionLength query the database row count.
        questionIndex = questionNumbersList();
        allFlashCards = myDbHelper.getAllFlashCards(); // get questions from android database.db
        questionLength = myDbHelper.getFlashCardDBCount(); // get question count from android database.db

        seekBar_repeat = findViewById(R.id.seekbar_repeat);
        displaySeekBarRepeating = findViewById(R.id.displaySeekBarRepeat);
        seekBar_repeat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged (SeekBar seekBar_Repeat, int progress, boolean fromUser){
                // Shows the raw progress: 0 plays each item once, and 2 plays it three times (see
                // playAll).
                displaySeekBarRepeating.setText(String.valueOf(progress));
            }
            @Override
            public void onStartTrackingTouch (SeekBar seekBar_Repeat){
            }
            @Override
            public void onStopTrackingTouch (SeekBar seekBar_Repeat){
            }
        });
        btn_play = findViewById(R.id.btn_play);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // counter is 0 at a fresh start, so progress 4 gives 4, the zero-based position of
                // question 5. After Pause, counter keeps its value, so Play starts again at the
                // item that was interrupted.
                seekbarWithCounter = counter + seekBar_questionNumber.getProgress();
                repeatTimes = seekBar_repeat.getProgress();
                btn_pause.setVisibility(View.VISIBLE);
                btn_stop.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.GONE);
                seekBar_repeat.setVisibility(View.GONE);
                seekBar_questionNumber.setVisibility(View.GONE);
                displaySeekBarRepeating.setVisibility(View.GONE);
                displaySeekbarValue.setVisibility(View.GONE);
                startingNumberText.setVisibility(View.GONE);
                // Positions at or above 128 skip playback and go straight to the finish flow.
                if (seekbarWithCounter < 128) {
                    updateQuestion(seekbarWithCounter);
                    ArrayList<Integer> mAudioFiles = new ArrayList<>();

                    for (FlashCardsDBNew flash : allFlashCards
                    ) {
                        // Keeps the cards numbered from the chosen question onward; progress 4
                        // keeps ID 5 and up. playAll indexes this list with counter, which lines
                        // up with seekbarWithCounter only when allFlashCards is ordered by
                        // consecutive IDs from 1.
                        if (flash.getID() >= seekBar_questionNumber.getProgress() + 1) {
                            // Resolves the stored audio name to a raw resource id, or 0 if no such
                            // resource exists.
                            mAudioFiles.add(getRawResourceId(flash.get_qaaudio()));
                        }
                    }

                    playAll(view.getContext(), mAudioFiles, repeatTimes);
                } else {

                    finishIntent = new Intent(ListenOnlyNew.this, FinishMenuScreen.class);
                    finishIntent.putExtra("score",String.valueOf(score));
                    finishIntent.putExtra("questionTotal",String.valueOf(questionLength));
                    // Unlike finishPlayback, this path adds no TESTMODE extra.
                    showInterstitial(finishIntent);

                }
            }
        });

        btn_pause = findViewById(R.id.btn_pause);
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses both players, since either one may be sounding depending on whether the
                // current card is a special case, and cancels a special card's pending start.
                handler.removeCallbacksAndMessages(null);
                if (mPlayer != null) {
                    mPlayer.pause();}
                if (mAudioPlayer != null){
                    mAudioPlayer.pause();}

                // When the position has already reached the cap, Pause leads to the finish flow
                // instead of bringing back Play.
                if (seekbarWithCounter < 128) {

                    btn_play.setVisibility(View.VISIBLE);
                    btn_pause.setVisibility(View.GONE);

                } else {

                    finishIntent = new Intent(ListenOnlyNew.this, FinishMenuScreen.class);
                    finishIntent.putExtra("score",String.valueOf(score));
                    finishIntent.putExtra("questionTotal",String.valueOf(questionLength));
                    showInterstitial(finishIntent);

                }
            }
        });

        btn_stop = findViewById(R.id.btn_stop);
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops all playback before relaunching; the new instance starts with fresh
                // counters and seek bars.
                stop();
                // Restart this screen without animation
                Intent intent = getIntent();
                // Relaunches with the same intent and extras and no transition animation; finish
                // then removes the old instance from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });
    }

    private void loadBanner() {
        // Create the banner view and an ad request.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.listen_only_banner_id));
        // Clearing the container first means a repeated call leaves only one banner.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // The ad size and unit id must both be set on the AdView before loadAd is called.
        adView.setAdSize(adSize);
        AdRequest adRequest =new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp: 1080 px at density 2.75 gives 392.7, which is truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // Return the anchored adaptive banner ad size
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    public void loadInterstitialAd(){

        //Set up a request to retrieve the Interstitial ads from AdMob
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous, so mInterstitialAd stays null until onAdLoaded runs. Until then
        // showInterstitial navigates directly.
        InterstitialAd.load(this, getString(R.string.finish_inter_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                        // Navigation to the finish screen happens here, after the ad closes, using
                        // whichever finishIntent was set last.
                        startActivity(finishIntent);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                        // On a show failure a toast appears and the finish screen opens without
                        // the ad.
                        Toast.makeText(ListenOnlyNew.this,"An error occurred. Please try again.", Toast.LENGTH_SHORT).show();
                        startActivity(finishIntent);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }

                });
            }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                mInterstitialAd = null;
                String error = String.format(
                        "domain: %s, code: %d, message: %s",
                        loadAdError.getDomain(),
                        loadAdError.getCode(),
                        loadAdError.getMessage()
                );

            }
        });
    }

    private void showInterstitial(Intent intent) {
        // Show the ad if it's ready. Otherwise start the intent directly.
        if (mInterstitialAd != null) {
            // show returns at once; the finish screen is started from
            // onAdDismissedFullScreenContent, not here.
            mInterstitialAd.show(this);
        } else {
            startTheIntent(intent);

        }
    }

    private void startTheIntent(Intent intent){
        // Starts a new load for the next finish request only when no ad is ready.
        if (mInterstitialAd == null) {
            loadInterstitialAd();
        }

        startActivity(intent);

    }


    /**
     * Shows the card at zero-based position index: position 4 maps through questionIndex to card
     * 5, whose question and answers fill the two text views. It also sets flashCardsDBNew, which
     * playAll reads to choose between the spoken-answer path and plain playback. An index past the
     * end of questionIndex throws.
     */
    public void updateQuestion(int index) {
        mCurrentIndex = index;
        randomIndex = questionIndex.get(mCurrentIndex);
        Log.i(String.valueOf(mCurrentIndex), "randomIndex=" + randomIndex);
        Log.i("questionIndex", String.valueOf(questionIndex));


        flashCardsDBNew = myDbHelper.getFlashCard(randomIndex);

        // get question and question no. to show
           mFlashCards_QuestionBank = flashCardsDBNew.getQuestion();
           mFlashCards_QuestionBankSpanish = flashCardsDBNew.getQuestionSpanish();
        // The display number is the position plus one, for example "#5:" followed by the English
        // question, then the Spanish one on the next line.
        ListenOnlyTV.setText("#" + (mCurrentIndex + 1) + ":" + mFlashCards_QuestionBank + "\n" + mFlashCards_QuestionBankSpanish);

        // Get the answer to show

        answerString = "";

        // sort of answer arrays and answers regardless whether it's asking for "One of" or "Two of"
        answerStringArray = flashCardsDBNew.getAnswers().split("\\|\\|"); // !!! Don't forgot the "\\|\\|" double backslash!!!
        // Like the English line above, the Spanish answers are stored joined by "||". The pipes
        // are escaped because split takes a regex, so "A||B" gives ["A","B"].
        answerStringArraySpanish = flashCardsDBNew.getAnswersSpanish().split("\\|\\|");

        // These card IDs take their answer from stored preferences instead of the database text;
        // they are the same IDs isSpecialCase lists. The default message appears when the key is
        // absent.
        switch(flashCardsDBNew.getID()) {
            case 38:
                //one of
                answerString = "\u2022 " + sharedFederalPreferences.getString("president", "No data; please update your State Settings.");

                // display answer
                for_ExampleTV.setText(answerString);
                break;
            case 62:
                //one of
                answerString = "\u2022 " + sharedStatePreferences.getString("capital", "No data; please update your State Settings.");

                // display answer
                for_ExampleTV.setText(answerString);
                break;

            case 29:
                //one of
                answerString = "\u2022 " + sharedStatePreferences.getString("representative", "No data; please update your State Settings.");

                // display answer
                for_ExampleTV.setText(answerString);
                break;

            case 23:

                // Card 23 shows two entries, senator1 and senator2, each on its own bullet line.
                answerString = "\u2022 " + sharedStatePreferences.getString("senator1", "No data; please update your State Settings.") + "\n" +
                        "\u2022 " + sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");

                // display answer
                for_ExampleTV.setText(answerString);
                break;

            case 61:

                answerString = "\u2022 " + sharedStatePreferences.getString("governor", "No data; please update your State Settings.");

                // display answer
                for_ExampleTV.setText(answerString);
                break;

            case 30:
                //one of
                answerString = "\u2022 " + sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");

                // display answer
                for_ExampleTV.setText(answerString);
                break;

            case 39:
                //one of
                answerString = "\u2022 " + sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");

                // display answer
                for_ExampleTV.setText(answerString);
                break;

            case 57:
                //one of
                answerString = "\u2022" + sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");

                // display answer
                for_ExampleTV.setText(answerString);
                break;

            default:
                // Pairs each English answer with the Spanish answer at the same index, so the
                // Spanish array must have at least as many entries. With two answers, the text is
                // bullet, English, Spanish and a blank line, twice.
                for (int i = 0; i < answerStringArray.length; i++) {
                    answerString = answerString + "\u2022 " + answerStringArray[i] + "\n" + answerStringArraySpanish[i] + "\n\n";
                }
                // display English and Spanish answers
                for_ExampleTV.setText(answerString);
                break;
        }
    }

    /**
     * Builds [1, 2, ..., count]. With a count of zero the list is empty, and the first
     * updateQuestion call throws.
     */
    private ArrayList<Integer> questionNumbersList() {
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 1; i <= myDbHelper.getFlashCardDBCount(); i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Plays mAudioFiles[counter] for the card held in flashCardsDBNew. From the completion step it
     * replays that item while repeatCounter is below repeatTimes, or else resets repeatCounter,
     * advances counter and continues with the next card. With repeatTimes 2 each item plays three
     * times: repeatCounter goes 0, 1, 2, and the third completion advances. When counter reaches
     * the list size, playback ends through finishPlayback.
     */
    public void playAll(final Context context, final ArrayList<Integer> mAudioFiles, final int repeatTimes) {
        final int size = mAudioFiles.size();
        Log.v("wzend ", String.valueOf(size));
        Log.v("wzcounter ", String.valueOf(counter));
        // Guards the end of the list; an empty list also lands here and goes straight to
        // finishPlayback.
        if (counter < size) {
            if (isSpecialCase(flashCardsDBNew.getID())) {
                // Answers that depend on the user's settings are spoken via TTS after the recorded question
                final int playTTSDelay;
                final String toSpeak;
                final int qID = flashCardsDBNew.getID();
                String toSpeakString, prefixString;
                // Zero-pads the card ID to three digits to form the audio key: ID 23 gives
                // "znew_023", and ID 7 would give "znew_007".
                if (qID<10) prefixString = "00";
                else if (qID >= 100) prefixString = "";
                else prefixString = "0";
                toSpeakString = "znew_" + prefixString + flashCardsDBNew.getID();
                String stopTimeString = toSpeakString + "q";
                // The stop-time lookup key appends "q", for example "znew_023q"; the value is 0
                // when nothing is stored.
                final int stopTimeInt = audioDataSharedPreferences.getInt(stopTimeString, 0);

                switch(flashCardsDBNew.getID()){
                    case 23:
                        // Joins the two senator names with a period, so the speech pauses between
                        // them.
                        toSpeak = sharedStatePreferences.getString("senator1", "No data; please update your State Settings.") + "." +
                                sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                        break;

                    case 29:
                        toSpeak = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                        break;

                    case 30:
                        toSpeak = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");

                        break;

                    case 38:
                        toSpeak = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");

                        break;

                    case 39:
                        toSpeak = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");

                        break;

                    case 57:
                        toSpeak = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");

                        break;

                    case 61:
                        toSpeak = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");

                        break;

                    case 62:
                        toSpeak = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                        break;

                    default:
                        toSpeak = "";

                }

                final int audioResId = mAudioFiles.get(counter);
                // The 1000 ms delay is applied before the item is handed to AudioPlayer.
                playTTSDelay = 1000;
                // The Runnable passed here holds the same repeat-or-advance logic as the
                // MediaPlayer branch; once the cap is reached it makes no further call.
                handler.postDelayed(() -> mAudioPlayer.playWithStopTimeWithDelay(context, audioResId, stopTimeInt, toSpeak, new Runnable() {

                                            public void run() {
                                                if (repeatCounter < repeatTimes) {
                                                    repeatCounter++;
                                                    playAll(context, mAudioFiles, repeatTimes);
                                                } else {
                                                    repeatCounter = 0;
                                                    counter++;

                                                    // Recomputed from the seek bar, which is hidden
                                                    // during playback, so its progress stays as it was
                                                    // when Play was pressed.
                                                    seekbarWithCounter = counter + seekBar_questionNumber.getProgress();


                                                    if (seekbarWithCounter < 128) {

                                                        updateQuestion(seekbarWithCounter);
                                                        playAll(context, mAudioFiles, repeatTimes);

                                                    }
                                                }
                                            }
                                        }
                ), playTTSDelay);
            } else {
                // Each item gets a fresh MediaPlayer, created from the raw resource id at the
                // current counter; a player still held, such as a paused one, is released first.
                stop();
                mPlayer = MediaPlayer.create(context, mAudioFiles.get(counter));

                mPlayer.start();

                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    public void onCompletion(MediaPlayer mp) {
                        // Releases the finished player before the next call creates another, so
                        // only one is held at a time.
                        stop();
                        if (repeatCounter < repeatTimes) {
                            repeatCounter++;
                            playAll(context, mAudioFiles, repeatTimes);
                        } else {
                            repeatCounter = 0;
                            counter++;

                            seekbarWithCounter = counter + seekBar_questionNumber.getProgress();


                            // The cap is checked here too, so playback ends at position 128 even
                            // if the audio list is longer.
                            if (seekbarWithCounter < 128) {

                                updateQuestion(seekbarWithCounter);
                                playAll(context, mAudioFiles, repeatTimes);

                            } else {

                                finishPlayback();
                            }
                        }
                    }

                });
            }
        } else {finishPlayback(); }
    }

    /**
     * Resets the counters so a later Play starts from the seek-bar position. It then opens the
     * finish screen, marked with TESTMODE "Listen", through the interstitial when one is loaded.
     */
    private void finishPlayback() {

        counter = 0;
        repeatCounter = 0;
        btn_pause.setVisibility(View.GONE);

        finishIntent = new Intent(ListenOnlyNew.this, FinishMenuScreen.class);
        finishIntent.putExtra("score",String.valueOf(score));
        finishIntent.putExtra("questionTotal",String.valueOf(questionLength));
        finishIntent.putExtra("TESTMODE","Listen");
        showInterstitial(finishIntent);


    }

    public int getRawResourceId(String res){
        // Looks up a raw resource by name in this package; it returns 0 when the name has no
        // match.
        return getResources().getIdentifier(res,"raw", getPackageName());
    }

    /**
     * Releases the MediaPlayer and stops the audio player and any pending special-card start.
     */
    public void stop() {
        // The null check and the nulling make stop() repeatable, since onPause, Stop and each
        // completion may all call it.
        if(mPlayer!=null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
        handler.removeCallbacksAndMessages(null);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is still null if loadBanner never ran, for example when the activity closes
        // before the posted Runnable executes.
        if (adView != null) {
            adView.destroy();
        }



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops all playback and resets the buttons, so returning shows
        // Play.
        stop();
        btn_pause.setVisibility(View.GONE);
        btn_play.setVisibility(View.VISIBLE);



        // Pauses the banner while the screen is not visible; onResume resumes it.
        if (adView != null) {
            adView.pause();
        }
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }



    /**
     * Lists the card IDs whose answers are read from state or federal preferences; it must stay in
     * step with the switch cases in updateQuestion and playAll.
     */
    private boolean isSpecialCase(int k){
        if (k==23 || k==29 || k==30 || k==38 || k==39 ||
                k==57 || k==61 || k==62) {
            return  true;
        } else {
            return false;
        }
    }
}
