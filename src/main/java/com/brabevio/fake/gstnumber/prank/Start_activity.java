/*
 * Home screen with start, rate, more-apps and share buttons. Start opens Gst_activity without
 * showing any ad. Rate and more apps try a market: URI first and fall back to a web URI when no
 * app handles it, and share sends a plain-text link. Back uses a two-second window: the first
 * press shows a toast and sets a flag that a Handler clears after 2000 ms, and a second press
 * inside that window exits.
 */
package com.brabevio.fake.gstnumber.prank;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class Start_activity extends AppCompatActivity {

    ImageView start_btn,moreapps_btn,rate_us_btn,share_btn;
    String applink;
    /**
     * Set by the first back press and cleared 2000 ms later by the posted runnable.
     */
    boolean doubleBackToExitPressedOnce = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_activity);

        start_btn = findViewById(R.id.start_btn1);
        rate_us_btn = findViewById(R.id.rate_us_btn1);
        moreapps_btn = findViewById(R.id.moreapps_btn1);
        share_btn = findViewById(R.id.share_btn1);

        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Start_activity.this,Gst_activity.class);
                startActivity(intent);
            }
        });

        rate_us_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The market: link is built from the same strUriApp00 resource that the catch
                    // opens unchanged when no store app handles it.
                    Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp00)));
                    startActivity(intentPlayStore);
                } catch (android.content.ActivityNotFoundException exc) {
                    Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.strUriApp00)));
                    startActivity(intentWebPlayStore);
                }

            }
        });

        moreapps_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // If no app handles this market: URI, the catch opens the developer's web page
                    // directly.
                    Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio"));
                    startActivity(intentPlayStore);
                }catch (ActivityNotFoundException exc) {
                    Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                    startActivity(intentWebPlayStore);
                }
            }
        });

        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is the app name resource plus a fixed phrase, then a newline and
                // the applink resource.
                applink= getString(R.string.app_name) + " app by #demoapps" + "\n" + getString(R.string.applink);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, applink);
                intent.setType("text/plain");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Exit only when back is pressed twice within two seconds
            if (doubleBackToExitPressedOnce) {

                // A second press while the flag is still true runs the default back behaviour,
                // which finishes the activity.
                super.onBackPressed();
            } else {
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(Start_activity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

                // new Handler() binds to the main thread's looper here, so the reset runs on the
                // UI thread. For example, a press at 0 s shows the toast, a press at 1.5 s exits,
                // and a press at 2.5 s shows the toast again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }

    }
}
