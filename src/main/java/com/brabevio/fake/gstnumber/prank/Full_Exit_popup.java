/*
 * Shows a Yes/No exit confirmation for the activity passed to showDialog. Both listeners capture
 * that activity, so the instance keeps no state and each call builds a new dialog.
 */
package com.brabevio.fake.gstnumber.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks whether to leave the app. Yes finishes the given activity, no only closes the dialog.
 */
public class Full_Exit_popup {

    public void showDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish() ends only this activity; other activities on the back stack are
                        // not touched by this call.
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
