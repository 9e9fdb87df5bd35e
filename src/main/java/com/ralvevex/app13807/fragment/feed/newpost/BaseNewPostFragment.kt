/*
 * Runs a screen for writing a new feed post or editing an existing one, holding the text, image
 * and video attachments, and an Open Graph preview. initViewsFromArgs picks a
 * FeedOperationBehavior from the arguments, and that choice decides the title and whether the
 * request posts or edits. On send, makeRequest locks editing and starts a chain: uploadAttachments
 * sends the first local attachment not yet uploaded, onUploadSuccess calls it again, and when none
 * are left the whole list is converted and sent. The attachments list is shared by reference with
 * the adapter, so each change is followed by notifyDataSetChanged. Subclasses supply the layout,
 * layout manager, toolbar title and send-icon colouring.
 */
package com.ralvevex.app13807.fragment.feed.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.ImageCropActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.account.usernamephonesetter.UserDataPopupHelper
import com.ralvevex.app13807.model.OpenGraph
import com.ralvevex.app13807.model.feed.EditFeedModel
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.feed.NewFeedModel
import com.ralvevex.app13807.model.file.FeedAttachment
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.UploadedFileModel
import com.ralvevex.app13807.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13807.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app13807.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app13807.util.AdjustKeyboardUtil
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.showKeyboard
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.picker.PickerOpenerHelper
import com.ralvevex.app13807.util.picker.ResourceUriListener
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.view.feed.BaseNewPostOgView

import de.hdodenhof.circleimageview.CircleImageView

import rx.Observable

import timber.log.Timber

abstract class BaseNewPostFragment : BaseFragment(), NewPostContract.View {
    /**
     * Holds both local and server entries; the same list object is given to the adapter in
     * initRecycler, and it is saved under PARAM_ATTACHMENTS so it survives recreation.
     */
    protected lateinit var attachments: ArrayList<FeedAttachment>
    protected lateinit var menuController: MenuController
    /**
     * Set in initViewsFromArgs before any use; onResume, makeRequest and setupOgView all read it,
     * so it must be set by the end of onViewCreated.
     */
    private lateinit var operationBehavior: FeedOperationBehavior

    internal lateinit var presenter: NewPostContract.Presenter

    /**
     * Copied from the edited post's attachments; onAttachmentDeleteClicked removes the matching
     * entry, and it stays null for a new post.
     */
    private var serverAttachments: MutableList<ServerAttachment>? = null
    /**
     * The local attachment whose upload is in flight, which is updated by onUploadSuccess and
     * onUploadError; it is not cleared after an upload finishes.
     */
    private var uploadingAttachment: AttachmentModel? = null
    /**
     * True whenever saved state has the key, even for an empty list. For example, if the user
     * removes both attachments of an edited post and rotates, the saved list is empty but
     * restored, so the post's two attachments are not added back.
     */
    private var attachmentsRestored = false

