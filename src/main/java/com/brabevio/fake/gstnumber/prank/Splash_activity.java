/*
 * Timed splash that opens New_startactivity after 2500 ms. On API 23 and above it first checks
 * five permissions. If all are granted, the delay thread starts at once. Otherwise they are
 * requested, and onRequestPermissionsResult starts the same delay thread whether or not they were
 * granted, showing a toast when they were not. Below API 23 the thread starts directly. The thread
 * is kept in t so that onDestroy can interrupt it.
 */
package com.brabevio.fake.gstnumber.prank;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class Splash_activity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 100;
    // The pending delay, interrupted when this screen is destroyed so that it opens nothing.
    private Thread t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();
            } else {
                t = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // The thread sleeps off the UI thread, then calls startActivity and
                            // finish from that background thread.
                            sleep(2500);
                            Intent i = new Intent(Splash_activity.this, New_startactivity.class);
                            startActivity(i);
                            finish();
                        } catch (Exception e) {

                        }
                    }
                };
                t.start();
            }
        }else {
                t = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(2500);
                            Intent i = new Intent(Splash_activity.this, New_startactivity.class);
                            startActivity(i);
                            finish();
                        } catch (Exception e) {

                        }
                    }
                };
                t.start();
            }
        }

    @Override
    protected void onDestroy() {
        if (t != null) {
            t.interrupt();
        }
        super.onDestroy();
    }

    private boolean checkPermission() {
        // All five checks use the application context, and the method returns true only when each
        // one is PERMISSION_GRANTED; a single denial sends the flow to requestPermission.
        int result_STORAGE = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int result_write = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result_network_state = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE);
        int result_internet = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
        int result_wifi_state = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE);

        return result_STORAGE == PackageManager.PERMISSION_GRANTED && result_write  == PackageManager.PERMISSION_GRANTED && result_network_state == PackageManager.PERMISSION_GRANTED && result_internet == PackageManager.PERMISSION_GRANTED && result_wifi_state == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // grantResults in the callback follows the order of this array, so its first entry is
        // READ_EXTERNAL_STORAGE.
        ActivityCompat.requestPermissions(Splash_activity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_NETWORK_STATE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is tested, which is the READ_EXTERNAL_STORAGE result. An
                // empty array, as returned when the request is cancelled, fails the length check
                // and takes the else branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    t = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(2500);
                                Intent i = new Intent(Splash_activity.this, New_startactivity.class);
                                startActivity(i);
                                finish();
                            } catch (Exception e) {

                            }
                        }
                    };
                    t.start();
                } else {
                    // The denied path still navigates after the same 2500 ms delay. The toast
                    // below is shown at once because this callback runs on the UI thread.
                    t = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(2500);
                                Intent i = new Intent(Splash_activity.this, New_startactivity.class);
                                startActivity(i);
                                finish();
                            } catch (Exception e) {

                            }
                        }
                    };
                    t.start();
                    Toast.makeText(this, "No Permission", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
