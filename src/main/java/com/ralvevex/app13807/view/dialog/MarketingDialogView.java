/*
 * Builds the vertical content view for marketing dialogs. The view has padding on all sides, an
 * inflated message text, and two styled TextView buttons below it. The positive button is filled
 * with the brand color and the negative button with a fixed color. Both buttons keep their
 * inflated background shape with the stroke removed. Text and click listeners are applied later
 * through the public setters, which require init() to have already created the child views.
 */
package com.ralvevex.app13807.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app13807.R;

import timber.log.Timber;

public class MarketingDialogView extends LinearLayout {

    /**
     * Padding in dp on every side, converted to pixels through dp2px.
     */
    private static final int SIDE_PADDING_DP = 15;

    private final int mBrandColor;
    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public MarketingDialogView(Context context, int brandColor) {
        super(context);
        mBrandColor = brandColor;
        init();
    }

    private void init() {
        Timber.d("init");
        setOrientation(LinearLayout.VERTICAL);
        int sidePaddingPixels = dp2px(SIDE_PADDING_DP);
        setPadding(sidePaddingPixels, sidePaddingPixels, sidePaddingPixels, sidePaddingPixels);

        // Inflating with this view as the root attaches the layout and returns this view, which is
        // why the message is then looked up by id.
        mMessageView = inflate(getContext(), R.layout.marketing_dialog_layout, this).findViewById(R.id.message);

        // The buttons are added after the inflated layout, so they appear below the message,
        // positive above negative.
        mPositiveButton = createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);
        mNegativeButton = createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    private TextView createMarketingDialogPositiveButton(Context context, ViewGroup viewGroup, int buttonColor) {
        return createMarketingDialogButton(context, viewGroup, buttonColor, R.layout.content_marketing_dialog_positive_button);
    }

    private TextView createMarketingDialogNegativeButton(Context context, ViewGroup viewGroup) {
        return createMarketingDialogButton(context, viewGroup, Color.parseColor("#f6f6f6"), R.layout.content_marketing_dialog_negative_button);
    }

    private TextView createMarketingDialogButton(Context context, ViewGroup viewGroup, int buttonColor, int layoutId) {
        // Inflating with attachToRoot set to false returns the button itself for the caller to
        // add. The cast below requires the layout's background to be a GradientDrawable.
        TextView marketingDialogButton = (TextView) LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        GradientDrawable drawable = (GradientDrawable) marketingDialogButton.getBackground();
        drawable.setColor(buttonColor);
        // A stroke width of 0 removes any border defined in the layout, leaving only the fill
        // color.
        drawable.setStroke(0, 0);
        return marketingDialogButton;
    }

    public void setMessage(int textResource){
        mMessageView.setText(textResource);
    }

    /**
     * Replaces any earlier text and listener on the positive button. Call this only after
     * construction, since mPositiveButton is created in init().
     */
    public void setPositiveButton(int textResource, View.OnClickListener onClickListener){
        mPositiveButton.setText(textResource);
        mPositiveButton.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(int textResource, View.OnClickListener onClickListener){
        mNegativeButton.setText(textResource);
        mNegativeButton.setOnClickListener(onClickListener);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, at density 1.5, 15dp
     * gives 22.5 + 0.5 = 23px.
     */
    private int dp2px(int paddingDP) {
        return (int) (paddingDP * getResources().getDisplayMetrics().density + 0.5f);
    }
}
