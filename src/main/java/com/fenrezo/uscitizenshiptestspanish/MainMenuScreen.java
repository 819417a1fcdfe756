/*
 * Runs the app's main menu: each button starts a study, test or settings screen, picking the newer
 * or older activity by comparing the spinner's chosen label with the first civics_versions entry,
 * and passes the saved state plus a TESTMODE extra. Navigation goes through showInterstitial,
 * which shows a preloaded full-screen ad first when one is ready and starts the stored intent once
 * the ad is dismissed. A single background thread prepares the database while the menu is already
 * usable. Buttons that need that database stay blocked until isDBReady is set on the main thread.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.fenrezo.uscitizenshiptestspanish.newtest.DMVActivityNew;
import com.fenrezo.uscitizenshiptestspanish.newtest.FlashCardsNew;
import com.fenrezo.uscitizenshiptestspanish.newtest.ListenOnlyNew;
import com.fenrezo.uscitizenshiptestspanish.newtest.StarredCardsNew;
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

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main Menu page.
 *
 */

public class MainMenuScreen extends AppCompatActivity {
    /**
     * myState is refreshed from preferences by every getMyState call. myTestVersion is set only by
     * the spinner listener, and every test button compares it against test2025.
     */
    String myState, myTestVersion;
    private Spinner spinnerTestVersion;
    /**
     * Built once in onCreate from the package name and sent as the text of the share intent.
     */
    private String GOOGLE_PLAY_URL;

    private AdView adView;
    private FrameLayout adContainerView;

    /**
     * Shared by the click handlers and the ad-dismissed callback: a click stores its target here,
     * and the callback starts whatever intent was stored last.
     */
    private Intent mNextScreenIntent;
    /**
     * Non-null only from a successful load until the ad is dismissed or fails to show.
     * showInterstitial uses this to choose between showing the ad and navigating directly.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Holds the label text of the first civics_versions entry, so the match holds only if the
     * spinner shows that same string.
     */
    private String test2025; //new version of the exam.

    // Run the database setup off the main thread and report back through the main-thread handler.
    private final ExecutorService myExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so that work posted from the database thread, such as setting
     * isDBReady, runs on the UI thread where the click handlers read it.
     */
    private final Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts false and is set true only after createDataBase returns. The flash card, starred and
     * listen-only buttons check it and show waitMsg until then.
     */
    private Boolean isDBReady = false;
    private final String waitMsg = "Please wait a few more seconds. App is still setting up now.";

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
     * by the rest of the activity.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so these two calls must stay
        // in this order.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_menu);

        GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=" + getPackageName();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        // Create the adContainerView value.
        adContainerView = findViewById(R.id.ad_view_container);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        // Load ads right away.
        loadInterstitialAd();

        Log.i("wei", "start db stuff.");

        // Calling the databaseSetupTask class
        databaseSetupTask(this);

        new AudioDataSharedPreferences(this).initializeData();


        // Applies the saved spinner position and installs the listener that fills in
        // myTestVersion.
        addTestVersionListenerOnSpinnerItemSelection();

        //new version of the exam.
        test2025 = getResources().getStringArray(R.array.civics_versions)[0];

        //the Review All Questions button
        ImageButton reviewButton = findViewById(R.id.start_review);
        reviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The review, random test and cramming buttons do not check isDBReady, unlike the
                // flash card, starred and listen-only buttons.
                if(myTestVersion.equals(test2025)) {
                    mNextScreenIntent = new Intent(MainMenuScreen.this, DMVActivityNew.class);
                } else {
                    mNextScreenIntent = new Intent(MainMenuScreen.this, DMVActivity.class);
                }

