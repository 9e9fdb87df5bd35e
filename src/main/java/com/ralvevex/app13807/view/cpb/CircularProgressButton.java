/*
 * A text button that hides its text while a request runs and draws a white arc over its
 * background. In determinate mode the arc's sweep grows with the progress; in indeterminate mode
 * it is a 270-degree arc that turns once a second. setProgress is the one place where the state
 * changes: it swaps the text, sets clickability, hands the value to StateManager and triggers a
 * redraw. The setText override keeps mIdleText current, so whatever text is given while idle comes
 * back when a run ends. drawableStateChanged passes every state change on to
 * StateManager.checkState.
 */
package com.ralvevex.app13807.view.cpb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that turns into a spinning circle while its request runs: progress 0 is idle, 1..99 running,
 * {@link #SUCCESS} done and {@link #ERROR} failed (then it can be pressed again).
 */
public class CircularProgressButton extends AppCompatButton {
    public static final int IDLE = 0;
    public static final int SUCCESS = 100;
    public static final int ERROR = -1;
    /**
     * Used only in indeterminate mode, to land inside the running range 1..99. The drawn arc does
     * not depend on its value.
     */
    private static final int INDETERMINATE = 50;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private CharSequence mIdleText;
    private boolean mIndeterminateProgressMode;
    private int mProgress = IDLE;
    private StateManager mStateManager;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Takes the text the layout gave, so that it is shown again after the first run ends.
        mIdleText = getText();
        mArcPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp, i.e. 4 px times density, e.g. 8 px at density 2.
        mArcPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mArcPaint.setColor(Color.WHITE);
        mStateManager = new StateManager(this);
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        mIndeterminateProgressMode = indeterminateProgressMode;
    }

    /** A filled, rounded background in the brand colour, with white text and spinner. */
    public void setFilledStyle(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The corner radius is 24 dp, e.g. 48 px at density 2.
        background.setCornerRadius(24 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        // The spinner colour follows the text colour, so both are white on the filled background.
        mArcPaint.setColor(Color.WHITE);
    }

    public void setIdleText(CharSequence idleText) {
        mIdleText = idleText;
        // While a run is in progress the text stays empty. The new idle text appears only when
        // setProgress leaves the running range.
        if (!isRunning()) {
            setText(idleText);
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        boolean running = isRunning();
        // This goes through the setText override. While running, "" is not stored as the idle text
        // because mProgress has already changed. When not running, mIdleText is simply stored
        // again.
        setText(running ? "" : mIdleText);
        // Taps are refused only during a run, so the button stays clickable at SUCCESS and ERROR.
        setClickable(!running);
        mStateManager.saveProgress(this);
        // Redraws so that onDraw shows or clears the arc for the new progress.
        invalidate();
    }

    public void setProgressStart() {
        setProgress(mIndeterminateProgressMode ? INDETERMINATE : 1);
    }

    public void setProgressSuccess() {
        setProgress(SUCCESS);
    }

    public void setProgressError() {
        setProgress(ERROR);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // the idle text is the one that the layout or the code gives while the button is not running
        if (!isRunning()) {
            mIdleText = text;
        }
        super.setText(text, type);
    }

    private boolean isRunning() {
        // True only strictly between 0 and 100. For example, 50 is running, while 0, 100 and -1
        // are not, and neither is any value above 100 or below -1.
        return mProgress > IDLE && mProgress < SUCCESS;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // This is null while the super constructor runs, because mStateManager is only assigned at
        // the end of this class's constructor.
        if (mStateManager != null) {
            mStateManager.checkState(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isRunning()) {
            return;
        }
        // The arc sits in a centred square whose radius is a third of the shorter side. For
        // example, a 300x120 px button gives radius 40 and bounds 110..190 by 20..100.
        float radius = Math.min(getWidth(), getHeight()) / 3f;
        mArcBounds.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        if (mIndeterminateProgressMode) {
            // One turn per second, taken from the uptime clock. For example, 250 ms past a whole
            // second starts the arc at 90 degrees.
            float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
            canvas.drawArc(mArcBounds, start, 270, false, mArcPaint);
            // Asks for the next frame, so the arc keeps turning for as long as the button is
            // running.
            postInvalidateOnAnimation();
        } else {
            // Starts at the top (-90 degrees) and sweeps progress/100 of a full turn, so 25 gives
            // 90 degrees.
            canvas.drawArc(mArcBounds, -90, mProgress * 360f / SUCCESS, false, mArcPaint);
        }
    }
}
