/*
 * Shows the layout without a title bar. getTestMode reads and logs the "TESTMODE" intent extra on
 * every call rather than storing it.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

/*
 * Activity that sets the DMV layout and exposes the test mode passed in its intent.
 */
public class DMVActivity extends FragmentActivity {

    public String testMode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); ///must be before setContentView


        setContentView(R.layout.activity_dmv);

    }

    public String getTestMode(){

        // getStringExtra returns null when the activity was started without this extra, so callers
        // then receive null.
        String testModeExtra = getIntent().getStringExtra("TESTMODE");
        Log.i("DMVACTIVITY", "INTENT" + testModeExtra);

        return testModeExtra;
    }


}
