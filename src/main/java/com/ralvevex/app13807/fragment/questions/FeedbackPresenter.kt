/*
 * Sends feedback answers through the repository taken from the menu controller and reports the
 * result straight back to the view's callbacks.
 */
package com.ralvevex.app13807.fragment.questions

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.FeedbackRepository
import com.ralvevex.app13807.model.feedback.AnswerModel

class FeedbackPresenter(view: FeedbackDialogFragment, menuController: MenuController): FeedbackContract.Presenter() {

    private val view: FeedbackContract.View = view
    private val feedbackRepository: FeedbackRepository = menuController.feedbackRepository

    override fun sendFeedback(answerModel: AnswerModel) {
        // The presenter's coroutine context goes along with the request, and the view's methods
        // are passed as references that the repository calls on success or error.
        feedbackRepository.sendAnswers(answerModel, coroutineContext, view::onSendFeedbackSuccess, view::showErrorMessage)
    }

}
