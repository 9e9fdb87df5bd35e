/*
 * Makes parts of a sign-in or sign-up terms label clickable. Privacy and terms-of-use links open a
 * TermsAndConditionsFragment dialog. On sign-up, an optional business-terms link opens a PDF
 * through the navigation controller. Every span bound is the character length of a separate string
 * resource, and the builder's text is one of the "END" strings. All of this is kept in top-level
 * mutable fields that one call fills, uses and then partly clears, so calls must not overlap.
 */
package com.ralvevex.app13807.util

import android.content.res.Resources
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.NavigationController
import com.ralvevex.app13807.fragment.TermsAndConditionsFragment
import com.ralvevex.app13807.util.extension.isValid

/**
 * Zero is the initial value of every bound. On the short sign-up label, the business bounds stay
 * at zero, which gives an empty range.
 */
private const val DEFAULT_TEXT_END_POSITION = 0

/**
 * Holds a builder only during one setTermsLabelLinkSpan call. It is set back to null at the end of
 * that call.
 */
private var linkSpannableBuilder: LinkSpannableBuilder? = null

private var privacyTextStart = DEFAULT_TEXT_END_POSITION
private var privacyTextEnd = DEFAULT_TEXT_END_POSITION
private var termsTextStart = DEFAULT_TEXT_END_POSITION
private var termsTextEnd = DEFAULT_TEXT_END_POSITION
/**
 * The bounds keep their values between calls. A sign-in call never rewrites the business bounds,
 * but sign-in never adds a business link either.
 */
private var businesSpartStartIndex = DEFAULT_TEXT_END_POSITION
private var businessPartEndIndex = DEFAULT_TEXT_END_POSITION

fun setTermsLabelLinkSpan(textView: TextView,
                          fragmentManager: FragmentManager?,
                          termsOfUseFileName: String? = null,
                          termsOfUseText: String? = null,
                          navigationController: NavigationController? = null,
                          termsLabelType: TermsLabelType? = TermsLabelType.SIGN_IN,
                          isFullLengthLabel: Boolean? = false) {
    // Nothing happens unless termsOfUseText passes isValid. Apart from this check, its content is
    // not used, because the label text comes from string resources.
    if (termsOfUseText.isValid()) {
        val resources = textView.resources
        val colorBusinessTerms = ContextCompat.getColor(textView.context, R.color.text_business_terms)

        // Any label type other than SIGN_IN or SIGN_UP, including null, creates no builder. In
        // that case every addLink below is skipped through the safe call.
        when (termsLabelType) {
            TermsLabelType.SIGN_IN -> {
                initSignInSpanIndices(resources)
                linkSpannableBuilder = LinkSpannableBuilder(resources.getString(R.string.SIGN_IN_TERMS_LABEL_PRIVACY_END),
                        colorBusinessTerms)
            }
            TermsLabelType.SIGN_UP -> {
                linkSpannableBuilder = LinkSpannableBuilder(resources.getString(R.string.SIGN_UP_TERMS_FULL_TERMS_OF_USE_END),
                        colorBusinessTerms)
                initSignUpSpanIndices(resources, isFullLengthLabel)
                // The business link is added only for sign-up and only when a file name is given.
                // It must come after initSignUpSpanIndices, because it reads the business bounds.
                addBusinessLink(colorBusinessTerms, termsOfUseFileName, navigationController)
            }
            else -> {
            }
        }
        // Without a fragment manager, the text view is left untouched. Any business link already
        // added is then thrown away when the builder is nulled.
        fragmentManager?.let {
            addPrivacyLink(it)
            addTermsOfUseLink(it)
            // setupTextView must run after all links are added, because build() is read at that
            // moment.
            setupTextView(textView)
        }
        linkSpannableBuilder = null
    }
}

