/*
 * Shows a card built from values saved earlier in preferences: a name, a birth date and a gender
 * under the keys "frnd_1", "frnd_2" and "gender", plus an image whose URI string is stored under
 * "resulturi". onCreate first binds the views through init and starts a banner ad load. It then
 * fills the text views, decodes the image and wires four controls: rate, share, back and a popup
 * menu. Share renders the card layout into a JPEG on external storage and offers it through a
 * chooser. The banner's pause, resume and destroy follow the activity lifecycle.
 */
package com.brabevio.fake.gstnumber.prank;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gstcard_activity extends AppCompatActivity {
    RoundedImageView card_image;
    TextView card_name,card_date,card_gender;
    String str_name,str_birthdate,str_gender;
    /**
     * bmp holds the decoded picture shown on the card; bitmapdone holds the snapshot of the card
     * taken on the latest share.
     */
    Bitmap bmp,bitmapdone;
    ImageView share_card,rateus_card,card_back,card_menu,facebook_card;
    LinearLayout card_layout,adContainer;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gstcard_activity);

        // Must run after setContentView, because the lookups resolve against that layout, and
        // before the code below, which reads the fields it assigns.
        init();

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        // Each value is written under its key by another screen; getString gives null when a key
        // was never saved.
        str_name = PreferenceUtil.getData(getApplicationContext()).getString("frnd_1", null);
        str_birthdate = PreferenceUtil.getData(getApplicationContext()).getString("frnd_2", null);
        str_gender = PreferenceUtil.getData(getApplicationContext()).getString("gender", null);

        card_name.setText(str_name);
        card_date.setText(str_birthdate);
        card_gender.setText(str_gender);

        // The stored string is read as a URI and opened through the content resolver, so it can
        // point at content owned by another app.
        Uri imageUri=Uri.parse(PreferenceUtil.getData(getApplicationContext()).getString("resulturi",null));
        try {
            InputStream in_s = getApplicationContext().getContentResolver().openInputStream(imageUri);
            // decodeStream returns null when the bytes are not a decodable image, and the image
            // view is then given a null bitmap.
            bmp=BitmapFactory.decodeStream(in_s);
            in_s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        card_image.setImageBitmap(bmp);

        rateus_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market: scheme is tried first so that a store app can handle the link.
                    // If no activity accepts it, ActivityNotFoundException sends control to the
                    // catch, which opens the bare resource string as a URI instead.
                    Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + getResources().getString(R.string.strUriApp00)));
                    startActivity(intentPlayStore);
                } catch (android.content.ActivityNotFoundException exc) {
                    Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.strUriApp00)));
                    startActivity(intentWebPlayStore);
                }
            }
        });

        share_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String applink = "Look my Fake GST Card after using Fake GST Number Prank app by #demoapps " + getResources().getString(R.string.applink);

                Intent intent = new Intent(Intent.ACTION_SEND);
                // The path is fixed under the external storage root, so each share overwrites the
                // file written by the previous one.
                File file = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "temporary_file.jpg");
                try {
                    FileOutputStream fout = new FileOutputStream(file);

                    // Render the card layout into a bitmap and save it as JPEG
                    card_layout.invalidate();
                    // The drawing cache is a bitmap of the layout as it is currently drawn, and
                    // getDrawingCache reads it back.
                    card_layout.buildDrawingCache();

                    Bitmap b = card_layout.getDrawingCache();
                    // The target size is the layout's own width and height, so the copy matches
                    // the cache size. JPEG quality 100 is the top of the 0 to 100 scale.
                    bitmapdone = Bitmap.createScaledBitmap(b, card_layout.getWidth(), card_layout.getHeight(), true);
                    bitmapdone.compress(Bitmap.CompressFormat.JPEG, 100, fout);

                    fout.flush();
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning here means no share intent is sent when the file could not be
                    // written.
                    Toast.makeText(Gstcard_activity.this, "Can't save the card image", Toast.LENGTH_SHORT).show();
                    return;
                }

                // This URI is built from a fixed sdcard path rather than from the File above, so
                // the file name here must stay equal to the one used when the file was written.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/" + "temporary_file.jpg"));
                intent.putExtra(Intent.EXTRA_TEXT,applink);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });

        card_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        card_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the tapped menu button.
                PopupMenu popup = new PopupMenu(Gstcard_activity.this,v);

                popup.getMenuInflater().inflate(R.menu.menu,popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // item1 opens the developer page and item2 repeats the rate flow. Any
                        // other id does nothing, yet true is still returned, so the click counts
                        // as handled.
                        switch (item.getItemId()){
                            case R.id.item1:

                                Intent intentMoreApps = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
                                startActivity(intentMoreApps);
                                break;
                            case R.id.item2:

                                try{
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

    private void init() {
        card_layout = findViewById(R.id.card_layout1);
        card_image = findViewById(R.id.card_image1);
        card_name = findViewById(R.id.card_name1);
        card_date = findViewById(R.id.card_date1);
        card_gender = findViewById(R.id.card_gender1);
        share_card = findViewById(R.id.share_card1);
        rateus_card = findViewById(R.id.rateus_card1);
        card_back = findViewById(R.id.cardback_btn1);
        card_menu = findViewById(R.id.cardmenu_btn1);

    }


    @Override
    public void onPause() {
        // The null checks cover callbacks that run before onCreate has assigned the ad view. The
        // ad is paused before super.onPause and resumed after super.onResume, mirroring each
        // other.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            // Destroying the ad view before super.onDestroy releases the ad's resources while the
            // activity is still alive.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
