/*
 * Defines how the feedback screen and its presenter talk: the presenter sends answers, and the
 * view is told either success or an error.
 */
package com.ralvevex.app13807.fragment.questions

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.feedback.AnswerModel

interface FeedbackContract {

    interface View {
        fun onSendFeedbackSuccess()
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun sendFeedback(answerModel: AnswerModel)
    }
}
