/*
 * Share prompt built on BaseMarketingDialog. Its positive action shares the URL passed to the
 * constructor as text.
 */
package com.ralvevex.app13807.view.dialog;

import android.content.Context;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.component.stat.MarketingPopupConfig;
import com.ralvevex.app13807.util.IntentUtilsKt;

public class ShareDialogHelper extends BaseMarketingDialog {
    private static final String TAG = ShareDialogHelper.class.getSimpleName();

    private final String mShareUrl;

    public ShareDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor, String shareUrl) {
        super(context, marketingPopupConfig, brandColor, TAG, R.string.SHARE_DIALOG_MESSAGE, R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Accepting marks the config as shared and then starts a text share with mShareUrl.
        marketingPopupConfig.setIsSharedTrue();
        IntentUtilsKt.startShareTextIntent(context, mShareUrl);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Declining or cancelling calls doubleShareTimeThreshold on the config and leaves the
        // shared flag unset.
        marketingPopupConfig.doubleShareTimeThreshold();
    }
}
