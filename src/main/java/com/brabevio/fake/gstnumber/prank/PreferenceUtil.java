package com.brabevio.fake.gstnumber.prank;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The one store that the form writes and the card reads.
 */
public class PreferenceUtil {

    public static SharedPreferences getData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
