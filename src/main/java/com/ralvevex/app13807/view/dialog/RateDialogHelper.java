/*
 * Rate prompt built on BaseMarketingDialog using the rate message and button string resources.
 */
package com.ralvevex.app13807.view.dialog;

import android.content.Context;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.component.stat.MarketingPopupConfig;
import com.ralvevex.app13807.util.IntentUtilsKt;

public class RateDialogHelper extends BaseMarketingDialog {
    private static final String TAG = RateDialogHelper.class.getSimpleName();

    public RateDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor) {
        super(context, marketingPopupConfig, brandColor, TAG, R.string.RATE_DIALOG_MESSAGE, R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Accepting records the rating in the config and then opens the app's rating page.
        marketingPopupConfig.setIsRatedTrue();
        IntentUtilsKt.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Declining or cancelling clears the counter kept in the config rather than recording the
        // app as rated.
        marketingPopupConfig.clearTillRateCounter();
    }
}
