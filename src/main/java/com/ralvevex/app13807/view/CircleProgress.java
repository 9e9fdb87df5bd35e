/*
 * Draws a green outlined circle that grows from empty to full in half a second, starting at the
 * bottom (90 degrees, measured clockwise on an Android canvas). startAnimation runs a
 * ValueAnimator from 0 to 360. On each frame it stores the value as the sweep angle, calls the end
 * listener when the value reaches 360, and redraws. onDraw paints an arc with that sweep inside a
 * square that onMeasure fits into the view. stopAnimation sets the sweep back to 0 and cancels the
 * animator.
 */
package com.ralvevex.app13807.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgress extends View {

    /**
     * Stroke width of 2 dp in pixels, computed once from the system display density when the class
     * loads. For example, at density 3 it is 6 px.
     */
    private static final int ARC_WIDTH_PX = dpToPx(2);
    private static final int CIRCLE_COLOR = Color.parseColor("#5CB99E");

    /**
     * Inset of four stroke widths on each side, which is 24 px at density 3, so that the stroke
     * stays inside the square.
     */
    private static final int PADDING = ARC_WIDTH_PX * 4;

    private static final int START_ANGLE = 90;

    private static final int START_VALUE = 0;
    private static final int END_VALUE = 360;
    private static final int ANIMATION_DURATION = 500;

    private RectF mArcRect = new RectF();
    private Paint mCirclePaint;
    private float mProgress = 0;
    private ValueAnimator mProgressAnimator;
    private OnAnimationEndListener mOnAnimationEndListener;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAnimationCircle();
        initProgressAnimator();
    }

    private void initAnimationCircle() {
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);

        mCirclePaint.setStrokeWidth(ARC_WIDTH_PX);
        mCirclePaint.setColor(CIRCLE_COLOR);
    }

    private void initProgressAnimator() {
        mProgressAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
        mProgressAnimator.setDuration(ANIMATION_DURATION);
    }

    private static int dpToPx(int dp) {
        // The cast truncates toward zero. For example, 1 dp at density 1.5 gives 1 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // The side of the square is the shorter dimension minus the left padding only. For
        // example, take a 200x100 view with left padding 10: minValue is 90, halfRadius is 45,
        // startX is 55 and startY is 5. At density 3 the arc rectangle then runs from 79,29 to
        // 121,71.
        final int minValue = Math.min(width, height) - getPaddingLeft();

        int halfRadius = minValue / 2;
        // width / 2 is integer division, truncated before the value becomes a float.
        float startX = width / 2 - halfRadius;
        float startY = height / 2 - halfRadius;

        mArcRect.set(startX + PADDING, startY + PADDING, startX + minValue - PADDING, startY + minValue - PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(mArcRect, START_ANGLE, mProgress, false, mCirclePaint);
    }

    /**
     * Each call replaces the update listener, so the end callback fires once per run.
     */
    public void startAnimation() {
        mProgressAnimator.removeAllUpdateListeners();
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values, so the sweep moves in whole degrees.
                mProgress = (int)animation.getAnimatedValue();
                // The end listener is called from the update that carries 360, before that frame's
                // redraw. A run cancelled before 360 never calls it.
                if (mOnAnimationEndListener != null && mProgress == END_VALUE) {
                    mOnAnimationEndListener.onProgressAnimationEnd();
                }
                invalidate();
            }
        });
        mProgressAnimator.start();
    }

    public void stopAnimation() {
        // The sweep is reset and a redraw is requested before cancelling, so the circle disappears
        // even when no animation is running.
        mProgress = START_VALUE;
        invalidate();
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        mOnAnimationEndListener = listener;
    }

    public interface OnAnimationEndListener {
        void onProgressAnimationEnd();
    }
}
