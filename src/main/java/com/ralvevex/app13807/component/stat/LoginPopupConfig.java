package com.ralvevex.app13807.component.stat;

import android.content.SharedPreferences;

/** Whether the delayed login popup has been shown; activities clear it when they are destroyed. */
public class LoginPopupConfig {
    private static final String DIALOG_SHOWN_PREF = "com.ralvevex.app13807::LOGIN_DIALOG_SHOWN_PREF";

    private final SharedPreferences mSharedPreferences;

    public LoginPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public boolean isDialogShown() {
        return mSharedPreferences.getBoolean(DIALOG_SHOWN_PREF, false);
    }

    public void setDialogShown(boolean shown) {
        mSharedPreferences.edit().putBoolean(DIALOG_SHOWN_PREF, shown).apply();
    }
}
