@file:Suppress("unused")

// Stand-in for the removed Kotlin Android Extensions synthetics of res/layout/activity_splash.xml,
// so that `import kotlinx.android.synthetic.main.activity_splash.*` compiles unchanged.
// Types are inferred from findViewById<T>: platform types (T!) like KAE's, so both `x.foo` and `x?.foo` compile.
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.ralvevex.app13807.R

/**
 * Every read searches the view tree again, where KAE cached each found view per Activity.
 */
val Activity.swipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
val Activity.splashImageView get() = findViewById<ImageView>(R.id.splashImageView)
val Activity.logoImageView get() = findViewById<ImageView>(R.id.logoImageView)
val Activity.progressBar get() = findViewById<CircularProgressView>(R.id.progressBar)
