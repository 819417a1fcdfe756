/*
 * Shows the activity_dmv_new layout without a title bar and hands out the extras it was started
 * with: "TESTMODE" through getTestMode, which also logs it, and "myStateIs" through getState,
 * which also stores it in myStateIs.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.fenrezo.uscitizenshiptestspanish.R;

public class DMVActivityNew extends FragmentActivity {
    public String testMode = "";
    public String myStateIs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dmv_new);

    }

    public String getTestMode() {
        String testModeExtra = getIntent().getStringExtra("TESTMODE");
        Log.i("DMVACTIVITY", "INTENT" + testModeExtra);

        return testModeExtra;
    }

    public String getState() {
        myStateIs = getIntent().getStringExtra("myStateIs");
        return myStateIs;
    }

}
