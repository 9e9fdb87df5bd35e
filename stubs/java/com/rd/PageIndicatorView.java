// Stand-in for the PageIndicatorView library (com.romandanylyk:pageindicatorview).
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per page; the selected page's dot is filled, the others are outlined. */
public class PageIndicatorView extends View {

    private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;
    private int mCount;
    private int mSelection;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are ignored here, unlike the real view, which reads its piv_ attributes such
     * as count, radius and colors from attrs.
     */
    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpacing = 6 * density;
        mSelectedPaint.setColor(Color.WHITE);
        mUnselectedPaint.setColor(Color.WHITE);
        mUnselectedPaint.setStyle(Paint.Style.STROKE);
        mUnselectedPaint.setStrokeWidth(density);
    }

    public void setCount(int count) {
        mCount = Math.max(0, count);
        mSelection = Math.max(0, Math.min(mSelection, mCount - 1));
        requestLayout();
        invalidate();
    }

    public void setSelection(int position) {
        if (mCount == 0) {
            return;
        }
        mSelection = Math.max(0, Math.min(position, mCount - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = mCount == 0 ? 0 : (int) Math.ceil(mCount * 2 * mRadius + (mCount - 1) * mSpacing);
        int width = getPaddingLeft() + getPaddingRight() + contentWidth;
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * mRadius + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float cx = getPaddingLeft() + mRadius;
        for (int i = 0; i < mCount; i++) {
            if (i == mSelection) {
                canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
            } else {
                canvas.drawCircle(cx, cy, mRadius - mUnselectedPaint.getStrokeWidth() / 2, mUnselectedPaint);
            }
            cx += 2 * mRadius + mSpacing;
        }
    }
}
