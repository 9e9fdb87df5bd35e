/*
 * A card header that collapses and expands on vertical swipes, and places any child views added
 * after setup into an inner content container. Collapsing runs two steps in a chain: a height step
 * shrinks the content's top margin to 0 while the photo shrinks, the name text slides up and a top
 * name fades in. When it ends, a width step shrinks the card's side margins to 0 and sets its
 * corner radius to 0. Expanding runs the same two steps in reverse: width first, then height, with
 * the radius restored at the end of the width step. Callers must call setCollapsible(true) to turn
 * this on and must feed the press position through setActionDownY, since onTouchEvent reads only
 * ACTION_MOVE.
 */
package com.ralvevex.app13807.view.substance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ralvevex.app13807.R;

import timber.log.Timber;

public class SubstanceTitleLayout extends FrameLayout {


    /**
     * Scale targets and timings for the photo card; 0 shrinks it to nothing before it is set to
     * GONE, and 1 restores its full size.
     */
    public static final int SHOW_USER_PHOTO_ANIM_DURATION = 250;
    public static final float SHOW_USER_PHOTO_ANIM_SCALE_X_Y = 1f;

    public static final int HIDE_USER_PHOTO_ANIM_DURATION = 300;
    public static final float HIDE_USER_PHOTO_ANIM_SCALE_X_Y = 0f;


    /**
     * Fade-in of the top name is 1000 ms, longer than the 500 ms slide-up of the text container
     * that starts it, so the fade ends after the slide.
     */
    public static final int SHOW_USER_TOP_NAME_ANIM_DURATION = 1000;
    public static final float SHOW_USER_TOP_NAME_ANIM_ALPHA = 1f;

    public static final int HIDE_USER_TOP_NAME_ANIM_DURATION = 300;
    public static final float HIDE_USER_TOP_NAME_ANIM_ALPHA = 0f;


    public static final int USER_NAME_ANIM_TRANSLATE_Y_START = 0;
    public static final int SHOW_USER_NAME_ANIM_DURATION = 250;

    /**
     * The text container moves 300 px up when hidden and back to 0 when shown.
     */
    public static final int USER_NAME_ANIM_TRANSLATE_Y_END = -300;
    public static final int HIDE_USER_NAME_ANIM_DURATION = 500;

    /**
     * Margin-animation timings: expanding steps use 300 ms and collapsing steps use 400 ms.
     */
    public static final int SHOW_ANIM_DURATION = 400;
    public static final int HIDE_ANIM_DURATION = 300;

    /**
     * Holds the margin animator that is running now; each new step cancels it before replacing it.
     */
    private ValueAnimator mAnimator;

    private FrameLayout mListContainer;

    private TextView mTitleTv;
    private TextView mLocationTv;
    private ImageView mImage;

    private CardView mImageContainer;
    private LinearLayout mTextContainer;
    private CardView mMainContainer;

    private TextView mUserNameTv;

    /**
     * These are the content container's own params, so the height step changes them in place and
     * reapplies them.
     */
    private ViewGroup.MarginLayoutParams mListParams;

    private int mTouchSlop;
    /**
     * Set before the animation starts, so further ACTION_MOVE events in the same swipe do not
     * start it again.
     */
    private boolean mIsCollapsed;

    // hold initial cardView top, left and bottom margin
    private int mMainMarginTop;
    private int mMainMarginLeft;
    private int mMainMarginBottom;
    private float mMainCVRadius; // corners radius

    /**
     * Initial top margin of the content container; the height step animates between this value and
     * 0.
     */
    private int mContentMarginTop;
    private float mActionDownY;
    private boolean mIsCollapsible;
    private boolean mIsToolbarExpanded;
    private int mDuration;

    private TimeInterpolator mInterpolator;

    public SubstanceTitleLayout(Context context) {
        super(context);
        init();
    }