                // TESTMODE tells the target screen which mode to run: "ALL" for review, "TEST20"
                // for the random test and "CRAMMING" for the all-answers view.
                mNextScreenIntent.putExtra("TESTMODE", "ALL");
                mNextScreenIntent.putExtra("myStateIs", getMyState());
                showInterstitial(mNextScreenIntent);
            }
        });

        // the random test button
        ImageButton randomTestButton = findViewById(R.id.test_36);
        randomTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(myTestVersion.equals(test2025)) {
                    mNextScreenIntent = new Intent(MainMenuScreen.this, DMVActivityNew.class);
                } else {
                    mNextScreenIntent = new Intent(MainMenuScreen.this, DMVActivity.class);
                }

                mNextScreenIntent.putExtra("TESTMODE", "TEST20");
                mNextScreenIntent.putExtra("myStateIs", getMyState());
                showInterstitial(mNextScreenIntent);
            }
        });

        //the All Answers button (Cramming mode)
        ImageButton allAnswersButton = findViewById(R.id.all_answers);
        allAnswersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the newer version, cramming opens the same DMVActivityNew screen as review
                // and test, and only the "CRAMMING" extra sets it apart; the older version has its
                // own AllAnswersReview screen.
                if(myTestVersion.equals(test2025)) {
                    mNextScreenIntent = new Intent(MainMenuScreen.this, DMVActivityNew.class);
                } else{
                    mNextScreenIntent = new Intent(MainMenuScreen.this, AllAnswersReview.class);
                }

                mNextScreenIntent.putExtra("TESTMODE", "CRAMMING");
                mNextScreenIntent.putExtra("myStateIs", getMyState());
                showInterstitial(mNextScreenIntent);
            }
        });

        //the Flash Cards button
        ImageButton flashCardsButton = findViewById(R.id.flashcards);
        flashCardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these database-backed screens wait for setup. Tapping early shows a short
                // toast and does not navigate.
                if(isDBReady){
                    if(myTestVersion.equals(test2025)) {
                        mNextScreenIntent = new Intent(MainMenuScreen.this, FlashCardsNew.class);
                    } else {
                        mNextScreenIntent = new Intent(MainMenuScreen.this, FlashCards.class);
                    }

                    mNextScreenIntent.putExtra("TESTMODE", "ALL");
                    mNextScreenIntent.putExtra("myStateIs", getMyState());
                    showInterstitial(mNextScreenIntent);
                } else {
                    Toast.makeText(MainMenuScreen.this, waitMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });


        //the Starred Question button
        ImageButton starredButton = findViewById(R.id.starred);
        starredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDBReady){
                    if(myTestVersion.equals(test2025)) {
                        mNextScreenIntent = new Intent(MainMenuScreen.this, StarredCardsNew.class);
                    } else {
                        mNextScreenIntent = new Intent(MainMenuScreen.this, StarredCards.class);
                    }
                    mNextScreenIntent.putExtra("TESTMODE", "ALL");
                    mNextScreenIntent.putExtra("myStateIs", getMyState());
                    showInterstitial(mNextScreenIntent);
                } else {
                    Toast.makeText(MainMenuScreen.this, waitMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //the Help button
        ImageButton helpButton = findViewById(R.id.help);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String helpMsg = "TARJETAS - " +
                        "Las respuestas están ocultas hasta que las reveas.\n\n" +
                        "ESTRELLA - " +
                        "Al hacer clic en el botón de estrella, " +
                        "la pregunta se guardará aquí.\n\n" +
                        "ENTREVISTA - " +
                        "10 preguntas de opción múltiple elegidas al azar. " +
                        "Debe responder correctamente 6 de cada 10 (60%) " +
                        "preguntas para aprobar el examen de educación cívica.\n\n" +
                        "REPASAR - Todas las preguntas son elegidas al azar.\n\n" +
                        "ATIBORRAR - " +
                        "Todas las respuestas de las preguntas de opción múltiple se muestran.\n\n" +
                        "ESCUCHA - " +
                        "Reproducir todos los archivos de audio de preguntas y respuestas.\n\n" +
                        "COMPARTIR - " +
                        "Por favor, comparta nuestra aplicación con sus amigos " +
                        "y familiares. :)\n\n" +
                        "\n**Esta aplicación no está afiliada a ninguna agencia gubernamental. " +
                        "Los materiales de prueba disponibles públicamente " +
                        "provienen del sitio web (https://www.uscis.gov).";

                // Uses the same dialog helper as the rest of the screen; the text is fixed and
                // does not depend on the test version.
                showMessage("Ayuda", helpMsg);
            }
        });


        //listen only
        ImageButton listenOnlyButton = findViewById(R.id.listenOnly);
        listenOnlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDBReady){
                    if(myTestVersion.equals(test2025)) {
                        mNextScreenIntent = new Intent(MainMenuScreen.this, ListenOnlyNew.class);
                    } else {
                        mNextScreenIntent = new Intent(MainMenuScreen.this, ListenOnly.class);
                    }

                    mNextScreenIntent.putExtra("TESTMODE", "ALL");
                    mNextScreenIntent.putExtra("myStateIs", getMyState());
                    showInterstitial(mNextScreenIntent);
                } else {
                    Toast.makeText(MainMenuScreen.this, waitMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });


        //the share to social button
        ImageButton shareButton = findViewById(R.id.facebook_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a system chooser rather than a specific app, so any app that accepts
                // plain-text sends can share the store link.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                sendIntent.putExtra(Intent.EXTRA_TEXT, GOOGLE_PLAY_URL);
                sendIntent.putExtra(Intent.EXTRA_TITLE, "Hey, I want to share this nice app with you. Take a look!");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share app link using"));
            }
        });

        /*****the below button opens state settings****/
        Button openState = findViewById(R.id.btn_state_settings);
        openState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries no extras, unlike the study screens, but still goes through the
                // interstitial path.
                mNextScreenIntent = new Intent(MainMenuScreen.this, StateSettings.class);
                showInterstitial(mNextScreenIntent);
            }
        });
    }

    /**
     * Runs only from the post in onCreate, so adView stays null until after the first layout pass.
     */
    private void loadBanner() {
        // Create the banner view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.menu_banner_id));

        // Clears the container before adding the view, so a second call replaces the banner
        // instead of stacking another one.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();

        //Set the adSize before loading an ad.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the width from pixels to density-independent units for the adaptive size. For
        // example, 1080 px at density 2.75 gives 392.7, which is truncated to 392.
        int adWidth = (int) (adWidthPixels / density);

        // We are using adaptive banners of anchored type, this will set the height automatically.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //start loading interstitial in advance
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous. Until onAdLoaded runs, mInterstitialAd stays null and every
        // navigation goes straight to the target screen.
        InterstitialAd.load(this, getString(R.string.menu_inter_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("ContentValues", "onAdLoaded");

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Navigation after an ad happens only here, using the intent the
                                // last click stored.
                                startActivity(mNextScreenIntent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");

                                // Navigation does not happen in this case. Because the reference
                                // is cleared, the next tap goes straight to the target screen and
                                // starts a new load.
                                Toast.makeText(MainMenuScreen.this, "An error occurred. Please try again.", Toast.LENGTH_SHORT).show();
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
                        Log.i("ContentValues", loadAdError.getMessage());
                        // A failed load leaves navigation direct. Another load is tried only when
                        // startTheIntent next runs.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * The intent argument is used only when no ad is ready. When an ad is shown, the dismiss
     * callback starts mNextScreenIntent instead, which every caller sets just before calling here.
     */
    private void showInterstitial(Intent intent) {
        // Show the ad if it's ready. Otherwise go straight to the next screen and reload the ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            startTheIntent(intent);
        }
    }

    private void startTheIntent(Intent intent) {
        // This is the only place that reloads after an ad has been used. For example, the first
        // tap shows an ad and the dismissal clears it, the second tap navigates directly and
        // starts a load, and the third tap can show the new ad.
        if (mInterstitialAd == null) {
            loadInterstitialAd();
        }
        startActivity(intent);
    }



    private void addTestVersionListenerOnSpinnerItemSelection() {
        spinnerTestVersion = findViewById(R.id.spinner_testversion);

        // Stores the spinner position, not its label, so reordering the spinner entries changes
        // which version a saved number points to; -1 means nothing has been saved yet.
        SharedPreferences settings = getSharedPreferences("FileName", Context.MODE_PRIVATE);
        int tVersion = settings.getInt("userTestVersion", -1);

        if (tVersion != -1) {
            spinnerTestVersion.setSelection(tVersion);
        } else {
            spinnerTestVersion.setSelection(0);
        }

        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The listener is attached after setSelection, so the first callback reports the
                // restored position and sets myTestVersion from it.
                myTestVersion = parent.getItemAtPosition(pos).toString();

                int versionPos = spinnerTestVersion.getSelectedItemPosition();

                SharedPreferences settings = getSharedPreferences("FileName", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("userTestVersion", versionPos);
                // commit writes synchronously on the UI thread, so the saved position is on disk
                // before this returns.
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };

        spinnerTestVersion.setOnItemSelectedListener(listener);
    }



    @SuppressWarnings("deprecation")
    public void showMessage(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog can also be closed with back or an outside tap. The positive button has no
        // action beyond closing it.
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("De acuerdo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    private void databaseSetupTask(Context context) {

        // The single-thread executor runs this setup in order, off the UI thread.
        // DatabaseHelper.getInstance receives the activity as its context.
        myExecutor.execute(() -> {
            //Background work here
            DatabaseHelper myDB = DatabaseHelper.getInstance(context);

            try {
                myDB.createDataBase();
            } catch (IOException e) {
                // Turns the checked IOException into an Error on the worker thread. The post below
                // is then skipped, so isDBReady stays false and the gated buttons keep showing
                // waitMsg.
                throw new Error("Unable to create database");
            }

            // Hands the result back through the main-thread handler, so the flag changes on the
            // same thread that reads it in the click handlers.
            myHandler.post(() -> {
                isDBReady = true;
                //UI Thread work here
            });
        });
    }


    @Override
    public void onPause() {
        // These null checks cover lifecycle calls that arrive before the posted loadBanner has
        // created the banner.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        myExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Reads the saved state on every call, so changes made in StateSettings are picked up on the
     * next navigation. Falls back to an empty string when nothing is stored and also caches the
     * value in myState.
     */
    private String getMyState() {
        SharedPreferences settings = getSharedPreferences("MyStatePreferences", Context.MODE_PRIVATE);
        myState = settings.getString("state", "");
        Log.v("Wz", myState);
        return myState;
    }
}
