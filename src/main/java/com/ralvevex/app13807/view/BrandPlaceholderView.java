/*
 * A scrolling placeholder view that holds a progress spinner and a brand block made of an image, a
 * text and a logo. Every constructor runs init. init inflates brand_placeholder_layout into this
 * view and looks up the child views, so the setters depend on that layout having those ids.
 * Callers set the spinner color, the text and the logo, taken either from a file through
 * ImageDownloader or from a drawable resource. showBrand then hides the spinner and shows the
 * brand info and the placeholder image. No method here hides the brand again.
 */
package com.ralvevex.app13807.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.component.network.ImageDownloader;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

import timber.log.Timber;

public class BrandPlaceholderView extends ScrollView {

    private CircularProgressView mProgressBar;
    private LinearLayout mBrandInfo;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private ImageView mBrandLogo;

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }


    private void init() {
        Timber.d("init");
        // Stretches the inflated content to fill the viewport when it is shorter than the view.
        setFillViewport(true);
        // Passing this as the root attaches the layout as a child of this ScrollView. A ScrollView
        // takes only one direct child, so the layout needs a single root.
        View root  = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mProgressBar = (CircularProgressView)root.findViewById(R.id.progress_bar);
        mBrandInfo = (LinearLayout) root.findViewById(R.id.brand_info);
        mBrandPlaceholder = (ImageView) root.findViewById(R.id.brand_placeholder);
        mBrandHolderText = (TextView) root.findViewById(R.id.brand_holder_text);
        mBrandLogo = (ImageView) root.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int currentThemeColor) {
        mProgressBar.setColor(currentThemeColor);
    }

    public void setLogoFile(File logoFile, ImageDownloader imageDownloader) {
        // Hands the file, a white placeholder drawable and the logo view to the downloader, which
        // fills in the logo.
        imageDownloader.downloadArtyGeekImage(logoFile, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(int resId) {
        mBrandLogo.setImageResource(resId);
    }

    public void setText(int resId) {
        mBrandHolderText.setText(resId);
    }

    public void showBrand() {
        mProgressBar.setVisibility(GONE);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }
}
