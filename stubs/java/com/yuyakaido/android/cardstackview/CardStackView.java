// Stand-in for the CardStackView library 1.x (com.yuyakaido.android:card-stack-view).
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

/**
 * Shows the adapter's items from {@link #getTopIndex()} on as a stack (up to three cards, the top
 * one in front). A tap on the top card reports a click; when swiping is enabled, dragging the top
 * card sideways moves it, and a drag past a third of the width (or a fling) swipes it away.
 */
public class CardStackView extends FrameLayout {

    /** Receives the card stack's drag, swipe and click events. */
    public interface CardEventListener {
        void onCardDragging(float percentX, float percentY);

        void onCardSwiped(SwipeDirection direction);

        /**
         * Never called in this stub, which has no reverse call to bring a swiped card back as the
         * library does.
         */
        void onCardReversed();

        void onCardMovedToOrigin();

        void onCardClicked(int index);
    }

    /**
     * Fixed here; the library reads this count, like its other card settings, from layout
     * attributes, with three as the default.
     */
    private static final int VISIBLE_COUNT = 3;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };
    private final int mTouchSlop;
    private final int mFlingVelocity;
    private ArrayAdapter<?> mAdapter;
    private CardEventListener mListener;
    private boolean mSwipeEnabled = true;
    private int mTopIndex;
    private View mTopCard;
    private VelocityTracker mVelocityTracker;
    private boolean mTracking;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mFlingVelocity = config.getScaledMinimumFlingVelocity() * 8;
    }

    public ArrayAdapter<?> getAdapter() {
        return mAdapter;
    }

    /** Sets (or sets again) the adapter; the stack starts over from its first item. */
    public void setAdapter(ArrayAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mTopIndex = 0;
        refresh();
    }

    public void setCardEventListener(CardEventListener listener) {
        mListener = listener;
    }

    public int getTopIndex() {
        return mTopIndex;
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    private void refresh() {
        removeAllViews();
        mTopCard = null;
        if (mAdapter == null) {
            return;
        }
        int end = Math.min(mTopIndex + VISIBLE_COUNT, mAdapter.getCount());
        float step = 8 * getResources().getDisplayMetrics().density;
        // the bottom card first, so the top card is drawn last (in front)
        for (int i = end - 1; i >= mTopIndex; i--) {
            View card = mAdapter.getView(i, null, this);
            int depth = i - mTopIndex;
            card.setTranslationY(depth * step);
            card.setScaleX(1f - 0.05f * depth);
            card.setScaleY(1f - 0.05f * depth);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mTopCard = card;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                return startDragIfMoved(ev);
            case MotionEvent.ACTION_UP:
                // a tap that a child of the card received still counts as a click on the card
                if (mTracking && !mDragging && mListener != null) {
                    mListener.onCardClicked(mTopIndex);
                }
                endTouch();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginTouch(ev);
                return mTracking;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (startDragIfMoved(ev)) {
                    drag(ev.getX() - mDownX, ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                track(ev);
                if (mDragging) {
                    finishDrag(ev.getX() - mDownX);
                } else if (mTracking && mListener != null) {
                    mListener.onCardClicked(mTopIndex);
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    moveToOrigin();
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void beginTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDragging = false;
        mTracking = mTopCard != null;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
    }

    private void track(MotionEvent ev) {
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(ev);
        }
    }

    private void endTouch() {
        mTracking = false;
        mDragging = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private boolean startDragIfMoved(MotionEvent ev) {
        if (mDragging) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mTracking || !mSwipeEnabled || Math.abs(dx) < mTouchSlop || Math.abs(dx) < Math.abs(dy)) {
            return false;
        }
        mDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void drag(float dx, float dy) {
        mTopCard.setTranslationX(dx);
        mTopCard.setTranslationY(dy);
        mTopCard.setRotation(dx / Math.max(getWidth(), 1) * 20f);
        if (mListener != null) {
            float percentX = Math.max(-1f, Math.min(1f, dx / Math.max(getWidth(), 1)));
            float percentY = Math.max(-1f, Math.min(1f, dy / Math.max(getHeight(), 1)));
            mListener.onCardDragging(percentX, percentY);
        }
    }

    private void finishDrag(float dx) {
        float vx = 0f;
        if (mVelocityTracker != null) {
            mVelocityTracker.computeCurrentVelocity(1000);
            vx = mVelocityTracker.getXVelocity();
        }
        boolean farEnough = Math.abs(dx) > getWidth() / 3f;
        boolean flung = Math.abs(vx) > mFlingVelocity && Math.signum(vx) == Math.signum(dx);
        if (farEnough || flung) {
            mTopIndex++;
            // The swiped card is dropped at once, rather than flying off in an animation as it
            // does in the library.
            refresh();
            if (mListener != null) {
                // Only Left or Right is ever reported, since a drag starts only when it is mostly
                // horizontal; the library can also swipe cards Top or Bottom.
                mListener.onCardSwiped(dx < 0 ? SwipeDirection.Left : SwipeDirection.Right);
            }
        } else {
            moveToOrigin();
        }
    }

    private void moveToOrigin() {
        // The card snaps back at once, where the library animates it home.
        if (mTopCard != null) {
            mTopCard.setTranslationX(0f);
            mTopCard.setTranslationY(0f);
            mTopCard.setRotation(0f);
        }
        if (mListener != null) {
            mListener.onCardMovedToOrigin();
        }
    }
}