    /**
     * Built with the fragment itself; each listener turns a picked URI into a local attachment of
     * its type. Its state goes through onSaveInstanceState and onActivityCreated.
     */
    private var pickerOpenerHelper: PickerOpenerHelper = PickerOpenerHelper()
        .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
        .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO))

    private lateinit var attachmentAdapter: RecyclerView.Adapter<*>

    val toolbar: Toolbar by view(R.id.toolbar)
    val contentRoot: ConstraintLayout by view(R.id.contentRoot)
    val userImage: CircleImageView by view(R.id.userImage)
    private val commentView: EditText by view(R.id.commentText)
    val sendImage: ImageView by view(R.id.sendImage)
    val attachmentsRecycler: RecyclerView by view(R.id.attachmentsRecycler)
    private val ogTagViewContainer: FrameLayout by view(R.id.ogContainer)

    private val takePhoto: View by view(R.id.takePhoto)
    private val pickPhotos: View by view(R.id.pickPhotos)
    private val takeVideo: View by view(R.id.takeVideo)
    private val pickVideos: View by view(R.id.pickVideos)

    /**
     * Made in onViewCreated for each new view, as both the activity and the root view exist only
     * then; it is first used in onStart.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Timber.v(TAG, "onAttach")
        // The cast throws ClassCastException if the host context does not implement
        // MenuController.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.v(TAG, "onCreateView")

        // A restored list is used as is, otherwise the list starts empty.
        attachments = savedInstanceState?.getParcelableArrayList(PARAM_ATTACHMENTS) ?: ArrayList()
        attachmentsRestored = savedInstanceState?.containsKey(PARAM_ATTACHMENTS) == true

        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v(TAG, "onViewCreated")
        // activity!! throws if the fragment is detached here.
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)

        // Created before initViewsFromArgs, which calls presenter.setOgiExists when the edited
        // post has Open Graph data.
        presenter = NewPostPresenter(this, menuController)

        initViewsFromArgs()
        initUserImage()
        initRecycler()
        setListeners()
    }

    private fun initViewsFromArgs() {
        val arguments = arguments
        // A FeedModel under this key puts the screen in edit mode; without one it is a new post.
        val feedModel = arguments?.getParcelable<FeedModel>(EDITING_FEED_EXTRA)

        if (feedModel != null) {
            operationBehavior = EditPostOperation(feedModel.id)
            // The text watcher is added later in setListeners, so this setText does not reach
            // afterTextChanged; the send icon colour is therefore set directly below.
            commentView.setText(feedModel.description)
            serverAttachments = feedModel.attachments?.toMutableList()
            serverAttachments?.let {
                if (it.isNotEmpty() && !attachmentsRestored) {
                    // Attachments from the edited post fill the list unless entries were restored
                    // from saved state.
                    attachments.clear()
                    attachments.addAll(it.map { FeedAttachment.newServerAttachmentInstance(it) })
                }
            }
            val description = feedModel.description
            if (!description.isNullOrEmpty()) {
                initSendImageColor(description)
            }
            // The edited post's preview is shown and stored on the behavior, and the presenter is
            // told a preview already exists.
            feedModel.openGraph?.let {
                setupOgView(getOgView(), it)
                presenter.setOgiExists(true)
            }
        } else {
            operationBehavior = NewPostOperation()
            // For a new post the comment field gets focus and the keyboard opens at once.
            commentView.requestFocus()
            showKeyboard(commentView)
        }
    }

    private fun initUserImage() {
        val userImageName = menuController.accountManager.restoreAccount()?.imageName
        // A null or empty image name falls back to the local placeholder.
        if (userImageName?.isNotEmpty() == true) {
            menuController.imageDownloader.downloadArtyGeekImage(userImage, userImageName, R.drawable.image_placeholder)
        } else {
            userImage.setImageResource(R.drawable.placeholder_user_image)
        }
    }

    private fun setListeners() {
        val attachOptions = arrayOf(takePhoto, pickPhotos, takeVideo, pickVideos)
        for (view in attachOptions) {
            // All four options share one handler, which tells them apart by view id.
            view.setOnClickListener(::onAttachOptionClicked)
        }
        // The fragment itself is the TextWatcher; only afterTextChanged does work.
        commentView.addTextChangedListener(this)
        sendImage.setOnClickListener {
            // The text is trimmed, so a message of only spaces counts as empty and shows the info
            // toast instead.
            val feedMessage = commentView.text.toString().trim()
            if (feedMessage.isNotEmpty()) {
                UserDataPopupHelper.showEnterUserDataPopupIfNecessary(feedMessage, menuController, fragmentManager!!, this)
            } else {
                showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
            }
        }
    }

    private fun onAttachOptionClicked(view: View) {
        // The limit is checked before opening a picker. With 3 attachments one more pick is
        // allowed, and with 4 the toast is shown and nothing opens.
        if (attachments.size >= ATTACHMENT_LIMIT) {
            val message = getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT)
            showToast(context!!, message, ToastType.INFO)
            return
        }
        // Ids outside the four options are ignored.
        when (view.id) {
            R.id.takePhoto -> pickerOpenerHelper.openPhotoCamera(this)
            R.id.pickPhotos -> pickerOpenerHelper.openGalleryPhotoPicker(this)
            R.id.takeVideo -> pickerOpenerHelper.openVideoCamera(this)
            R.id.pickVideos -> pickerOpenerHelper.openGalleryVideoPicker(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Enabled and disabled in pairs with start and stop, so it is only active while the
        // fragment is visible.
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener that the helper added when it was made, as it keeps the old view.
        adjustKeyboardUtil.disable()
    }

    private fun initRecycler() {
        attachmentsRecycler.setHasFixedSize(true)
        attachmentsRecycler.layoutManager = createLayoutManager()
        attachmentsRecycler.addItemDecoration(HorizontalSpaceItemDecoration(attachmentsRecycler.context))
        // The adapter receives the shared list and this fragment in two listener roles, for delete
        // and crop clicks.
        attachmentAdapter = PostAttachmentAdapter(attachments, menuController,
                this@BaseNewPostFragment, this@BaseNewPostFragment)
        attachmentsRecycler.adapter = attachmentAdapter
    }

    /**
     * Redraws the whole list, not just the new item.
     */
    fun addLocalAttachment(attachment: AttachmentModel) {
        attachments.add(FeedAttachment.newLocalAttachmentInstance(attachment))
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Upload state in each entry is saved with it; onCreateView reads the list back.
        outState.putParcelableArrayList(PARAM_ATTACHMENTS, attachments)
        pickerOpenerHelper.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Restores the picker's saved state so a result that arrives after recreation can still be
        // handled.
        savedInstanceState?.let { pickerOpenerHelper.restoreState(it) }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")

        // The title is set on every resume from the mode chosen in initViewsFromArgs.
        setToolbarTitle(getString(operationBehavior.screenTitleId()))
    }

    override fun onPause() {
        super.onPause()
        Timber.v(TAG, "onPause")

        activity?.hideKeyboard()
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.v(TAG, "onRequestPermissionsResult")

        // Permission results are forwarded so the picker can continue once the user has answered.
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.v(TAG, "onActivityResult")

        // Only a successful crop is handled here; a cancelled crop and every other request code go
        // to the picker helper.
        if (requestCode == REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
            getImageCropResult(data!!)
        } else {
            pickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    private fun getImageCropResult(data: Intent) {
        // Looks for the first local attachment whose URI equals the original image and removes it
        // through the normal delete path, which also cancels its upload if one is running.
        val result = ImageCropActivity.getResult(data)
        val croppedUri = Uri.parse(result.croppedImage)
        val oldAttachmentUri = Uri.parse(result.originalImage)
        Observable.just(attachments)
                .flatMap { Observable.from(it) }
                .takeFirst { it.localAttachment?.fileUri == oldAttachmentUri }
                .subscribe { onAttachmentDeleteClicked(it) }
        // The cropped image is added at the end of the list, even if no matching original was
        // found.
        addAttachment(croppedUri, ServerAttachmentType.IMAGE)
    }

    private fun addAttachment(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        addLocalAttachment(AttachmentModel(resourceUri, attachmentType))
    }

    /**
     * Sets the text and locks editing before anything is sent; without attachments the request
     * goes out at once with an empty list.
     */
    override fun makeRequest(feedMessage: String) {
        operationBehavior.setText(feedMessage)
        disableCommentEdit()

        if (attachments.isNotEmpty()) {
            uploadAttachments()
        } else {
            operationBehavior.setAttachments(prepareAttachmentsForServer())
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Each call uploads one attachment. For example, with local A and B and one server entry:
     * upload A, then on success upload B, then on success send all three converted entries.
     */
    private fun uploadAttachments() {
        nextAttachmentToUpload()?.let {
            uploadingAttachment = it
            // The flag is set and the list redrawn only when it was not already set.
            if (!it.isUploading) {
                it.isUploading = true
                attachmentAdapter.notifyDataSetChanged()
            }
            presenter.upload(it)
        } ?: run {
            operationBehavior.setAttachments(prepareAttachmentsForServer())
            operationBehavior.makeRequest(presenter)
        }
    }

    private fun prepareAttachmentsForServer(): ArrayList<ServerAttachment> =
            ArrayList(attachments.map { createAttachmentForServer(it) })

    private fun createAttachmentForServer(attachment: FeedAttachment): ServerAttachment {
        // Local entries are converted and server entries are used as they are; an entry with
        // neither throws a NullPointerException.
        return attachment.localAttachment?.fromLocalAttachment() ?: attachment.serverAttachment!!
    }

    /**
     * If uploadedFile is null, a ServerAttachment with default fields is returned. The qualified
     * type reads the AttachmentModel's type rather than the ServerAttachment's own field.
     */
    private fun AttachmentModel.fromLocalAttachment() = ServerAttachment().apply {
        uploadedFile?.let {
            fileName = it.fileName
            thumbnail = it.thumbnail
            displayName = it.displayName
            type = this@fromLocalAttachment.type
        }
    }

    // First local attachment that hasn't been uploaded yet
    private fun nextAttachmentToUpload() = attachments.firstOrNull { it.localAttachment != null &&
            it.localAttachment?.isUploadedFileExists() == false }?.localAttachment

    /**
     * Restores input after an error or a cancelled upload so the user can send again.
     */
    private fun enableCommentEdit() {
        sendImage.isEnabled = true
        commentView.isClickable = true
        commentView.isFocusable = true
        commentView.isFocusableInTouchMode = true
        val textColor = ContextCompat.getColor(activity!!, android.R.color.black)
        commentView.setTextColor(textColor)
    }

    /**
     * Disabling sendImage blocks a second send while uploads and the request run.
     */
    private fun disableCommentEdit() {
        sendImage.isEnabled = false
        commentView.isClickable = false
        commentView.isFocusable = false
        commentView.isFocusableInTouchMode = false
        val textColor = ContextCompat.getColor(activity!!, R.color.edit_text_color_disabled)
        commentView.setTextColor(textColor)
    }

    override fun onFeedPostSuccess() {
        Timber.v(TAG, "onFeedPostSuccess")

        // Leaves the screen first, then asks the navigation controller to try showing the rate
        // dialog.
        showToast(context!!, R.string.FEED_WAS_POSTED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
        menuController.navigationController.attemptShowRateDialog()
    }

    override fun onFeedEditSuccess() {
        Timber.v(TAG, "onFeedEditSuccess")

        showToast(context!!, R.string.FEED_WAS_EDITED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
    }

    /**
     * Attachments that already uploaded keep their uploadedFile, so a retry goes through
     * makeRequest and skips them.
     */
    override fun onFeedRequestError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onFeedRequestError")

        showErrorToast(context!!, errorId, errorMsg)
        enableCommentEdit()
    }

    /**
     * Stores the result on the in-flight attachment, then continues the chain with the next one.
     */
    override fun onUploadSuccess(uploadedFile: UploadedFileModel) {
        Timber.v(TAG, "onUploadSuccess")

        uploadingAttachment?.apply {
            this.uploadedFile = uploadedFile
            this.isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()
        uploadAttachments()
    }

    /**
     * The chain stops here; the next send starts again from the first attachment not yet uploaded.
     */
    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onUploadError")

        showErrorToast(context!!, errorId, errorMsg)
        enableCommentEdit()

        uploadingAttachment?.isUploading = false
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * Deleting an attachment that is uploading cancels the upload and unlocks editing. A local
     * entry has a null serverAttachment, so nothing is removed from serverAttachments for it.
     */
    override fun onAttachmentDeleteClicked(attachment: FeedAttachment) {
        attachment.localAttachment?.let {
            if (it.isUploading) {
                enableCommentEdit()
                presenter.cancelUpload()
            }
        }
        serverAttachments?.remove(attachment.serverAttachment)
        attachments.remove(attachment)
        attachmentAdapter.notifyDataSetChanged()
    }

    /**
     * The data is stored on the behavior first so the request includes it. Dismissing clears it,
     * removes the view and tells the presenter no preview exists.
     */
    override fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph) {
        operationBehavior.setOpenGraphData(ogModel)
        ogTagViewContainer.addView(ogView)
        ogView.bindModel(ogModel)
        ogView.setOnDismissListener {
            operationBehavior.setOpenGraphData(null)
            ogTagViewContainer.removeView(ogView)
            presenter.setOgiExists(false)
        }
    }

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * The crop screen returns through onActivityResult with REQUEST_IMAGE_CROP.
     */
    override fun onAttachmentCropClicked(attachment: AttachmentModel) {
        ImageCropActivity.startForResult(this, attachment.fileUri, REQUEST_IMAGE_CROP)
    }

    /**
     * Each edit recolours the send icon and passes the full text to the presenter's Open Graph
     * request.
     */
    override fun afterTextChanged(editable: Editable) {
        initSendImageColor(editable.toString())
        presenter.executeOgiRequest(editable.toString())
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Does nothing by default; subclasses override it to colour the send icon from the text.
     */
    protected open fun initSendImageColor(desc: String) {}

    internal abstract fun setToolbarTitle(title: String)

    @get:LayoutRes
    internal abstract val layoutRes: Int

    /**
     * makeRequest and uploadAttachments call setAttachments and then makeRequest on it; setText is
     * called first, in the fragment's makeRequest.
     */
    interface FeedOperationBehavior {
        fun screenTitleId(): Int
        fun setText(text: String)
        fun setAttachments(attachments: List<ServerAttachment>)
        fun makeRequest(presenter: NewPostContract.Presenter)
        fun setOpenGraphData(openGraphModel: OpenGraph?)
    }

    /**
     * Holds one NewFeedModel, filled by the setters and then posted through presenter.postFeed.
     */
    private class NewPostOperation : FeedOperationBehavior {
        private val newFeedModel: NewFeedModel = NewFeedModel()

        override fun screenTitleId(): Int {
            return R.string.NEW_POST
        }

        override fun setText(text: String) {
            newFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            newFeedModel.attachments = attachments
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.postFeed(newFeedModel)
        }

        override fun setOpenGraphData(openGraphModel: OpenGraph?) {
            newFeedModel.openGraph = openGraphModel
        }
    }

    /**
     * The id is set in init so the edit request targets the post that opened the screen.
     */
    private class EditPostOperation(feedId: Int) : FeedOperationBehavior {
        private val editFeedModel: EditFeedModel = EditFeedModel()

        override fun screenTitleId(): Int {
            return R.string.EDIT_POST
        }

        override fun setText(text: String) {
            editFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            editFeedModel.attachments = attachments
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.editFeed(editFeedModel)
        }

        override fun setOpenGraphData(openGraphModel: OpenGraph?) {
            editFeedModel.openGraph = openGraphModel
        }

        init {
            editFeedModel.id = feedId
        }
    }

    companion object {
        val TAG: String = BaseNewPostFragment::class.java.simpleName
        @JvmStatic
        protected val EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA"
        private const val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"
        /**
         * Request code for the crop screen; onActivityResult sends every other code to the picker
         * helper.
         */
        private const val REQUEST_IMAGE_CROP = 10
        /**
         * The number of attachments at which onAttachOptionClicked stops opening pickers.
         */
        private const val ATTACHMENT_LIMIT = 4

        /**
         * Takes the fragment as a parameter because it is called while the fragment's own field is
         * being set up; the listener keeps that reference.
         */
        private fun createUriListener(fragment: BaseNewPostFragment, attachmentType: ServerAttachmentType): ResourceUriListener {
            return object : ResourceUriListener {
                override fun onUriReceived(uri: Uri) {
                    Timber.v(TAG, "attachmentType " + attachmentType + " received " + uri)

                    fragment.addLocalAttachment(AttachmentModel(uri, attachmentType))
                }
            }
        }
    }
}
