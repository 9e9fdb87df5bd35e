package com.ralvevex.app13807.component.stat;

import android.content.SharedPreferences;

import com.ralvevex.app13807.Configuration;

/**
 * The state of the "share this app" and "rate this app" prompts: the share prompt comes once the time
 * spent in the app reaches a threshold (doubled at each refusal), the rate prompt once enough
 * purchases or bookings were completed; neither comes again once done.
 */
public class MarketingPopupConfig {
    private static final String IS_SHARED_PREF = "com.ralvevex.app13807::IS_SHARED_PREF";
    private static final String IS_RATED_PREF = "com.ralvevex.app13807::IS_RATED_PREF";
    private static final String TILL_SHARE_DURATION_PREF = "com.ralvevex.app13807::TILL_SHARE_DURATION_PREF";
    private static final String SHARE_TIME_THRESHOLD_PREF = "com.ralvevex.app13807::SHARE_TIME_THRESHOLD_PREF";
    private static final String TILL_RATE_COUNTER_PREF = "com.ralvevex.app13807::TILL_RATE_COUNTER_PREF";

    private final SharedPreferences mSharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public boolean isShared() {
        return mSharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        mSharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    public long tillShareSessionDuration() {
        return mSharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0);
    }

    public void increaseTillShareDuration(long sessionDuration) {
        mSharedPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + sessionDuration).apply();
    }

    public boolean isSessionForShareExpired() {
        return tillShareSessionDuration() >= shareTimeThreshold();
    }

    /** A refusal: the time in the app counts again from zero, up to twice the former threshold. */
    public void doubleShareTimeThreshold() {
        mSharedPreferences.edit()
                .putLong(SHARE_TIME_THRESHOLD_PREF, shareTimeThreshold() * 2)
                .putLong(TILL_SHARE_DURATION_PREF, 0)
                .apply();
    }

    private long shareTimeThreshold() {
        return mSharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, Configuration.DEFAULT_SHARE_TIME_THRESHOLD);
    }

    public boolean isRated() {
        return mSharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        mSharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }

    public void incrementTillRateCounter() {
        mSharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) + 1).apply();
    }

    public boolean isCounterForRateReached() {
        return mSharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) >= Configuration.DEFAULT_RATE_COUNTER_THRESHOLD;
    }

    public void clearTillRateCounter() {
        mSharedPreferences.edit().remove(TILL_RATE_COUNTER_PREF).apply();
    }
}
