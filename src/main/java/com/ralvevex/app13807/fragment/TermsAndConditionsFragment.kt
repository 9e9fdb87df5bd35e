/*
 * Shows a dialog holding either the privacy policy text or the terms and conditions text, chosen
 * by the flag newInstance stores in the arguments. onCreateDialog builds an untitled AlertDialog
 * with a custom text view and a Cancel button. onStart then recolours that button once the dialog
 * exists.
 */
package com.ralvevex.app13807.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.ralvevex.app13807.R

import timber.log.Timber

class TermsAndConditionsFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.d("onCreateDialog")
        val dialogBuilder = AlertDialog.Builder(activity!!)
        dialogBuilder.setNegativeButton(R.string.CANCEL) { dialog, _ -> dialog.dismiss() }
        val dialogView = activity?.layoutInflater?.inflate(R.layout.fragment_terms_and_conditions, null)
        val textView = dialogView?.findViewById<TextView?>(R.id.terms_text)
        // Terms text is shown when there are no arguments or the flag is false. Only a true flag
        // selects the privacy policy.
        arguments?.let {
            if (it.getBoolean(IS_POLICY_EXTRA)) {
                textView?.setText(R.string.PRIVACY_POLICY_TEXT)
            } else textView?.setText(R.string.TERMS_AND_CONDITIONS_TEXT)
        } ?: textView?.setText(R.string.TERMS_AND_CONDITIONS_TEXT)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        val window = dialog.window
        // Window features have to be requested before the dialog's content is set, which happens
        // when it is shown.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // An AlertDialog's buttons exist only after it is shown, so the recolouring is done here
        // rather than in onCreateDialog.
        val dialog = dialog as AlertDialog
        val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeButton.setTextColor(Color.parseColor("#999999"))
    }

    companion object {
        private const val IS_POLICY_EXTRA = "IS_POLICY_EXTRA"
        val TAG: String = TermsAndConditionsFragment::class.java.simpleName
        fun newInstance(isPrivacyPolicy: Boolean): TermsAndConditionsFragment {
            val fragment = TermsAndConditionsFragment()
            val args = Bundle()
            args.putBoolean(IS_POLICY_EXTRA, isPrivacyPolicy)
            fragment.arguments = args
            return fragment
        }
    }
}
