// Stand-in for the rtl-viewpager library (com.duolingo.open:rtl-viewpager).
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A plain ViewPager; the app only uses the inherited page-change listener methods. */
public class RtlViewPager extends ViewPager {

    /**
     * Pages keep their left-to-right order in right-to-left layouts here, unlike the library,
     * which reverses page positions there.
     */
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
