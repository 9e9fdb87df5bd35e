/*
 * Shows an AlertDialog whose content is a MarketingDialogView with a message and two buttons.
 * Subclasses supply the string resources through the constructor and implement the two click
 * handlers. Clicking the positive button calls onPositiveButtonClicked and then dismisses the
 * dialog. The negative button and cancelling the dialog (for example with back) both call
 * onNegativeButtonClicked. Both handlers receive the same Context and MarketingPopupConfig that
 * were passed to the constructor.
 */
package com.ralvevex.app13807.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.component.stat.MarketingPopupConfig;

import timber.log.Timber;

public abstract class BaseMarketingDialog {
    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;

    private final int mBrandColor;
    private final String mLogTag;
    private final int mDialogMessageId;
    private final int mPositiveButtonTextId;
    private final int mNegativeButtonTextId;

    /**
     * The three int parameters after logTag are string resource ids for the message and the two
     * button labels. brandColor becomes the positive button's fill color.
     */
    public BaseMarketingDialog(Context context, MarketingPopupConfig marketingPopupConfig,
                        int brandColor, String logTag, int dialogMessageId, int positiveButtonTextId, int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;

        mBrandColor = brandColor;
        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final MarketingDialogView dialogView = new MarketingDialogView(mContext, mBrandColor);
        dialogView.setMessage(mDialogMessageId);
        builder.setView(dialogView);
        // Cancelling is treated the same as declining. dismiss() in the button handlers does not
        // fire this listener, so each outcome calls exactly one handler.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Timber.d(mLogTag, "onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });

        final AlertDialog dialog = builder.create();
        // The window animation is set on the created dialog before show(), so it applies when the
        // dialog first appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // The button listeners are attached after show(). They capture the final dialog reference
        // so they can dismiss it after running the subclass handler.
        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Timber.d(mLogTag,"onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });

        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d(mLogTag,"onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);
    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);
}
