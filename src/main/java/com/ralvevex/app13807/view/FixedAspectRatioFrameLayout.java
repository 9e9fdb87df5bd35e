/*
 * A FrameLayout that sizes itself to a fixed width:height ratio, read from XML attributes or
 * changed later with setAspectRatio. onMeasure fits the largest box with that ratio into the space
 * the parent offers. It then measures itself and its children with exact sizes for that box.
 */
package com.ralvevex.app13807.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvevex.app13807.R;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    private int mAspectRatioWidth;
    private int mAspectRatioHeight;

    /**
     * Without attributes the ratio is the default 4:3.
     */
    public FixedAspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public FixedAspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedAspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        // Styleable indexes are positional: index 1 is read as the width and index 0 as the
        // height, with 4 and 3 used when an attribute is absent.
        mAspectRatioWidth = styledAttrs.getInt(1, 4);
        mAspectRatioHeight = styledAttrs.getInt(0, 3);
        // Releases the TypedArray for reuse. It must not be read after this call.
        styledAttrs.recycle();
    }

    public void setAspectRatio(int aspectRatioWidth, int aspectRatioHeight) {
        mAspectRatioWidth = aspectRatioWidth;
        mAspectRatioHeight = aspectRatioHeight;
        // A new ratio needs a new measure, not only a redraw.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The height that the full width would need at this ratio. The ratio's width must be
        // non-zero. At 4:3 a 400x200 slot gives 300, which is over 200, so with a bounded height
        // the result is 200*4/3 = 266 wide by 200 high. A 400x500 slot gives 400x300.
        int calculatedHeight = originalWidth * mAspectRatioHeight / mAspectRatioWidth;
        int finalWidth, finalHeight;
        // An unspecified height (as in a scrolling parent) puts no limit on the height.
        if (calculatedHeight > originalHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            finalWidth = originalHeight * mAspectRatioWidth / mAspectRatioHeight;
            finalHeight = originalHeight;
        } else {
            finalWidth = originalWidth;
            finalHeight = calculatedHeight;
        }
        // Both sizes are passed as EXACTLY, so the children are measured inside the fitted box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
    }
}
