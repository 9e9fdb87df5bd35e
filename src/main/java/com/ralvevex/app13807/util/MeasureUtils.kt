package com.ralvevex.app13807.util

import android.content.res.Resources
import java.util.Random

fun dp2px(resources: Resources, dpValue: Float): Int {
    val scale: Float = resources.displayMetrics.density
    // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
    // 0.5, which becomes 5.
    return (dpValue * scale + 0.5f).toInt()
}

fun px2sp(resources: Resources, pxValue: Float): Float {
    return pxValue / resources.displayMetrics.scaledDensity
}

fun randomPxSize(resources: Resources, fromDp: Int, toDp: Int): Int {
    // The upper bound is exclusive, and toDp must exceed fromDp, or nextInt throws.
    return dp2px(resources, (fromDp + Random().nextInt(toDp - fromDp)).toFloat())
}
