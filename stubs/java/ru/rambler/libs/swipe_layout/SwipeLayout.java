// Stand-in for the rambler SwipeLayout library (ru.rambler.android:swipe-layout).
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Lays its children out like a FrameLayout (the last child on top). A horizontal drag moves the
 * top child sideways to uncover the children below it, at most by the widest of them; on release
 * it stays open if it was moved more than half of that, otherwise it goes back.
 * Dragging right uncovers the left side (left swipe), dragging left the right side (right swipe).
 */
public class SwipeLayout extends FrameLayout {

    private final int mTouchSlop;
    private boolean mSwipeEnabled = true;
    private boolean mLeftSwipeEnabled = true;
    private boolean mRightSwipeEnabled = true;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mDownOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attributes reach only FrameLayout. The public SwipeLayout's own attributes, such as
        // left_swipe_enabled and right_swipe_enabled, and its children's gravity and clamp
        // settings, have no effect here.
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isSwipeEnabled() {
        return mSwipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        mLeftSwipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
    }

    /** Puts the top child back in place. */
    public void reset() {
        mDragging = false;
        View top = topChild();
        if (top != null) {
            top.setTranslationX(0f);
        }
    }

    private View topChild() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** How far the top child may move: the width of the widest child under it. */
    private float maxOffset() {
        int max = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                max = Math.max(max, child.getWidth());
            }
        }
        return max;
    }

    private float clampOffset(float offset) {
        float max = maxOffset();
        float lo = mRightSwipeEnabled ? -max : 0f;
        float hi = mLeftSwipeEnabled ? max : 0f;
        return Math.max(lo, Math.min(hi, offset));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                View top = topChild();
                mDownOffset = top == null ? 0f : top.getTranslationX();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDragIfMoved(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topChild();
        if (top == null || !mSwipeEnabled) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        boolean wasDragging = mDragging;
        if (action == MotionEvent.ACTION_MOVE && startDragIfMoved(ev)) {
            if (!wasDragging) {
                // a drag is no click: let the plain touch handling forget the press
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            top.setTranslationX(clampOffset(mDownOffset + ev.getX() - mDownX));
            return true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mDragging) {
            mDragging = false;
            float offset = top.getTranslationX();
            float max = maxOffset();
            // The top child jumps to its end place at once. The public SwipeLayout animates there
            // and reports swipes to an OnSwipeListener, which this stub does not have.
            top.setTranslationX(Math.abs(offset) > max / 2f ? Math.signum(offset) * max : 0f);
            return true;
        }
        super.onTouchEvent(ev);
        // kept so the moves of a press that no child took still arrive here
        return true;
    }

    private boolean startDragIfMoved(MotionEvent ev) {
        if (mDragging) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mSwipeEnabled || topChild() == null || Math.abs(dx) < mTouchSlop || Math.abs(dx) < Math.abs(dy)) {
            return false;
        }
        if ((dx > 0 && !mLeftSwipeEnabled && mDownOffset >= 0) || (dx < 0 && !mRightSwipeEnabled && mDownOffset <= 0)) {
            return false;
        }
        mDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
