// Stand-in for ExoPlayer 2 UI (not on Maven Central; its player cannot run under Robolectric): a plain progress bar drawn from position and duration.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws an unplayed track, the played part in the played color and a scrubber (a drawable when one
 * is set, otherwise a dot in the scrubber color). PlayerView feeds it position and duration.
 */
public class DefaultTimeBar extends View {

    private static final int DEFAULT_TOUCH_HEIGHT_DP = 26;
    private static final int BAR_HEIGHT_DP = 4;
    private static final int SCRUBBER_RADIUS_DP = 6;
    private static final int UNPLAYED_COLOR = 0x33FFFFFF;
    private static final int DEFAULT_PLAYED_COLOR = 0xFFFFFFFF;

    private final Paint unplayedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scrubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Drawable scrubberDrawable;
    private long positionMs;
    private long durationMs;

    public DefaultTimeBar(Context context) {
        this(context, null);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        unplayedPaint.setColor(UNPLAYED_COLOR);
        playedPaint.setColor(DEFAULT_PLAYED_COLOR);
        scrubberPaint.setColor(DEFAULT_PLAYED_COLOR);
    }

    public void setPlayedColor(int playedColor) {
        playedPaint.setColor(playedColor);
        invalidate();
    }

    public void setScrubberColor(int scrubberColor) {
        scrubberPaint.setColor(scrubberColor);
        invalidate();
    }

    /** Draws this drawable, centred on the played end, in place of the scrubber dot. */
    public void setScrubberDrawable(Drawable drawable) {
        scrubberDrawable = drawable;
        requestLayout();
        invalidate();
    }

    /**
     * Package-private here and fed only by this package's PlayerView, while ExoPlayer's
     * DefaultTimeBar takes position and duration through its public TimeBar methods.
     */
    void setPosition(long positionMs) {
        this.positionMs = positionMs;
        invalidate();
    }

    void setDuration(long durationMs) {
        this.durationMs = durationMs;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = (int) (DEFAULT_TOUCH_HEIGHT_DP * density);
        if (scrubberDrawable != null) {
            minHeight = Math.max(minHeight, scrubberDrawable.getIntrinsicHeight());
        }
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(minHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        if (right <= left) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float halfBar = BAR_HEIGHT_DP * density / 2f;
        float fraction = durationMs > 0 ? Math.min(1f, Math.max(0f, positionMs / (float) durationMs)) : 0f;
        float playedEnd = left + (right - left) * fraction;
        // Only unplayed and played segments are drawn, and touches are ignored; ExoPlayer also
        // draws buffered progress and ad markers and lets the user drag the scrubber.
        canvas.drawRect(left, centerY - halfBar, right, centerY + halfBar, unplayedPaint);
        canvas.drawRect(left, centerY - halfBar, playedEnd, centerY + halfBar, playedPaint);
        if (scrubberDrawable != null) {
            int halfWidth = Math.max(1, scrubberDrawable.getIntrinsicWidth()) / 2;
            int halfHeight = Math.max(1, scrubberDrawable.getIntrinsicHeight()) / 2;
            scrubberDrawable.setBounds((int) playedEnd - halfWidth, (int) centerY - halfHeight,
                    (int) playedEnd + halfWidth, (int) centerY + halfHeight);
            scrubberDrawable.draw(canvas);
        } else {
            canvas.drawCircle(playedEnd, centerY, SCRUBBER_RADIUS_DP * density, scrubberPaint);
        }
    }
}
