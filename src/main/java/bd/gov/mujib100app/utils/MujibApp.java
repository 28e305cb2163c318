package bd.gov.mujib100app.utils;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The Application. Keeps the chosen language in shared preferences: 0 English (the default), 1
 * Bangla. Some screens hold a MujibApp of their own made with new, which has no context, so the
 * preference is always read through the running instance.
 */
public class MujibApp extends Application {
    private static final String PREF_NAME = "mujib_pref";
    private static final String KEY_LANGUAGE = "language";

    private static MujibApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MujibApp getmInstance() {
        return mInstance;
    }

    private SharedPreferences getPref() {
        return mInstance.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
    }

    public int getSharedPrefValue() {
        return getPref().getInt(KEY_LANGUAGE, 0);
    }

    public void setSharedPrefValue(int value) {
        getPref().edit().putInt(KEY_LANGUAGE, value).apply();
    }
}
