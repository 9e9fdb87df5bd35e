// Stand-in for the SlidingRootNav library (com.yarolegovich:sliding-root-nav).
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the menu (behind) and the content (in front). Opening shifts the content sideways by a
 * fixed distance to uncover the menu. While unlocked, a horizontal drag from the menu-side edge
 * (or on the shifted content when open) moves the content; on release it settles open or closed.
 */
public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {

    private final List<DragStateListener> mDragStateListeners = new ArrayList<>();
    private final int mDragDistance;
    private final int mEdgeSize;
    private final int mTouchSlop;
    private View mMenuView;
    private View mContentView;
    private SlideGravity mGravity = SlideGravity.LEFT;
    private boolean mContentClickableWhenMenuOpened = true;
    private boolean mLocked;
    /** 0 = closed, 1 = opened. */
    private float mFraction;
    private boolean mTracking;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mDownFraction;

    public SlidingRootNavLayout(Context context) {
        this(context, null);
    }

    public SlidingRootNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDragDistance = Math.round(180 * density);
        mEdgeSize = Math.round(24 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setViews(View menu, View content) {
        removeAllViews();
        mMenuView = menu;
        mContentView = content;
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyFraction(mFraction);
    }

    void setGravity(SlideGravity gravity) {
        mGravity = gravity;
        applyFraction(mFraction);
    }

    void setContentClickableWhenMenuOpened(boolean clickable) {
        mContentClickableWhenMenuOpened = clickable;
    }

    public void addDragStateListener(DragStateListener listener) {
        if (listener != null) {
            mDragStateListeners.add(listener);
        }
    }

    @Override
    public boolean isMenuOpened() {
        return mFraction == 1f && !mDragging;
    }

    @Override
    public boolean isMenuClosed() {
        return mFraction == 0f && !mDragging;
    }

    @Override
    public boolean isMenuLocked() {
        return mLocked;
    }

    @Override
    public void setMenuLocked(boolean locked) {
        mLocked = locked;
    }

    @Override
    public void openMenu() {
        settle(1f);
    }

    @Override
    public void closeMenu() {
        settle(0f);
    }

    @Override
    public SlidingRootNavLayout getLayout() {
        return this;
    }

    private void settle(float target) {
        if (mFraction == target && !mDragging) {
            return;
        }
        if (!mDragging) {
            notifyDragStart();
        }
        mDragging = false;
        // The content jumps straight to the target here, whereas the real layout animates it
        // there.
        applyFraction(target);
        for (DragStateListener l : new ArrayList<>(mDragStateListeners)) {
            l.onDragEnd(target == 1f);
        }
    }

    private void notifyDragStart() {
        for (DragStateListener l : new ArrayList<>(mDragStateListeners)) {
            l.onDragStart();
        }
    }

    private int direction() {
        return mGravity == SlideGravity.RIGHT ? -1 : 1;
    }

    private void applyFraction(float fraction) {
        mFraction = Math.max(0f, Math.min(1f, fraction));
        if (mContentView != null) {
            // Only a sideways shift is applied, while the real layout also scales the content down
            // as the menu opens.
            mContentView.setTranslationX(direction() * mFraction * mDragDistance);
        }
        if (mMenuView != null) {
            mMenuView.setVisibility(mFraction > 0f ? VISIBLE : INVISIBLE);
        }
    }

    private boolean isOnContent(float x) {
        float shift = direction() * mFraction * mDragDistance;
        return x >= shift && x <= getWidth() + shift;
    }

    private boolean isNearMenuEdge(float x) {
        return mGravity == SlideGravity.RIGHT ? x >= getWidth() - mEdgeSize : x <= mEdgeSize;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownFraction = mFraction;
                boolean open = mFraction > 0f;
                mTracking = open ? isOnContent(mDownX) : (!mLocked && isNearMenuEdge(mDownX));
                // an opened menu keeps the content from being clicked: its touches come here
                return mTracking && open && !mContentClickableWhenMenuOpened;
            case MotionEvent.ACTION_MOVE:
                return mTracking && startDragIfMoved(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTracking) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDragIfMoved(ev)) {
                    float dx = (ev.getX() - mDownX) * direction();
                    applyFraction(mDownFraction + dx / mDragDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
                mTracking = false;
                if (mDragging) {
                    settle(mFraction >= 0.5f ? 1f : 0f);
                } else if (mFraction > 0f && isOnContent(ev.getX())) {
                    closeMenu();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (mDragging) {
                    settle(mDownFraction >= 0.5f ? 1f : 0f);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfMoved(MotionEvent ev) {
        if (mDragging) {
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mLocked || Math.abs(dx) < mTouchSlop || Math.abs(dx) < Math.abs(dy)) {
            return false;
        }
        mDragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        notifyDragStart();
        return true;
    }
}
