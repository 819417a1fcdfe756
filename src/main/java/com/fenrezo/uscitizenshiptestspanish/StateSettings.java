/*
 * Runs a settings screen where the user loads, edits and saves the names of state and federal
 * officials. On start it reads previously downloaded JSON through JSONDownloader, wires the state
 * spinner to that data, fills the federal fields, and then lays the user's saved values over them.
 * The download button fetches and unpacks both datasets again, and each success callback moves to
 * the UI thread to rebuild the spinner listener or refill the federal fields. Picking a state
 * fills the state fields and a sorted representative dropdown. The save button writes whatever the
 * text fields hold to two SharedPreferences files, and a banner ad is loaded once the layout has
 * been posted.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.List;

public class StateSettings extends AppCompatActivity {

    /**
     * All view fields are bound in onCreate before any listener or loader uses them, and every
     * later method assumes they are non-null.
     */
    Button downloadDataBtn;
    Button findRepresentativeBtn;
    Button saveCustomDataBtn;
    Button cancelStateDataBtn;
    ImageButton helpBtn;

    Spinner stateSpinner;
    EditText stateNameEditText;
    EditText capitalEditText;
    EditText governorEditText;
    EditText senator1EditText;
    EditText senator2EditText;
    Spinner representativesSpinner;
    EditText representativeEditText;
    EditText presidentEditText;
    EditText vicePresidentEditText;
    EditText politicalPartyEditText;
    EditText speakerOfHouseEditText;
    EditText chiefJusticeEditText;
    EditText justiceTotalEditText;

    // The dataServer system property points both downloads at another server, such as the
    // stand-in in stubs/dataserver.
    String dataServer = System.getProperty("dataServer", "https://data.example/sdata/");

    /**
     * Each dataset has a source URL, a preferences file name and a JSON key; the download and the
     * later reads pass the same file name and key pair to JSONDownloader.
     */
    String state_url = dataServer + "merged.zip";
    String state_fileName = "stateDataSharedPref";
    String state_jsonKeyName = "statejsonData";
    String password = "ZIP_PASSWORD_PLACEHOLDER";

    /**
     * The federal download reuses the password field declared above; only its URL, file name and
     * key differ from the state dataset.
     */
    String federal_url = dataServer + "f_merged.zip";
    String federal_fileName = "federalDataSharedPref";
    String federal_jsonKeyName = "federaljsonData";

    /**
     * Holds the last item picked in the representatives spinner; the same text is copied into
     * representativeEditText, and that field is what gets saved.
     */
    String selectedRepresentative;

    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features can only be requested
        // before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.state_settings);

        // The empty listener ignores completion, so the banner request below does not wait for SDK
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.ad_view_container);
        // Posting defers loadBanner to a later pass of the UI message queue, after onCreate has
        // returned and the container is in the view hierarchy.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });

        downloadDataBtn = findViewById(R.id.download_state_data_button);
        findRepresentativeBtn = findViewById(R.id.find_representatives_button);
        saveCustomDataBtn = findViewById(R.id.saveStateDataButton);
        cancelStateDataBtn = findViewById(R.id.cancelStateDataButton);

        stateSpinner = findViewById(R.id.spinner_state);
        stateNameEditText = findViewById(R.id.state_name_value_edittext);
        capitalEditText = findViewById(R.id.capital_value_edittext);
        governorEditText = findViewById(R.id.governor_value_edittext);
        senator1EditText = findViewById(R.id.senator1_value_edittext);
        senator2EditText = findViewById(R.id.senator2_value_edittext);
        representativesSpinner = findViewById(R.id.spinner_representatives);
        representativeEditText = findViewById(R.id.edit_representatives);

        presidentEditText = findViewById(R.id.president_name_value_edittext);
        politicalPartyEditText = findViewById(R.id.political_party_value_edittext);
        vicePresidentEditText = findViewById(R.id.vicepresident_name_value_edittext);
        speakerOfHouseEditText = findViewById(R.id.speaker_value_edittext);
        chiefJusticeEditText = findViewById(R.id.chiefjustice_value_edittext);
        justiceTotalEditText = findViewById(R.id.justice_total_value_edittext);

        helpBtn= findViewById(R.id.settings_help_button);

        // Create an ArrayAdapter using a string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.state_arrays, R.layout.spinner_dropdown_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Apply the adapter to the spinner
        stateSpinner.setAdapter(adapter);

        // Download the state and federal data
        downloadDataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both downloads start independently, each shows its own toast, and their
                // callbacks may arrive in either order.
                downloadStateData();
                downloadFederalData();
            }
        });

        // Find your state representative
        findRepresentativeBtn.setOnClickListener(view -> {
            Uri page = Uri.parse("https://www.house.gov/representatives");
            Intent intent = new Intent(Intent.ACTION_VIEW, page);
            // resolveActivity returns null when no installed app can open the page, and skipping
            // startActivity then avoids an ActivityNotFoundException.
            if(intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        });
        // Load existing preferences
        getExistingStateData();

        // Save custom preferences
        saveCustomDataBtn.setOnClickListener(view -> {
            // State values are written before federal ones, each to its own preferences file;
            // apply() updates memory at once and writes to disk in the background, so the toast
            // appears immediately.
            saveStateValues();
            saveFederalValues();
            Toast.makeText(StateSettings.this, "¡Cambios guardados!", Toast.LENGTH_SHORT).show();
        });

        //Cancel saving custom preferences
        cancelStateDataBtn.setOnClickListener(view -> finish());

        // showHelpMessage passes this text through Html.fromHtml, so the <br /> and <b> tags show
        // as line breaks and bold text.
        helpBtn.setOnClickListener(view -> showHelpMessage("Instructions",
                "Steps to update the State & Federal data.<br /><br /><b>Step 1:</b> Press the 'DOWNLOAD NOW' button to download the latest datasets from the server.<br /><br /><b>Step 2:</b> Choose your state and the corresponding government officials will be populated in the text fields.<br /><br /><b>Step 3:</b> Choose your representative by clicking the 'FIND MY REPRESENTATIVE' button and look for your representative based on your zip code. (You must choose your state in Step 2 for the representatives dropdown menu to work.)<br /><br /><b>Step 4:</b> The Federal government officials should have been populated automatically.<br /><br /><b>Step 5:</b> Click on the 'SAVE' button to save all the changes.<br /><br /><br /><b>Note:</b> If State/Federal datasets are outdated or incorrect, you can enter your own changes manually by editing any of the text fields and then save the changes. The newly saved data will be used in the questions.<br />If the datasets are unavailable, please try again in a few minutes."));

    }

    private void loadBanner() {
        // Create the banner view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.state_settings_banner_id));
        // Clearing the container first keeps only one banner in it if loadBanner ever runs again.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        // The size must be set before loadAd is called, and it is computed from the current screen
        // width.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();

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

        // Converts physical pixels to density-independent units. For example, 1080 px at density
        // 2.625 gives 411.43, which the cast truncates to 411.
        int adWidth = (int) (widthPixels / density);

        // Return the ad size.

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each stored dataset is applied only when the downloader returns non-null, so with nothing
     * downloaded the spinner gets no listener and the federal fields stay as laid out. Saved user
     * values load last, so they take precedence over downloaded ones.
     */
    private void getExistingStateData() {

        JSONDownloader jsonDownloader = new JSONDownloader(StateSettings.this);
        if (jsonDownloader.getStoredStateOfficialData(state_fileName, state_jsonKeyName) != null) {
            setupStateSpinner(jsonDownloader.getStoredStateOfficialData(state_fileName, state_jsonKeyName));
        }
        if (jsonDownloader.getStoredFederalOfficialData(federal_fileName, federal_jsonKeyName) != null) {
            setupFederalOfficials(jsonDownloader.getStoredFederalOfficialData(federal_fileName, federal_jsonKeyName));
        }

        // Saved State Values
        loadSavedStateValues();

        // Saved Federal Values
        loadSavedFederalValues();
    }

    private void downloadStateData() {

        JSONDownloader jsonDownloader = new JSONDownloader(StateSettings.this);
        jsonDownloader.downloadAndProcessZipFile(state_url, state_fileName, password, state_jsonKeyName, new JSONDownloader.ZipDownloadCallback() {
            @Override
            public void onSuccess(String fileName, String key, String result) {

                Log.d("JSONDownloader", "JSON successfully processed: " + result);

                runOnUiThread(() -> {
                            Toast.makeText(StateSettings.this, "State data downloaded successfully.", Toast.LENGTH_SHORT).show();
                            // Re-reads the freshly stored data using the fileName reported by the
                            // callback and installs a new spinner listener; the state fields
                            // change only when the spinner next reports a selection.
                            setupStateSpinner(jsonDownloader.getStoredStateOfficialData(fileName, state_jsonKeyName));
                        }
                );

            }

            @Override
            public void onFailure(String error) {
                Log.e("JSONDownloader", "Error: " + error);
                runOnUiThread(() ->
                        Toast.makeText(StateSettings.this, "Error; unable to downloaded State data.", Toast.LENGTH_SHORT).show()
                );

            }
        });
    }

    // Fill the state fields and representatives list from the selected state's data
    private void setupStateSpinner(List<StateData> stateDataList) {
        // Only installs a selection listener and changes no field by itself. The listener closes
        // over stateDataList, so a later download replaces both the listener and the list it
        // reads.
        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position 0 is not a state, so positions 1 to size map to list indices 0
                // to size-1. For example, position 3 reads stateDataList.get(2), and any other
                // position takes the clearing branch.
                if (position > 0 && position <= stateDataList.size()) { // If a state is selected


                    StateData selectedState = stateDataList.get(position - 1); // Subtract 1 for "Select State"

                    List<String> representatives = selectedState.getRepresentatives();

                    // Sorts the returned list in place into natural String order before it becomes
                    // the adapter's backing list, so the dropdown shows names alphabetically.
                    Collections.sort(representatives);
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(StateSettings.this, android.R.layout.simple_spinner_item, representatives);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    representativesSpinner.setAdapter(adapter);
                    // A new representative listener is attached each time a state is chosen, and
                    // picking a name copies it into the editable field that saveStateValues
                    // stores.
                    representativesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            selectedRepresentative = (String) adapterView.getSelectedItem(); // Get the selected representative
                            representativeEditText.setText(selectedRepresentative);
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                            // Do Nothing
                        }
                    });

                    // The state name comes from the spinner entry's own text, not from StateData,
                    // and falls back to a placeholder when that text is empty.
                    String state = (String) parent.getSelectedItem();
                    stateNameEditText.setText(state.isEmpty() ? "No state" : state);

                    List<String> capital = selectedState.getCapital();
                    capitalEditText.setText(capital.isEmpty() ? "No capital" : capital.get(0));

                    List<String> governor = selectedState.getGovernor();
                    governorEditText.setText(governor.isEmpty() ? "No governor" : governor.get(0));

                    List<String> senators = selectedState.getSenators();

                    //Technically there should always be 2 senators, but just in case it could only be 1 or none
                    senator1EditText.setText(senators.isEmpty() ? "No senators" : senators.get(0));
                    // With a list of size 1, senator1 shows that name and senator2 shows the
                    // placeholder; with an empty list, both fields show it.
                    senator2EditText.setText(senators.size() < 2 ? "No senators" : senators.get(1));

                } else {
                    // No state selected or invalid position, clear the editText
                    stateNameEditText.setText("");
                    // Clearing first and then reloading saved values means that going back to
                    // position 0 shows the user's last saved state entries, or blanks if none were
                    // saved.
                    capitalEditText.setText("");
                    governorEditText.setText("");
                    senator1EditText.setText("");
                    senator2EditText.setText("");
                    representativeEditText.setText("");
                    representativesSpinner.setAdapter(null);

                    //Reload User Entered Values
                    loadSavedStateValues();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // When the spinner reports no selection, the representative dropdown is emptied
                // and only the governor field shows a prompt; the other fields keep their text.
                representativesSpinner.setAdapter(null); // Clear the representatives spinner
                governorEditText.setText("No state selected"); // Change the initial text
            }
        });
    }

    // Store User Entered State Data to Override Data Download
    private void saveStateValues() {
        // Stores the text exactly as shown, including placeholders such as "No capital" if the
        // user left them in the field.
        SharedPreferences sharedPreferences = getSharedPreferences("MyStatePreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("state", this.stateNameEditText.getText().toString());
        editor.putString("capital", this.capitalEditText.getText().toString());
        editor.putString("governor", this.governorEditText.getText().toString());
        editor.putString("senator1", this.senator1EditText.getText().toString());
        editor.putString("senator2", this.senator2EditText.getText().toString());
        editor.putString("representative", this.representativeEditText.getText().toString());

        // apply() makes the new values visible to later reads in this process at once, even before
        // the disk write finishes.
        editor.apply();
    }

    // Load Stored User Entered State Data
    private void loadSavedStateValues(){

        // Every key defaults to "", so with nothing saved all six state fields become blank.
        // Unlike the federal loader, this method always overwrites the fields.
        SharedPreferences sharedPreferences = getSharedPreferences("MyStatePreferences", MODE_PRIVATE);

        String state = sharedPreferences.getString("state", "");
        String capital = sharedPreferences.getString("capital", "");
        String governor = sharedPreferences.getString("governor", "");
        String senator1 = sharedPreferences.getString("senator1", "");
        String senator2 = sharedPreferences.getString("senator2", "");
        String representative = sharedPreferences.getString("representative", "");

        stateNameEditText.setText(state);
        capitalEditText.setText(capital);
        governorEditText.setText(governor);
        senator1EditText.setText(senator1);
        senator2EditText.setText(senator2);
        representativeEditText.setText(representative);

    }

    // Store User Entered Federal Data to Override Data Download
    private void saveFederalValues() {
        // Uses a separate preferences file from the state values, so the two loaders can read
        // their sets independently.
        SharedPreferences sharedPreferences = getSharedPreferences("MyFederalPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("president", this.presidentEditText.getText().toString());
        editor.putString("political_party", this.politicalPartyEditText.getText().toString());
        editor.putString("vice_president", this.vicePresidentEditText.getText().toString());
        editor.putString("speaker_of_the_house", this.speakerOfHouseEditText.getText().toString());
        editor.putString("chief_justice", this.chiefJusticeEditText.getText().toString());
        editor.putString("justice_total", this.justiceTotalEditText.getText().toString());

        editor.apply();
    }

    // Load Stored User Entered Federal Data
    private void loadSavedFederalValues(){

        SharedPreferences sharedPreferences = getSharedPreferences("MyFederalPreferences", MODE_PRIVATE);

        String president = sharedPreferences.getString("president", "");
        String politicalParty = sharedPreferences.getString("political_party", "");
        String vicePresident = sharedPreferences.getString("vice_president", "");
        String speakerOfTheHouse = sharedPreferences.getString("speaker_of_the_house", "");
        String chiefJustice = sharedPreferences.getString("chief_justice", "");
        String justiceTotal = sharedPreferences.getString("justice_total", "");

        // An empty saved president counts as nothing saved, so the downloaded federal values stay
        // in place. When it is set, all six fields are replaced, even by empty strings for keys
        // that were saved blank.
        if(!president.isEmpty()) {
            presidentEditText.setText(president);
            politicalPartyEditText.setText(politicalParty);
            vicePresidentEditText.setText(vicePresident);
            speakerOfHouseEditText.setText(speakerOfTheHouse);
            chiefJusticeEditText.setText(chiefJustice);
            justiceTotalEditText.setText(justiceTotal);
        }
    }

    private void downloadFederalData() {

        JSONDownloader jsonDownloader = new JSONDownloader(StateSettings.this);
        // Follows the same flow as downloadStateData, but for the federal URL, file name and key.
        jsonDownloader.downloadAndProcessZipFile(federal_url, federal_fileName, password, federal_jsonKeyName, new JSONDownloader.ZipDownloadCallback() {
            @Override
            public void onSuccess(String fileName, String key, String result) {

                Log.d("JSONDownloader", "JSON successfully processed: " + result);

                runOnUiThread(() -> {
                            Toast.makeText(StateSettings.this, "Federal data downloaded successfully.", Toast.LENGTH_SHORT).show();
                            // Refills all six federal fields right away, which replaces any saved
                            // user values currently shown until the next load or save.
                            setupFederalOfficials(jsonDownloader.getStoredFederalOfficialData(fileName, federal_jsonKeyName));
                        }
                );

            }

            @Override
            public void onFailure(String error) {
                Log.e("JSONDownloader", "Error: " + error);
                runOnUiThread(() ->
                        Toast.makeText(StateSettings.this, "Error; unable to download Federal data.", Toast.LENGTH_SHORT).show()
                );

            }
        });
    }

    /**
     * Reads only the first FederalData entry, so the list must hold at least one element. Each
     * field takes the first string of its list, or a placeholder such as "No President" when that
     * list is empty.
     */
    private void  setupFederalOfficials(List<FederalData> federalDataList) {

        List<String> president = federalDataList.get(0).getPresident();
        presidentEditText.setText(president.isEmpty() ? "No President" : president.get(0));

        List<String> vicepresident = federalDataList.get(0).getVicepresident();
        vicePresidentEditText.setText(vicepresident.isEmpty() ? "No Vice President" : vicepresident.get(0));

        List<String> speakerofhouse = federalDataList.get(0).getSpeakerofhouse();
        speakerOfHouseEditText.setText(speakerofhouse.isEmpty() ? "No Speaker of the House" : speakerofhouse.get(0));

        List<String> chiefjustice = federalDataList.get(0).getChiefjustice();
        chiefJusticeEditText.setText(chiefjustice.isEmpty() ? "No Chief Justice" : chiefjustice.get(0));

        List<String> justicestotal = federalDataList.get(0).getJusticestotal();
        justiceTotalEditText.setText(justicestotal.isEmpty() ? "No Justice Total" : justicestotal.get(0));

        List<String> politicalparty = federalDataList.get(0).getPoliticalparty();
        politicalPartyEditText.setText(politicalparty.isEmpty() ? "No Political Party" : politicalparty.get(0));

    }

    /**
     * Builds a cancelable dialog that can be dismissed by tapping outside it or by the OK button.
     * The button listener can stay empty because a dialog button dismisses the dialog by itself.
     */
    private void showHelpMessage(String title, String message) {
        AlertDialog.Builder settings_help_alert = new AlertDialog.Builder(StateSettings.this);
        settings_help_alert.setCancelable(true);
        settings_help_alert.setTitle(title);
        settings_help_alert.setMessage(Html.fromHtml(message));
        settings_help_alert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {

                    }
                });
        settings_help_alert.show();
    }
}
