/*
 * A store icon with a Lottie animation overlay that shows download progress. startDownloading
 * plays the animation. While the downloading flag is set, any frame at 0.82 or beyond jumps back
 * to 0.18, so the middle section loops. completeDownloading clears the flag, and the animation
 * then plays on to the end. At progress 1 the overlay is hidden and the Runnable given to
 * completeDownloading runs. cancelDownloading stops the animation and rewinds it to 0.
 * setIsDownloaded sets the state directly and hides or shows the overlay to match.
 */
package com.ralvevex.app13807.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app13807.R;

public class DownloadableIconView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    private static final float DOWNLOADING_START_VALUE = 0.18f;
    private static final float DOWNLOADING_END_VALUE = 0.82f;

    private boolean mIsDownloading = false;
    private boolean mIsDownloaded = false;
    private LottieAnimationView mAnimationView;
    private ImageView mIconView;
    private Runnable mOnAnimationEnd = null;

    public DownloadableIconView(@NonNull  Context context) {
        super(context);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.content_downloadable_icon_view, this);
        setBackgroundResource(R.drawable.background_store_icon);
        mIconView = findViewById(R.id.icon);

        mAnimationView = findViewById(R.id.animation_view);
        mAnimationView.addAnimatorUpdateListener(this);
    }

    public void setAnimationProgress(float percentage) {
        mAnimationView.setProgress(percentage);
    }

    public void startDownloading() {
        // Does nothing while a download is running or finished, so repeated calls do not restart
        // the animation.
        if (!mIsDownloading && !mIsDownloaded) {
            mIsDownloading = true;
            mAnimationView.playAnimation();
        }
    }

    public void completeDownloading(Runnable onAnimationEnd) {
        mIsDownloading = false;
        mIsDownloaded = true;
        // Does not touch the animation itself. The loop sees the cleared flag on its next frame
        // and plays through to 1.
        mOnAnimationEnd = onAnimationEnd;
    }

    public void cancelDownloading() {
        mIsDownloaded = false;
        mIsDownloading = false;
        mAnimationView.cancelAnimation();
        // Rewinds to 0 so that the next startDownloading plays from the beginning.
        mAnimationView.setProgress(0f);
    }

    public void setIsDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
        mAnimationView.setVisibility(mIsDownloaded ? GONE : VISIBLE);
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public ImageView iconView() {
        return mIconView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float)animation.getAnimatedValue();
        // For example, with the flag set, a frame at 0.85 resets progress to 0.18, so the
        // animation cannot reach 1 while a download is in progress.
        if (mIsDownloading && value >= DOWNLOADING_END_VALUE) {
            mAnimationView.setProgress(DOWNLOADING_START_VALUE);
        }
        // Reached only after the flag is cleared, because of the reset above.
        if (value >= 1f) {
            mAnimationView.setVisibility(GONE);

            if (mOnAnimationEnd != null) {
                mOnAnimationEnd.run();
            }
        }
    }
}
