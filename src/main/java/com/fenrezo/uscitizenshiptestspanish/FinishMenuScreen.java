/*
 * Shows how a study or test screen ended. The screens pass the String extras score and
 * questionTotal, and TESTMODE ("Cramming", "Listen", "Flashcards", "Starred") when they are not
 * the review or random test. The score is drawn as a percentage ring with a pass or fail line (60 %
 * passes, as in the civics test). Retry opens the same screen again for the exam version saved by
 * the menu, home returns to the menu and rate us opens the rating dialog.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrezo.uscitizenshiptestspanish.newtest.DMVActivityNew;
import com.fenrezo.uscitizenshiptestspanish.newtest.FlashCardsNew;
import com.fenrezo.uscitizenshiptestspanish.newtest.ListenOnlyNew;
import com.fenrezo.uscitizenshiptestspanish.newtest.MyDialogFragmentNew;
import com.fenrezo.uscitizenshiptestspanish.newtest.StarredCardsNew;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class FinishMenuScreen extends AppCompatActivity {

    private static final float PASSING_PERCENT = 60;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.finish_menu);

        String score = getIntent().getStringExtra("score");
        String questionTotal = getIntent().getStringExtra("questionTotal");
        final String testMode = getIntent().getStringExtra("TESTMODE");

        float percent = 100f * Integer.parseInt(score) / Integer.parseInt(questionTotal);
        CircularProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.animateProgress(percent);

        TextView passingText = findViewById(R.id.passing_requirements_textview);
        passingText.setText(getString(R.string.score) + ": " + score + " / " + questionTotal + "\n"
                + (percent >= PASSING_PERCENT ? "¡Aprobado!" : "No aprobado") + "\n"
                + getString(R.string.passing_score_is));

        ImageButton retry = findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(retryIntent(testMode, questionTotal));
                finish();
            }
        });

        ImageButton home = findViewById(R.id.homeDeveloper);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FinishMenuScreen.this, MainMenuScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        ImageButton rateUs = findViewById(R.id.rate_us);
        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialogFragmentNew dialogFragment = new MyDialogFragmentNew();
                dialogFragment.setArguments(new Bundle());
                dialogFragment.show(getSupportFragmentManager(), "Rate Us");
            }
        });

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.finish_banner_id));
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        adContainerView.addView(adView);
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The screen that sent this result, for the exam version the menu's spinner has saved
     * (position 0, or nothing saved yet, is the 2025 exam), with the extras it reads: TESTMODE in
     * the menu's spelling and the saved state.
     */
    private Intent retryIntent(String testMode, String questionTotal) {
        boolean is2025 = getSharedPreferences("FileName", MODE_PRIVATE).getInt("userTestVersion", -1) <= 0;
        Intent intent;
        String mode = "ALL";
        if ("Cramming".equals(testMode)) {
            intent = new Intent(this, is2025 ? DMVActivityNew.class : AllAnswersReview.class);
            mode = "CRAMMING";
        } else if ("Listen".equals(testMode)) {
            intent = new Intent(this, is2025 ? ListenOnlyNew.class : ListenOnly.class);
        } else if ("Flashcards".equals(testMode)) {
            intent = new Intent(this, is2025 ? FlashCardsNew.class : FlashCards.class);
        } else if ("Starred".equals(testMode)) {
            intent = new Intent(this, is2025 ? StarredCardsNew.class : StarredCards.class);
        } else {
            intent = new Intent(this, is2025 ? DMVActivityNew.class : DMVActivity.class);
            if ("20".equals(questionTotal)) {
                mode = "TEST20";
            }
        }
        SharedPreferences settings = getSharedPreferences("MyStatePreferences", MODE_PRIVATE);
        intent.putExtra("TESTMODE", mode);
        intent.putExtra("myStateIs", settings.getString("state", ""));
        return intent;
    }

    @Override
    public void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
}
