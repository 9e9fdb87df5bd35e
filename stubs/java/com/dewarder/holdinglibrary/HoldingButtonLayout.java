// Stand-in for the HoldingButton library (com.dewarder:holdingbutton).
package com.dewarder.holdinglibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A press on the layout expands it (a coloured circle under the finger) while the finger is held;
 * a release collapses it. Sliding towards the start edge reports an offset (fraction of the width);
 * past {@link #CANCEL_OFFSET} the hold counts as cancelled, and a release then collapses cancelled.
 */
public class HoldingButtonLayout extends FrameLayout {

    private static final float CANCEL_OFFSET = 0.3f;

    private final List<HoldingButtonLayoutListener> mListeners = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private HoldingButtonTouchListener mTouchListener;
    private boolean mButtonEnabled = true;
    private boolean mExpanded;
    private boolean mCancelReached;
    private float mDownX;
    private float mTouchX;
    private float mTouchY;

    public HoldingButtonLayout(Context context) {
        this(context, null);
    }

    public HoldingButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoldingButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mPaint.setColor(Color.RED);
    }

    public void setButtonEnabled(boolean enabled) {
        mButtonEnabled = enabled;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void addListener(HoldingButtonLayoutListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setTouchListener(HoldingButtonTouchListener listener) {
        mTouchListener = listener;
    }

    /** Collapses a running hold as cancelled; does nothing when not expanded. */
    public void cancel() {
        if (mExpanded) {
            collapse(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return startHolding(ev);
        }
        return mExpanded;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mExpanded) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                updateOffset(ev.getX());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                collapse(mCancelReached);
                break;
            case MotionEvent.ACTION_CANCEL:
                collapse(true);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean startHolding(MotionEvent ev) {
        if (mExpanded || !mButtonEnabled || !isEnabled()) {
            return false;
        }
        if (mTouchListener != null && !mTouchListener.onHoldingViewTouched()) {
            return false;
        }
        mDownX = ev.getX();
        mTouchX = ev.getX();
        mTouchY = ev.getY();
        mCancelReached = false;
        for (HoldingButtonLayoutListener l : new ArrayList<>(mListeners)) {
            l.onBeforeExpand();
        }
        mExpanded = true;
        invalidate();
        for (HoldingButtonLayoutListener l : new ArrayList<>(mListeners)) {
            l.onExpand();
        }
        return true;
    }

    private void updateOffset(float x) {
        int width = getWidth();
        if (width <= 0) {
            return;
        }
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        float dragged = rtl ? x - mDownX : mDownX - x;
        float offset = Math.max(0f, Math.min(1f, dragged / width));
        mCancelReached = offset >= CANCEL_OFFSET;
        for (HoldingButtonLayoutListener l : new ArrayList<>(mListeners)) {
            l.onOffsetChanged(offset, mCancelReached);
        }
    }

    private void collapse(boolean isCancel) {
        for (HoldingButtonLayoutListener l : new ArrayList<>(mListeners)) {
            l.onBeforeCollapse();
        }
        mExpanded = false;
        mCancelReached = false;
        invalidate();
        for (HoldingButtonLayoutListener l : new ArrayList<>(mListeners)) {
            l.onCollapse(isCancel);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mExpanded) {
            float radius = Math.max(getHeight(), 1) * 0.75f;
            canvas.drawCircle(mTouchX, mTouchY, radius, mPaint);
        }
    }
}
