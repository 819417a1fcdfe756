/*
 * Runs a hands-free listening session that plays the recorded audio for a run of flash-card
 * questions, repeating each one a chosen number of times while the current question and its
 * answers show in two languages. Play reads the two seek bars and hides the setup controls. It
 * then builds a list of raw audio resource ids for every card at or above the chosen start and
 * hands that list to playAll. playAll moves through the list by calling itself from completion
 * callbacks, and uses the shared fields counter, repeatCounter and seekbarWithCounter to track its
 * position. Before each new card it calls updateQuestion to refresh the text. Cards whose answers
 * come from saved state and federal settings play through AudioPlayer with text passed along; all
 * other cards play through a MediaPlayer. When the run ends, finishPlayback opens
 * FinishMenuScreen, showing an interstitial ad first if one has loaded.
 */
package com.fenrezo.uscitizenshiptestspanish;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class ListenOnly extends Activity {

    private List<FlashCardsDB> allFlashCards;
    private int questionLength;
    private DatabaseOperator myDbHelper;
    private FlashCardsDB flashCardsDB;
    /**
     * Position in questionIndex of the question last shown by updateQuestion.
     */
    private int mCurrentIndex = 0;
    /**
     * Index into the audio list given to playAll. It survives Pause, so Play continues from here,
     * and only finishPlayback resets it to 0.
     */
    private int counter = 0;
    /**
     * Extra plays of the current item done so far. It counts up to repeatTimes and is then reset
     * to 0 for the next item.
     */
    private int repeatCounter = 0;
    /**
     * Never changed in this class; it is only sent as the "score" extra to the finish screen.
     */
    private int score = 100;
    /**
     * Read from the repeat seek bar when Play is pressed. A value of 0 plays each item once, and 2
     * plays it three times.
     */
    private int repeatTimes;
    private String mFlashCards_QuestionBank;
    private String mFlashCards_QuestionBankSpanish;
    private TextView ListenOnlyTV;
    private TextView for_ExampleTV;
    /**
     * Holds the numbers 1 to the card count in order, so position i holds card ID i + 1.
     */
    private ArrayList<Integer> questionIndex;
    private TextView displaySeekBarRepeating;
    private TextView displaySeekbarValue;
    private EditText repeatTimesET;
    String stringArrayToPrint;
    String[] answerStringArray;
    String[] answerStringArraySpanish;
    Button btn_play;
    Button btn_pause;
    Button btn_stop;
    SeekBar seekBar_repeat;
    SeekBar seekBar_questionNumber;
    /**
     * Absolute question position, computed as the start-bar progress plus counter. For example,
     * progress 4 (shown as "5") with counter 2 gives 6, so updateQuestion(6) shows "#7" and loads
     * card 7.
     */
    private int seekbarWithCounter;
    private TextView startingNumberText;
    /**
     * Card ID taken from questionIndex at the current position. The list is in order, so this is
     * always that position plus one.
     */
    private int randomIndex;
    /**
     * Shared with the interstitial's dismiss callback, which starts whatever intent was last
     * stored here. Every finish path sets this field before calling showInterstitial.
     */
    private Intent finishIntent;

    // AdMob Stuff
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the loaded interstitial, or null before loading finishes and after the ad has been
     * shown or has failed to show. showInterstitial uses this null check to choose between the ad
     * and going straight to the next screen.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    private SharedPreferences sharedStatePreferences;
    private SharedPreferences sharedFederalPreferences;

    private EnglishTtsManager ttsManager;
    /**
     * Plays the special-case tracks, which take a stop time and text to speak, through the shared
     * stop() and pause handling.
     */
    private AudioPlayer mAudioPlayer;
    /**
     * Plays regular tracks. A new player is created for each track and released by stop(), which
     * also sets this field to null.
     */
    private MediaPlayer mPlayer;
    /**
     * Supplies the per-track stop time read in playAll, keyed like "track_020q".
     */
    private AudioDataSharedPreferences audioDataSharedPreferences;
    /**
     * Holds the delayed start of each special-case track, so Pause and stop() can cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake so a long hands-free session is not cut off when the screen
        // would otherwise sleep.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView, or the platform throws, so this
        // order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.listen_only);
        mPlayer = new MediaPlayer();

        // Tools
        ttsManager = new EnglishTtsManager(this);
        mAudioPlayer = new AudioPlayer(this);
        audioDataSharedPreferences = new AudioDataSharedPreferences(this);


        // These two preference files hold the answers that depend on the user's state and on
        // current federal officeholders. updateQuestion and playAll both read them, with a
        // placeholder text for any key that is missing.
        sharedStatePreferences = getSharedPreferences("MyStatePreferences", Context.MODE_PRIVATE);
        sharedFederalPreferences = getSharedPreferences("MyFederalPreferences", Context.MODE_PRIVATE);

        // ADS INIT
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // ADS INIT END

        adContainerView = findViewById(R.id.ad_view_container);
        // Posted to a later pass of the UI thread so the banner is built after the layout has been
        // set up.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();

            }
        });

        // Full Screen Interstitial
        loadInterstitialAd();

        getIntent().getStringExtra("myStateIs");
        mPlayer.release();
        mPlayer = new MediaPlayer();

        startingNumberText = findViewById(R.id.startingNumberText);

        seekBar_questionNumber = findViewById(R.id.seekBar);
        displaySeekbarValue = findViewById(R.id.displaySeekBarValue);

        // Progress is 0-based, but the label shows progress + 1 so that the number matches
        // questions numbered from 1.
        seekBar_questionNumber.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                displaySeekbarValue.setText("" + (progress + 1));
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });

        // Displayed question and its answers
        ListenOnlyTV = findViewById(R.id.listen_onlyTV);
        for_ExampleTV = findViewById(R.id.for_ExampleTV);
        // Databasehelper
        myDbHelper = new DatabaseOperator(this);

        // Creates questionIndex based on the number of questions in DB
        questionIndex = questionNumbersList();

        // List object of whole database
        allFlashCards = myDbHelper.getAllFlashCards();

        // Counts total number of questions
        questionLength = myDbHelper.getFlashCardDBCount();

        seekBar_repeat = findViewById(R.id.seekbar_repeat);
        displaySeekBarRepeating = findViewById(R.id.displaySeekBarRepeat);

        // The label shows the raw progress, which is the number of extra plays after the first
        // one.
        seekBar_repeat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                displaySeekBarRepeating.setText("" + progress);
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });

        btn_play = findViewById(R.id.btn_play);
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a fresh start counter is 0. After Pause it keeps its value, so the run
                // continues at the same item, and that item starts over from the beginning because
                // playAll makes a new player.
                seekbarWithCounter = counter + seekBar_questionNumber.getProgress();
                repeatTimes = seekBar_repeat.getProgress();

                btn_pause.setVisibility(View.VISIBLE);
                btn_stop.setVisibility(View.VISIBLE);
                btn_play.setVisibility(View.GONE);

                // hides the setup controls
                seekBar_repeat.setVisibility(View.GONE);
                seekBar_questionNumber.setVisibility(View.GONE);
                displaySeekBarRepeating.setVisibility(View.GONE);
                displaySeekbarValue.setVisibility(View.GONE);
                startingNumberText.setVisibility(View.GONE);

                // Positions of 100 or more skip playback and go straight to the finish screen.
                if(seekbarWithCounter< 100){
                    updateQuestion(seekbarWithCounter);

                    // We need to create an arrayList of integer to be filled and iterated to populate the integer array in the method playAll
                     ArrayList<Integer> audioFiles = new ArrayList<>();
                    // Collects the audio of cards whose ID is at least the chosen start number, in
                    // the order getAllFlashCards returns them. With progress 9, card 10 becomes
                    // item 0, which matches seekbarWithCounter 9, where questionIndex.get(9) is
                    // 10.
                    for (FlashCardsDB fc : allFlashCards) {
                        if(fc.getID()>=(seekBar_questionNumber.getProgress()+1)){
                            audioFiles.add(getRawResourceId(fc.get_qaaudio()));
                        }
                    }
                    playAll(view.getContext(), audioFiles, repeatTimes);
                }else{
                    finishIntent = new Intent(ListenOnly.this, FinishMenuScreen.class);
                    finishIntent.putExtra("score", String.valueOf(score));
                    finishIntent.putExtra("questionTotal", String.valueOf(questionLength));
                    showInterstitial(finishIntent);
                }
            }
        });

        btn_pause = findViewById(R.id.btn_pause);
        btn_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses OR Stops
                handler.removeCallbacksAndMessages(null);
                if (mPlayer != null) {
                    mPlayer.pause();
                }
                if (mAudioPlayer != null) {
                    mAudioPlayer.pause();
                }
                // Enable buttons
                if(seekbarWithCounter<100){
                    btn_play.setVisibility(View.VISIBLE);
                    btn_pause.setVisibility(View.GONE);
                }else {
                    finishIntent = new Intent(ListenOnly.this, FinishMenuScreen.class);
                    finishIntent.putExtra("score", String.valueOf(score));
                    finishIntent.putExtra("questionTotal", String.valueOf(questionLength));
                    showInterstitial(finishIntent);
                }
            }
        });
        btn_stop = findViewById(R.id.btn_stop);
        btn_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases both players, then relaunches this activity with its own intent and
                // finishes this instance, which resets every field and seek bar. The no-animation
                // flag hides the swap.
                stop();

                // Restore to original settings
                    Intent intent = getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
            }
        });
    }

    // ADS
    private void loadBanner() {
        // Create a new ad view.
        adView = new AdView(this);
        // A fresh AdView is made on each call, and the container is emptied first so it holds only
        // one banner.
        adView.setAdUnitId(getString(R.string.listen_only_banner_id));

        // Replace ad container with new ad view.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // Calculate the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 2.625 gives 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * On success, stores the ad and attaches callbacks whose dismiss handler starts finishIntent.
     * On failure, clears the reference so showInterstitial falls back to starting the intent
     * directly.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.finish_inter_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                mInterstitialAd = null;

                                Log.d("TAG", "The ad was dismissed.");

                                // Relies on finishIntent having been set before show() was called.
                                startActivity(finishIntent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;

                                Log.d("TAG", "The ad failed to show.");

                                // The finish screen opens without the ad.
                                Toast.makeText(ListenOnly.this, "An error occurred. Please try again.", Toast.LENGTH_SHORT).show();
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
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    }
                });
    }


    private void showInterstitial(Intent intent) {

        // Show the ad if it's ready. Otherwise go straight on and reload the ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            startTheIntent(intent);

        }
    }

    private void startTheIntent(Intent intent) {

        // Requests a new ad when none is held, so that a later finish can show one.
        if(mInterstitialAd==null){
            loadInterstitialAd();
        }
        startActivity(intent);
    }

    /**
     * Precondition: currentIndex must be below the number of cards, or questionIndex.get throws.
     * The method fetches that card, shows its question in English and Spanish, and lists its
     * answers underneath.
     */
    public void updateQuestion(int currentIndex) {
        mCurrentIndex = currentIndex;

        randomIndex = questionIndex.get(currentIndex);
        Log.i(String.valueOf(mCurrentIndex), "randomIndex=" + randomIndex);
        Log.i("questionIndex", String.valueOf(questionIndex));

        flashCardsDB = myDbHelper.getFlashCard(randomIndex);
        mFlashCards_QuestionBank = flashCardsDB.getQuestion();
        mFlashCards_QuestionBankSpanish = flashCardsDB.getQuestionSpanish();

        // Shows the question in both languages
        ListenOnlyTV.setText("#" + (mCurrentIndex + 1) + ":" + mFlashCards_QuestionBank + "\n" + mFlashCards_QuestionBankSpanish);
        // answers to print below the question, as a string
        stringArrayToPrint = "";

        // Answers are stored as one string separated by "||". The pipes are escaped because |
        // means alternation in a regex, so "A||B" gives ["A", "B"].
        answerStringArray = flashCardsDB.getAnswers().split("\\|\\|");
        answerStringArraySpanish = flashCardsDB.getAnswersSpanish().split("\\|\\|");

        // Special cases take their answer from the saved state and federal settings
        switch (flashCardsDB.getID()) {
            case 20:
                stringArrayToPrint = "\u2022 " + sharedStatePreferences.getString("senator1", "No data; please update your State Settings.") + "\n" + "\u2022 " + sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                for_ExampleTV.setText(stringArrayToPrint);
                return;
            case 23:
                stringArrayToPrint = "\u2022 " + sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                for_ExampleTV.setText(stringArrayToPrint);
                return;
            case 28:
                stringArrayToPrint = "\u2022 " + sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                for_ExampleTV.setText(stringArrayToPrint);
                return;
            case 29:
                stringArrayToPrint = "\u2022 " + sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                for_ExampleTV.setText(stringArrayToPrint);
                return;
            case 39:
                stringArrayToPrint = "\u2022 " + sharedFederalPreferences.getString("justice_total", "No data; please update your State Settings.");
                for_ExampleTV.setText(stringArrayToPrint);
                return;
            case 40:
                stringArrayToPrint = "\u2022" + sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                for_ExampleTV.setText(stringArrayToPrint);
                return;
            case 43:
                stringArrayToPrint = "\u2022 " + sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                for_ExampleTV.setText(stringArrayToPrint);
                return;
            case 44:
                stringArrayToPrint = "\u2022 " + sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                for_ExampleTV.setText(stringArrayToPrint);
                return;
            case 46:
                stringArrayToPrint = "\u2022 " + sharedFederalPreferences.getString("political_party", "No data; please update your State Settings.");
                for_ExampleTV.setText(stringArrayToPrint);
                return;
            case 47:
                stringArrayToPrint = "\u2022 " + sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                for_ExampleTV.setText(stringArrayToPrint);
                return;
            default:
                // Each English answer is followed by the Spanish answer at the same index, with a
                // blank line between entries. The Spanish array must be at least as long as the
                // English one.
                for (int i = 0; i < answerStringArray.length; i++) {
                    stringArrayToPrint += "\u2022 " + answerStringArray[i] + "\n" + answerStringArraySpanish[i] + "\n" + "\n";
                }
        }
        for_ExampleTV.setText(stringArrayToPrint);
    }

    /**
     * With a count of 3 this returns [1, 2, 3], and with 0 it returns an empty list. The count is
     * queried again on every loop check.
     */
    private ArrayList<Integer> questionNumbersList() {

        ArrayList<Integer> questionNumber = new ArrayList<>();
        // Question numbers start at 1
        for (int i = 1; i <= myDbHelper.getFlashCardDBCount(); i++) {
            questionNumber.add(i);
        }
        return questionNumber;
    }

    /**
     * regionMatches returns false when either string is shorter than six characters.
     */
    static boolean fastCompare(String s1, String s2) {
        // compares the first six characters of both strings
        return s1.regionMatches(0, s2, 0, 6);
    }

    /**
     * Each call plays only the item at counter. The completion callback then either replays the
     * item or advances and calls this method again. With repeatTimes 2, repeatCounter goes 0, 1, 2
     * across three plays, then resets to 0 and counter increases.
     */
    public void playAll(final Context c, final ArrayList<Integer> mAudioFiles, final int repeatTimes) {

        // Discovers internal length of array
        int size = mAudioFiles.size();
        Log.v("wzend ", String.valueOf(size));
        Log.v("wzcounter ", String.valueOf(counter));
        // While the length of array is less than specified amount
        if (counter < size) {

            // The path is chosen from flashCardsDB, the card last loaded by updateQuestion, not
            // from the audio id at counter.
            if (isSpecialCase(flashCardsDB.getID())) {

                // IDs below 10 get a "00" pad, 100 gets none, and others get "0". For example, ID
                // 43 gives "track_043", and the key for the stop time is "track_043q".
                String rawUtteranceId = "track_" + (flashCardsDB.getID() < 10 ? "00" : (flashCardsDB.getID() == 100 ? "" : "0")) + flashCardsDB.getID();
                String rawUQID = rawUtteranceId + "q";
                // Falls back to 0 when no stop time has been saved for this track.
                int stopTime = audioDataSharedPreferences.getInt(rawUQID, 0);

                String utteranceToSpeak = "";
                int idSpecial = flashCardsDB.getID();
                // Uses the same keys and placeholder text as updateQuestion. Case 20 joins both
                // senators with ".".
                switch (idSpecial) {
                    case 20:
                        utteranceToSpeak = sharedStatePreferences.getString("senator1", "No data; please update your State Settings.") + "." + sharedStatePreferences.getString("senator2", "No data; please update your State Settings.");
                        break;
                    case 23:
                        utteranceToSpeak = sharedStatePreferences.getString("representative", "No data; please update your State Settings.");
                        break;
                    case 28:
                        utteranceToSpeak = sharedFederalPreferences.getString("president", "No data; please update your State Settings.");
                        break;
                    case 29:
                        utteranceToSpeak = sharedFederalPreferences.getString("vice_president", "No data; please update your State Settings.");
                        break;
                    case 39:
                        utteranceToSpeak = sharedFederalPreferences.getString("justice_total", "No data; please update your State Settings.");
                        break;
                    case 40:
                        utteranceToSpeak = sharedFederalPreferences.getString("chief_justice", "No data; please update your State Settings.");
                        break;
                    case 43:
                        utteranceToSpeak = sharedStatePreferences.getString("governor", "No data; please update your State Settings.");
                        break;
                    case 44:
                        utteranceToSpeak = sharedStatePreferences.getString("capital", "No data; please update your State Settings.");
                        break;
                    case 46:
                        utteranceToSpeak = sharedFederalPreferences.getString("political_party", "No data; please update your State Settings.");
                        break;
                    case 47:
                        utteranceToSpeak = sharedFederalPreferences.getString("speaker_of_the_house", "No data; please update your State Settings.");
                        break;
                }
                // Copied into an effectively final local because the lambda below can only capture
                // such variables.
                String tts = utteranceToSpeak;
                int audioResId = mAudioFiles.get(counter);

                // Runs on the main thread after a 1000 ms delay. The Runnable passed in decides
                // whether to repeat the item or move on.
                handler.postDelayed(() -> mAudioPlayer.playWithStopTimeWithDelay(c, audioResId, stopTime, tts, new Runnable() {
                    @Override
                    public void run() {
                        if (repeatCounter < repeatTimes) {
                            repeatCounter++;
                            playAll(c, mAudioFiles, repeatTimes);
                        } else {
                            repeatCounter = 0;
                            counter++; //Move on to the next question
                            seekbarWithCounter = counter + seekBar_questionNumber.getProgress();

                            // Make sure its not the last question
                            if(seekbarWithCounter< 100){
                                updateQuestion(seekbarWithCounter);
                                playAll(c, mAudioFiles, repeatTimes);
                            }
                        }
                    }
                }), 1000);
            } else {
                // A new player is created for each track; a player still held, such as a paused
                // one, is released first.
                stop();
                mPlayer = MediaPlayer.create(c, mAudioFiles.get(counter));
                mPlayer.start(); // no need to call prepare(); create() does that for you
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // Releases the finished player before the next create, so only one regular
                        // player exists at a time.
                        stop();

                        if (repeatCounter < repeatTimes) {
                            repeatCounter++;
                            playAll(c, mAudioFiles, repeatTimes);
                        } else {
                            repeatCounter = 0;
                            counter++; // counter holds current file number being played
                            seekbarWithCounter = counter + seekBar_questionNumber.getProgress();

                            if(seekbarWithCounter< 100){
                                updateQuestion(seekbarWithCounter);
                                playAll(c, mAudioFiles, repeatTimes);
                            }else {
                                finishPlayback();
                            }
                        }
                    }
                });
            }
        } else {
            // counter has reached the end of the audio list, so the session ends.
            finishPlayback();
        }
    }

        /**
         * Resets both counters so a later Play starts from the first item, and hides Pause. Only
         * this finish path adds the TESTMODE extra.
         */
        private void finishPlayback () {
            counter = 0;
            repeatCounter = 0;
            btn_pause.setVisibility(View.GONE);
            // bring up the finish page
            finishIntent = new Intent(ListenOnly.this, FinishMenuScreen.class);
            finishIntent.putExtra("score", String.valueOf(score));
            finishIntent.putExtra("questionTotal", String.valueOf(questionLength));
            finishIntent.putExtra("TESTMODE", "Listen");

            showInterstitial(finishIntent);
        }

        /**
         * Looks up a resource of type "raw" by name. getIdentifier returns 0 when no such resource
         * exists.
         */
        public int getRawResourceId (String name){
        return getResources().getIdentifier(name, "raw", getPackageName());
    }

        /**
         * Setting mPlayer to null after release makes the Pause handler's null check skip it,
         * since calling pause on a released player would throw.
         */
        public void stop () {
            if (mPlayer != null) {
                mPlayer.release(); // release the media player once you are done with it
                // otherwise it will continue to consume memory
                mPlayer = null;
            }
            if(mAudioPlayer != null){
                mAudioPlayer.stop();
            }
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onDestroy () {
            super.onDestroy();
            if (adView != null) {
                adView.destroy();
            }
        }

        @Override
        protected void onPause () {
            super.onPause();

            stop();

            btn_pause.setVisibility(View.GONE);
            btn_play.setVisibility(View.VISIBLE);

            if (adView != null) {
                adView.pause();
            }
        }

        @Override
        public void onResume () {
            super.onResume();

            if (adView != null) {
                adView.resume();
            }

        }

    /**
     * Must list the same IDs as the switches in updateQuestion and playAll. Adding a special
     * question means changing all three.
     */
    private boolean isSpecialCase(int id) {
        return id == 20 || id == 23 || id == 28 || id == 29 ||
                id == 39 || id == 40 || id == 43 || id == 44 ||
                id == 46 || id == 47;
    }
    }
