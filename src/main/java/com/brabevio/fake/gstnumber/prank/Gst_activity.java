/*
 * Collects a name, a birth date, a gender choice and a picked image, then checks that all four are
 * present. It writes them to the shared preference store under fixed keys and opens
 * Gstcard_activity, which reads them back. The picture arrives asynchronously through
 * onActivityResult, which sets imageUri, so picking has to finish before create can succeed.
 * Validation stops at the first missing value and shows one toast for it.
 */
package com.brabevio.fake.gstnumber.prank;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

/**
 * The form: a name, a birth date, a gender and a picture, stored for the card screen.
 */
public class Gst_activity extends AppCompatActivity {
    /**
     * Ties the picker started by pick_btn to the check in onActivityResult; results with any other
     * request code are ignored there.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    EditText gst_name,gst_date;
    RadioGroup gst_gender;
    ImageView gst_image;
    Button pick_btn,create_btn;
    /**
     * Stays null until a picker returns a URI, and the create handler refuses to go on while it is
     * null.
     */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst_activity);

        gst_name = findViewById(R.id.gst_name);
        gst_date = findViewById(R.id.gst_date);
        gst_gender = findViewById(R.id.gst_gender);
        gst_image = findViewById(R.id.gst_image);
        pick_btn = findViewById(R.id.gst_pick);
        create_btn = findViewById(R.id.gst_create);

        pick_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });

        create_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_name = gst_name.getText().toString().trim();
                String str_birthdate = gst_date.getText().toString().trim();
                // getCheckedRadioButtonId returns View.NO_ID (-1) when no button in the group is
                // checked.
                int genderId = gst_gender.getCheckedRadioButtonId();
                String missing = null;
                if (str_name.isEmpty()) {
                    missing = "Please enter your name";
                } else if (str_birthdate.isEmpty()) {
                    missing = "Please enter your birth date";
                } else if (genderId == View.NO_ID) {
                    missing = "Please choose a gender";
                } else if (imageUri == null) {
                    // The card screen parses this URI, so a picture must be chosen first.
                    missing = "Please choose a picture";
                }
                if (missing != null) {
                    Toast.makeText(Gst_activity.this, missing, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stores the visible label of the checked button, for example "Female", not its
                // id, so the card screen can show it unchanged.
                String str_gender = ((RadioButton)findViewById(genderId)).getText().toString();
                // commit() finishes the write before it returns, so the values are already stored
                // when the card screen starts; the keys must match the ones the card reads.
                PreferenceUtil.getData(getApplicationContext()).edit()
                        .putString("frnd_1", str_name)
                        .putString("frnd_2", str_birthdate)
                        .putString("gender", str_gender)
                        .putString("resulturi", imageUri.toString())
                        .commit();
                startActivity(new Intent(Gst_activity.this, Gstcard_activity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves any earlier imageUri and its preview
        // unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            gst_image.setImageURI(imageUri);
        }
    }
}
