@file:Suppress("unused")

// Stand-in for the removed Kotlin Android Extensions synthetics of res/layout/fragment_substance_signup.xml,
// so that `import kotlinx.android.synthetic.main.fragment_substance_signup.*` compiles unchanged.
// Types are inferred from findViewById<T>: platform types (T!) like KAE's, so both `x.foo` and `x?.foo` compile.
// KAE on a Fragment looked in its view; requireView() throws before onCreateView has returned one.
package kotlinx.android.synthetic.main.fragment_substance_signup

import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.R
import com.ralvevex.app13807.view.substance.SubstanceGradientFrame

/**
 * Every read searches the view again, where KAE cached each found view per fragment.
 */
val Fragment.signUpRootLayout get() = requireView().findViewById<SubstanceGradientFrame>(R.id.signUpRootLayout)
val Fragment.ivBack get() = requireView().findViewById<AppCompatImageView>(R.id.ivBack)
val Fragment.signUpBtn get() = requireView().findViewById<Button>(R.id.signUpBtn)
