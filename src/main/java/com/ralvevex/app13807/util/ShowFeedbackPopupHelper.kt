package com.ralvevex.app13807.util

import androidx.fragment.app.FragmentManager
import com.ralvevex.app13807.fragment.questions.FeedbackDialogFragment
import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackModel

/**
 * Shows the feedback dialog only when questions are given and no fragment with the dialog's tag is
 * already in the manager, so repeated calls don't stack dialogs.
 */
fun showFeedbackPopup(fragmentManager: FragmentManager, feedbackQuestions: FeedbackModel?) {
    if (fragmentManager.findFragmentByTag(FeedbackDialogFragment.TAG) == null && feedbackQuestions != null) {
        FeedbackDialogFragment.newInstance(feedbackQuestions).show(fragmentManager, FeedbackDialogFragment.TAG)
    }
}
