/*
 * Main screen reached after the splash. onCreate loads one interstitial and one native express ad,
 * then wires three buttons. Start opens Gst_activity and shows the interstitial over it only if
 * that ad has finished loading. Share sends a plain-text app link, and the menu button opens the
 * same two-item popup used on the card screen. Back is routed to Full_Exit_popup instead of
 * closing the activity.
 */
package com.brabevio.fake.gstnumber.prank;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class New_startactivity extends AppCompatActivity {
    ImageView new_start_btn,share_btn,menu_btn;
    ImageView start_btn;
    String applink;
    /**
     * Loaded once in onCreate; the start button checks isLoaded at click time rather than waiting
     * for a load callback.
     */
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest;

    Full_Exit_popup full_exit_popup;
    boolean ishurry = false;
    private String hurryMsg, hurryTitle, hurryLink;
    NativeExpressAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_startactivity);


        mInterstitialAd = new InterstitialAd(this);

        // The ad unit id has to be set before loadAd is called.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);


        // The listener is attached after loadAd and its onAdLoaded is empty, so the load result is
        // seen only through isLoaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });

        full_exit_popup = new Full_Exit_popup();

        new_start_btn = findViewById(R.id.new_start_btn);
        share_btn = findViewById(R.id.new_share_btn1);
        menu_btn = findViewById(R.id.new_menu_btn1);

        // This local request shadows the adRequest field and serves only the native ad view.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView = findViewById(R.id.nativeadView1);
        adView.loadAd(adRequest);

        new_start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The next activity is started first and the interstitial is shown afterwards, so
                // navigation happens whether or not an ad is ready. When none is loaded, only an
                // error log line is written.
                Intent intent = new Intent(New_startactivity.this,Gst_activity.class);
                startActivity(intent);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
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
                // Unlike the card share, no chooser is wrapped around this intent, so the system
                // resolves the target directly.
                startActivity(intent);
            }
        });

        menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(New_startactivity.this,v);

                popup.getMenuInflater().inflate(R.menu.menu,popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()){
                            case R.id.item1:
                                Intent intentMoreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
                                startActivity(intentMoreApps);
                                break;
                            case R.id.item2:
                                try{
                                    // Same market-first, web-fallback pattern as on the card
                                    // screen: the catch runs only when no activity accepts the
                                    // market: URI.
                                    Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp00)));
                                    startActivity(intentPlayStore);
                                }catch (ActivityNotFoundException exc) {
                                    Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.strUriApp00)));
                                    startActivity(intentWebPlayStore);
                                }
                                break;
                        }
                        return true;
                    }
                });

                popup.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
       // super.onBackPressed is not called, so this activity does not close itself on back; what
       // happens next is up to the dialog shown.
       full_exit_popup.showDialog(this);
    }
}
