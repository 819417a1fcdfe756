/*
 * Shows a rating prompt with three buttons: one closes it, one opens the app's store page and one
 * opens a feedback form. Both link buttons start a view intent, then store 0 under showRating in
 * the private "FileName" preferences and close the dialog. Closing alone leaves that value
 * unchanged.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenrezo.uscitizenshiptestspanish.R;

public class MyDialogFragmentNew extends DialogFragment {
    /**
     * Both URLs are set in onCreateView before any listener can run, so the click handlers always
     * read them already filled in.
     */
    String googleURL,googleFormURL;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sample_dialog, container, false);
        getDialog().setTitle("Simple Dialog");
        Button dismiss  = view.findViewById(R.id.dismiss);
        Button fiveStars = view.findViewById(R.id.fivestars);
        Button fourStars = view.findViewById(R.id.fourstars);
        TextView textView = view.findViewById(R.id.appRatingMessage);
        // The store link ends with this app's package name: a package x gives ...details?id=x.
        googleURL = "https://play.google.com/store/apps/details?id=" +  getActivity().getApplicationContext().getPackageName();
        googleFormURL = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform?usp=sf_link";
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without writing preferences, so showRating keeps its earlier value.
                dismiss();
            }
        });
        fourStars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(googleFormURL));
                // The activity starts before the preference write, so if no app can handle the
                // URL, startActivity throws and the write and dismiss below are skipped.
                startActivity(intent);
                SharedPreferences sharedPref = getActivity().getSharedPreferences(
                        "FileName", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("showRating", 0);
                // apply writes asynchronously, so the dismiss below does not wait on disk.
                editor.apply();

                dismiss();
            }
        });
        fiveStars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(googleURL));
                startActivity(intent);
                SharedPreferences sharedPref = getActivity().getSharedPreferences(
                        "FileName", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // Same key and value as the four-star branch, so either link choice leaves
                // showRating at 0.
                editor.putInt("showRating", 0);
                editor.apply();

                dismiss();
            }
        });

        return view;
    }
}