    public SubstanceTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubstanceTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_substance_card, this);

        mListContainer = findViewById(R.id.content_container);
        mMainContainer = findViewById(R.id.cv_main_container);

        mTitleTv = findViewById(R.id.title_tv);
        mLocationTv = findViewById(R.id.location_tv);
        mImage = findViewById(R.id.photo_iv);

        mImageContainer = findViewById(R.id.cv_photo_container);
        mTextContainer = findViewById(R.id.ll_text_container);

        mUserNameTv = findViewById(R.id.tv_user_name);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
        mMainCVRadius = mMainContainer.getRadius();

        // This must run after the lookups, because it reads the params of views found above.
        initMargins();
    }

    private void initMargins() {
        ViewGroup.MarginLayoutParams mainParams = (ViewGroup.MarginLayoutParams) mMainContainer.getLayoutParams();
        mListParams = (ViewGroup.MarginLayoutParams) mListContainer.getLayoutParams();

        mContentMarginTop = mListParams.topMargin;
        mMainMarginTop = mainParams.topMargin;
        mMainMarginBottom = mainParams.bottomMargin;
        mMainMarginLeft = mainParams.leftMargin;
    }

    public void setTitle(String text) {
        mTitleTv.setText(text);
        mUserNameTv.setText(text);
    }

    public void setLocation(String text) {
        mLocationTv.setVisibility(View.VISIBLE);
        mLocationTv.setText(text);
    }

    public ImageView getImageView() {
        return mImage;
    }

    /**
     * During inflate in init, mListContainer is still null, so the layout's own views attach to
     * this FrameLayout. Any later child, such as one declared inside this view in a parent's XML,
     * goes into the content container.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mListContainer == null) {
            super.addView(child, index, params);
        } else {
            mListContainer.addView(child, index, params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when not collapsible means this view takes no part in the gesture.
        if (!mIsCollapsible) return false;
        // Delta is measured from the y given to setActionDownY. For example, a press at 500 and a
        // move to 480 with a slop of 16 gives a delta of -20, which is below -16, so the card
        // collapses.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float currentY = event.getY();
            float delta = currentY - mActionDownY;
            Timber.d("onTouchEvent: ACTION_MOVE mIsCollapsed = %s delta = %s isToolbarExp = %s mTouchSlop = %s",
                    mIsCollapsed, delta, mIsToolbarExpanded, mTouchSlop);
            // Expanding needs three things: a downward move past the slop, a card that is already
            // collapsed, and a toolbar flagged as expanded. It starts with the width step.
            if (delta < -mTouchSlop && !mIsCollapsed) {
                Timber.d("onTouchEvent: swipe up");
                mIsCollapsed = true;
                runHeightAnimation(false);
            } else if (delta > mTouchSlop && mIsCollapsed && mIsToolbarExpanded) {
                Timber.d("onTouchEvent: swipe down");
                mIsCollapsed = false;
                runWidthAnimation(false);
            } else {
                Timber.d("onTouchEvent: no much conditions");
            }
        }
        return super.onTouchEvent(event);
    }

    public void setActionDownY(float y) {
        mActionDownY = y;
    }

    public void setCollapsible(boolean collapsible) {
        mIsCollapsible = collapsible;
    }

    public void setToolbarExpanded(boolean toolbarExpanded) {
        mIsToolbarExpanded = toolbarExpanded;
    }

    /**
     * When isVisible is false, the step collapses: the content's top margin goes from its initial
     * value to 0 over 400 ms with acceleration. When true, it expands: the margin goes from 0 back
     * to its initial value over 300 ms with deceleration.
     */
    private void runHeightAnimation(final boolean isVisible) {
        cancelAnimation();

        mDuration = isVisible ? HIDE_ANIM_DURATION : SHOW_ANIM_DURATION;
        mInterpolator = isVisible ? new DecelerateInterpolator() : new AccelerateInterpolator();

        mAnimator = isVisible ?
                ValueAnimator.ofInt(0, mContentMarginTop) :
                ValueAnimator.ofInt(mContentMarginTop, 0);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the top margin is animated; the other three margins are forced to 0 on each
                // frame.
                mListParams.setMargins(
                        0,
                        (int) animation.getAnimatedValue(),
                        0,
                        0);
                mListContainer.setLayoutParams(mListParams);
            }
        });
        mAnimator.addListener(getContentListener(isVisible));
        mAnimator.start();
    }

    /**
     * The photo and name animations start together with the margin change. Only a collapse chains
     * on to the width step, when its margin animation ends.
     */
    private AnimatorListenerAdapter getContentListener(final boolean isVisible) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isVisible) {
                    showUserPhoto();
                    showUserName();
                } else {
                    hideUserPhoto();
                    hideUserName();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!isVisible) {
                    runWidthAnimation(true);
                }
            }
        };
    }

    /**
     * The card's left and right margins get the same animated value, while top and bottom keep
     * their initial values. For example, with a left margin of 16, collapsing goes 16 to 0 over
     * 300 ms so the card spans the full width, and expanding goes 0 to 16 over 400 ms.
     */
    private void runWidthAnimation(final boolean isVisible) {
        cancelAnimation();
        // A new params object replaces the card's own params, with full width and wrapped height.
        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mDuration = isVisible ? HIDE_ANIM_DURATION : SHOW_ANIM_DURATION;
        mInterpolator =  new DecelerateInterpolator();

        mAnimator = isVisible ? ValueAnimator.ofInt(mMainMarginLeft, 0) : ValueAnimator.ofInt(0, mMainMarginLeft);
        mAnimator.setDuration(mDuration);
        mAnimator.setInterpolator(mInterpolator);

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.setMargins(
                        (int) animation.getAnimatedValue(),
                        mMainMarginTop,
                        (int) animation.getAnimatedValue(),
                        mMainMarginBottom
                );
                mMainContainer.setLayoutParams(params);
            }
        });
        mAnimator.addListener(getContainerListener(isVisible));
        mAnimator.start();
    }

    private AnimatorListenerAdapter getContainerListener(final boolean isVisible) {
        // Collapsing ends with square corners; expanding puts back the radius read in init.
        final float radius = isVisible ? 0f : mMainCVRadius;
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On expand, the height step is started here so the content margin grows back only
                // after the card has returned to its inset width.
                if (!isVisible) {
                    runHeightAnimation(true);
                }
                mMainContainer.setRadius(radius);
            }
        };
    }

    /**
     * Stops the running margin animator so two animators never write margins at the same time, and
     * clears view animations on the three animated views.
     */
    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mImageContainer.clearAnimation();
        mTextContainer.clearAnimation();
        mUserNameTv.clearAnimation();
    }

    /**
     * The view is set to GONE only after it has shrunk to scale 0, so it leaves the layout once it
     * is no longer visible.
     */
    private void hideUserPhoto() {
        mImageContainer.animate().scaleX(HIDE_USER_PHOTO_ANIM_SCALE_X_Y)
                .scaleY(HIDE_USER_PHOTO_ANIM_SCALE_X_Y)
                .setDuration(HIDE_USER_PHOTO_ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mImageContainer.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * The view is made visible when the animation starts, so the grow from 0 to full scale can be
     * seen.
     */
    private void showUserPhoto() {
        mImageContainer.animate().scaleX(SHOW_USER_PHOTO_ANIM_SCALE_X_Y)
                .scaleY(SHOW_USER_PHOTO_ANIM_SCALE_X_Y)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mImageContainer.setVisibility(View.VISIBLE);
                    }
                })
                .setDuration(SHOW_USER_PHOTO_ANIM_DURATION).start();
    }

    /**
     * Sliding the text container up starts the fade-in of the top name and hides the container at
     * the end, so the name moves from the card into the header.
     */
    private void hideUserName() {
        mTextContainer.animate()
                .translationY(USER_NAME_ANIM_TRANSLATE_Y_END)
                .setDuration(HIDE_USER_NAME_ANIM_DURATION)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        showTopUserName();
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mTextContainer.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * The top name fades out only after the container has slid back to 0, so a name is visible
     * during the whole move.
     */
    private void showUserName() {
        mTextContainer.animate()
                .translationY(USER_NAME_ANIM_TRANSLATE_Y_START)
                .setDuration(SHOW_USER_NAME_ANIM_DURATION)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mTextContainer.setVisibility(View.VISIBLE);
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        hideTopUserName();
                    }
                })
                .start();
    }

    private void hideTopUserName() {
        mUserNameTv.animate()
                .alpha(HIDE_USER_TOP_NAME_ANIM_ALPHA)
                .setDuration(HIDE_USER_TOP_NAME_ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mUserNameTv.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * The view is made visible first so that the alpha animation can be seen; its alpha is left at
     * 0 after hideTopUserName.
     */
    private void showTopUserName() {
        mUserNameTv.animate()
                .alpha(SHOW_USER_TOP_NAME_ANIM_ALPHA)
                .setDuration(SHOW_USER_TOP_NAME_ANIM_DURATION)
                .withStartAction(new Runnable() {
                    @Override
                    public void run() {
                        mUserNameTv.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }
}