private fun addBusinessLink(colorBusinessTerms: Int, termsOfUseFileName: String?, navigationController: NavigationController?) {
    termsOfUseFileName?.let {
        // The title is read from the widget's resources at click time. The file name and
        // navigation controller are captured when the link is added.
        linkSpannableBuilder?.addLink(businesSpartStartIndex, businessPartEndIndex, object: ClickableSpan() {
            override fun onClick(widget: View) {
                val termsOfUseTitle = widget.resources.getString(R.string.BUSINESS_TERMS_OF_USE)
                showBusinessTermsOfUse(it, termsOfUseTitle, navigationController)
            }
        }, colorBusinessTerms)
    }
}

private fun addPrivacyLink(fragmentManager: FragmentManager) {
    // The privacy link opens the dialog with isPrivacyPolicy set to true, and the terms link with
    // false. Neither passes a colour, unlike the business link.
    linkSpannableBuilder?.addLink(privacyTextStart, privacyTextEnd, object: ClickableSpan() {
        override fun onClick(widget: View) {
            showTermsAndConditions(fragmentManager, true)
        }
    })
}

private fun addTermsOfUseLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(termsTextStart, termsTextEnd, object: ClickableSpan() {
        override fun onClick(widget: View) {
            showTermsAndConditions(fragmentManager, false)
        }
    })
}

private fun setupTextView(textView: TextView) {
    textView.text = linkSpannableBuilder?.build()
    // LinkMovementMethod is what makes the ClickableSpans respond to taps. The transparent
    // highlight hides the press colour.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = Color.TRANSPARENT
}

private fun initSignInSpanIndices(res: Resources) {
    // Example: if the privacy start string has 10 characters and the end string has 24, the span
    // covers label characters 10 through 23.
    privacyTextStart = res.getString(R.string.SIGN_IN_TERMS_LABEL_PRIVACY_START).length
    privacyTextEnd = res.getString(R.string.SIGN_IN_TERMS_LABEL_PRIVACY_END).length
    termsTextStart = res.getString(R.string.SIGN_IN_TERMS_LABEL_TERMS_START).length
    termsTextEnd = res.getString(R.string.SIGN_IN_TERMS_LABEL_TERMS_END).length
}

private fun initSignUpSpanIndices(res: Resources, isFullTermsLabel: Boolean? = false) {
    // The full label reads both business bounds from resources. The short label sets both to zero.
    businesSpartStartIndex = if (isFullTermsLabel == true) res.getString(R.string.SIGN_UP_TERMS_FULL_BUSINESS_START).length else DEFAULT_TEXT_END_POSITION
    businessPartEndIndex = if (isFullTermsLabel == true) res.getString(R.string.SIGN_UP_TERMS_FULL_BUSINESS_END).length else DEFAULT_TEXT_END_POSITION
    privacyTextStart = res.getString(if (isFullTermsLabel == true) R.string.SIGN_UP_TERMS_FULL_PRIVACY_START else R.string.SIGN_UP_TERMS_SHORT_PRIVACY_START).length
    privacyTextEnd = res.getString(if (isFullTermsLabel == true) R.string.SIGN_UP_TERMS_FULL_PRIVACY_END else R.string.SIGN_UP_TERMS_SHORT_PRIVACY_END).length
    termsTextStart = res.getString(if (isFullTermsLabel == true) R.string.SIGN_UP_TERMS_FULL_TERMS_OF_USE_START else R.string.SIGN_UP_TERMS_SHORT_TERMS_OF_USE_START).length
    termsTextEnd = res.getString(if (isFullTermsLabel == true) R.string.SIGN_UP_TERMS_FULL_TERMS_OF_USE_END else R.string.SIGN_UP_TERMS_SHORT_TERMS_OF_USE_END).length
}

private fun showTermsAndConditions(fragmentManager: FragmentManager, isPrivacyPolicy: Boolean) {
    val dialog = TermsAndConditionsFragment.newInstance(isPrivacyPolicy)
    dialog.show(fragmentManager, TermsAndConditionsFragment.TAG)
}

private fun showBusinessTermsOfUse(termsOfUseFileName: String, termsOfUseTitle: String, navigationController: NavigationController?) {
    // If the navigation controller is null, tapping the business link does nothing.
    navigationController?.goPdfView(termsOfUseFileName, termsOfUseTitle)
}
