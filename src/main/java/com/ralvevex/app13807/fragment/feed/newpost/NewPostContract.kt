/*
 * Defines both sides of the new-post screen. The presenter posts, edits, uploads and fetches link
 * previews, and it reports each outcome back through the View callbacks. View also extends
 * TextWatcher and the attachment delete and crop listeners, so one fragment can act as the
 * listener for text changes, attachment clicks and request callbacks.
 */
package com.ralvevex.app13807.fragment.feed.newpost

import android.text.TextWatcher

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.OpenGraph
import com.ralvevex.app13807.model.feed.EditFeedModel
import com.ralvevex.app13807.model.feed.NewFeedModel
import com.ralvevex.app13807.model.file.UploadedFileModel
import com.ralvevex.app13807.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13807.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app13807.view.feed.BaseNewPostOgView

interface NewPostContract {

    interface View: OnDrawerOptionEnabled,
        PostAttachmentAdapter.OnAttachmentDeleteClickedListener, MakeRequestCallback,
        TextWatcher, PostAttachmentAdapter.OnAttachmentCropClickedListener {

        fun onFeedPostSuccess()

        fun onFeedEditSuccess()

        /**
         * Both errorId and errorMsg are nullable, so either may be missing.
         */
        fun onFeedRequestError(errorId: Int?, errorMsg: String?)

        fun onUploadSuccess(uploadedFile: UploadedFileModel)

        fun onUploadError(errorId: Int?, errorMsg: String?)

        /**
         * The presenter calls getOgView and passes its result straight into setupOgView, together
         * with the parsed Open Graph tags.
         */
        fun getOgView(): BaseNewPostOgView
        fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun postFeed(feed: NewFeedModel)
        abstract fun editFeed(feed: EditFeedModel)
        abstract fun upload(attachment: AttachmentModel)
        abstract fun cancelUpload()
        abstract fun executeOgiRequest(text: String)
        /**
         * Sets the flag that decides whether typing may start another preview fetch.
         */
        abstract fun setOgiExists(exists: Boolean)
    }
}
