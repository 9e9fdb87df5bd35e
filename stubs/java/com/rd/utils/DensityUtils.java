// Stand-in for the PageIndicatorView library (com.romandanylyk:pageindicatorview).
package com.rd.utils;

import android.content.res.Resources;

public final class DensityUtils {

    private DensityUtils() {
    }

    /** Converts dp to pixels with the system display density; negative values stay negative. */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
