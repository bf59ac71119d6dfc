/*
 * First-run consent screen with privacy policy and terms links. Each link opens a dialog whose
 * text is read from a raw resource file. Continue saves the boolean "check" as true in the default
 * shared preferences and opens Splash_activity. onResume reads the same flag, so after the first
 * continue every later launch forwards straight to Splash_activity. The preferences are fetched in
 * onCreate because onResume, which runs after it, needs them.
 */
package com.brabevio.fake.gstnumber.prank;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

public class Splash extends AppCompatActivity implements View.OnClickListener {
    TextView privancy,terms_condition,contu,txtHelp,txtHelp3;
    Dialog dialog;
    ImageView cancel,cancel3;
    Dialog dialog3;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Assigned here because onResume reads prefs, and in the activity lifecycle onResume
        // always follows onCreate.
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        privancy = findViewById(R.id.privancy);
        terms_condition = findViewById(R.id.termsandcondition);
        contu = findViewById(R.id.continuego);

        privancy.setOnClickListener(this);
        terms_condition.setOnClickListener(this);
        contu.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.privancy:
                showPrivacyDialog();
                break;
            case R.id.termsandcondition:
                showTermsDialog();
                break;
            case R.id.continuego:
                // commit writes synchronously, so the flag is stored before the next screen
                // starts; finish then removes this screen from the back stack.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("check", true);
                edit.commit();
                Intent i = new Intent(Splash.this, Splash_activity.class);
                startActivity(i);
                finish();
                break;
        }
    }

    /**
     * A new Dialog is built on every tap and stored in a field so that the cancel listener can
     * dismiss that same instance.
     */
    private void showPrivacyDialog() {
        dialog = new Dialog(this);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // A transparent window background lets the layout's own shape and corners show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_dialog);
        txtHelp = dialog.findViewById(R.id.textprivancy2);

        cancel = dialog.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The buffer is sized from available() and filled by one read, then turned into text with
        // the platform default charset. Any exception replaces the text with a fixed error
        // message.
        try {
            InputStream in_s = getResources().openRawResource(R.raw.tab2lab_privacy_policy);
            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            in_s.close();
            txtHelp.setText(new String(b));
        } catch (Exception e) {
            txtHelp.setText("Error: can't show help.");
        }
        dialog.show();
    }

    /**
     * Same steps as the privacy dialog, but with the terms layout, the terms raw resource and
     * separate fields, so the two dialogs never share state.
     */
    private void showTermsDialog() {
        dialog3 = new Dialog(this);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.setCancelable(true);
        dialog3.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog3.setContentView(R.layout.terms_condition);
        txtHelp3 = dialog3.findViewById(R.id.textprivancy3);

        cancel3 = dialog3.findViewById(R.id.cancel3);

        cancel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
        try {
            InputStream in_s = getResources().openRawResource(R.raw.tab2lab_terms_conditions);
            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            in_s.close();
            txtHelp3.setText(new String(b));
        } catch (Exception e) {
            txtHelp3.setText("Error: can't show help.");
        }
        dialog3.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skip this screen once the user has already continued past it
        boolean previouslyStarted = prefs.getBoolean("check", false);
        // Repeats the continue path without writing the flag again. Finishing here means back from
        // the next screen does not return to this one.
        if (previouslyStarted) {
            Intent i = new Intent(Splash.this, Splash_activity.class);
            startActivity(i);

            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without setting "check", so the consent screen appears again on
        // the next launch.
        finish();
    }
}
