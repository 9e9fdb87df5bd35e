/*
 * Shows one feed post or one gallery item above its comment thread and lets the user page through,
 * post, edit and delete comments and toggle likes. onViewCreated reads the arguments, picks
 * FeedCommentsPresenter or GalleryCommentsPresenter, puts the matching card at the top of
 * cardContainer and builds a LikableAndSharableViewModel whose id keys every presenter request.
 * Results come back through the CommentsContract.View callbacks, which update the adapter, the
 * refresh spinner and the view flipper. Edit and delete requests arrive as EventBus events, so the
 * fragment registers in onViewCreated and unregisters in onDestroyView. editingCommentId is the
 * shared mode flag: while it is set, both send buttons edit that comment instead of posting a new
 * one.
 */
package com.ralvevex.app13807.fragment.comments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseContract
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.comment.EditCommentModel
import com.ralvevex.app13807.model.comment.commentmodel.CommentModel
import com.ralvevex.app13807.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app13807.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app13807.model.feed.FeedModel
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app13807.recycler.holder.feed.VideoViewController
import com.ralvevex.app13807.util.AdjustKeyboardUtil
import com.ralvevex.app13807.util.AnimatedLikeViewProvider
import com.ralvevex.app13807.util.extension.android.activity
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.showKeyboard
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.view.CommentGalleryView
import com.ralvevex.app13807.view.CommentSocialOptionsView
import com.ralvevex.app13807.view.feed.BaseFeedVideoView
import com.ralvevex.app13807.view.feed.BaseFeedView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseCommentsFragment : BaseFragment(), CommentsContract.View {

    companion object {
        @JvmStatic
        protected val EXTRA_FEED_MODEL = "EXTRA_FEED_MODEL"
        @JvmStatic
        protected val EXTRA_GALLERY_ITEM = "EXTRA_GALLERY_ITEM"

        val TAG: String = BaseCommentsFragment::class.java.simpleName
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val recycler: RecyclerView by view(R.id.recycler)
    protected val showMore: TextView by view(R.id.show_more)
    protected val commentEditView: EditText by view(R.id.commentText)
    protected val postCommentView: ImageView by view(R.id.post_comment)
    private val viewFlipper: ViewFlipper by view(R.id.post_comment_view_flipper)
    protected val progressBar: ProgressBar by view(R.id.post_comment_progress)
    protected val cardContainer: ViewGroup by view(R.id.main_card_container)
    private val saveButton: TextView by view(R.id.save)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val scrollView: NestedScrollView by view(R.id.nested_scroll_view)
    private val socialOptionsView: CommentSocialOptionsView by view(R.id.extra_social_options)

    private val toolbarTitle: String by lazy {
        getString(R.string.COMMENTS)
    }

    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    protected lateinit var menuController: MenuController
    protected lateinit var presenter: CommentsContract.Presenter

    protected lateinit var adapter: BaseCommentAdapter
    private lateinit var likableViewModel: LikableAndSharableViewModel
    /**
     * Holds the last successful page response and is reset to null when a page request fails.
     */
    private var commentPaginationInfo: PaginationResponse<CommentModel>? = null

    /**
     * Null means posting mode. onCommentEditReceived sets it and only onCommentEditSuccess clears
     * it. As a fragment field it outlives the view, so onViewCreated and onStart reapply it to the
     * adapter.
     */
    private var editingCommentId: Int? = null

    /**
     * Inflated in onCreateView; the view delegates above name ids that this layout is expected to
     * contain.
     */
    abstract val layoutRes: Int
    /**
     * Read once in initRecyclerView and kept in the adapter field, so later code uses that same
     * instance.
     */
    abstract val commentAdapter: BaseCommentAdapter
    abstract fun setToolbarTitle(title: String)
    abstract fun getBaseFeedView(feedModel: FeedModel): BaseFeedView

    override fun isDrawerEnabled(): Boolean =
        false

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity is expected to implement MenuController; onViewCreated also casts it
        // to BaseContract for the presenters.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(layoutRes, container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view)
        // Registered per view and unregistered in onDestroyView, so edit and delete events only
        // arrive while a view exists.
        EventBus.getDefault().register(this)

        // Arguments are required: if they are null, presenter and likableViewModel stay
        // uninitialised and the lateinit reads further down throw
        // UninitializedPropertyAccessException.
        arguments?.let {
            val feedModel = it.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
            val galleryItem = it.getParcelable<AlbumFile>(EXTRA_GALLERY_ITEM)
            // A feed model wins when both extras are present; the gallery item is still passed to
            // LikableAndSharableViewModel.
            val baseFeedView = if (feedModel != null) {
                presenter = FeedCommentsPresenter(this, menuController as BaseContract)
                getBaseFeedView(feedModel).apply {
                    bindModel(feedModel)
                    // Only cards that provide an animated like view hand it to the social options
                    // bar; video cards also get a player.
                    if (this is AnimatedLikeViewProvider) {
                        getAnimatedLikeView()?.let { this@BaseCommentsFragment.socialOptionsView.setAnimatedLikeView(it) }
                    }
                    if (this is BaseFeedVideoView) {
                        initVideo(this, feedModel)
                    }
                }
            } else {
                // With neither a feed model nor a gallery item, the screen refuses to open.
                if (galleryItem == null) {
                    throw IllegalArgumentException("Comments object not supported")
                }
                presenter = GalleryCommentsPresenter(this, menuController as BaseContract)
                CommentGalleryView(context!!).apply {
                    setMenuController(this@BaseCommentsFragment.menuController)
                    bindModel(galleryItem)
                    socialOptionsView.setAnimatedLikeView(getAnimatedLikeView())
                }
            }
            // Index 0 puts the card before any views the layout already has in the container.
            cardContainer.addView(baseFeedView, 0)

            likableViewModel = LikableAndSharableViewModel(feedModel, galleryItem, presenter, this)
        }

        initRecyclerView()
        initSwipeRefresh()
        // First load: no cursor and isPagination false, so onCommentsPaginationInfoRequestSuccess
        // replaces the list instead of appending.
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)

        // Restores the highlight of a comment that was being edited when the view was recreated.
        editingCommentId?.let {
            adapter.updateEditingComment(it)
        }

        setListeners()

        socialOptionsView.bindEntity(likableViewModel)
    }

    private fun initVideo(videoView: BaseFeedVideoView, feedModel: FeedModel) {
        // Each video card gets its own player, which loads without starting playback because
        // playWhenReady is false.
        val exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        exoPlayer.playWhenReady = false

        val userAgent = Util.getUserAgent(context, context!!.applicationInfo.name)
        val dataSourceFactory = DefaultDataSourceFactory(context, userAgent)

        VideoViewController(menuController, videoView).apply {
            setModel(feedModel)
            // The callback throws, so any call of it on this screen crashes with
            // IllegalStateException.
            setExoPlayer(exoPlayer, dataSourceFactory) {
                throw IllegalStateException("Shouldn't be possible to click button")
            }
        }
    }

    fun setListeners() {
        postCommentView.setOnClickListener {
            createOnEditFeed()
        }

        saveButton.setOnClickListener {
            createOnEditFeed()
        }

        showMore.setOnClickListener {
            // Requests the next page after adapter.lastCommentId with isPagination true, so the
            // result is appended with addLast.
            presenter.requestCommentsPaginationInfo(likableViewModel.id, adapter.lastCommentId, null, true)
        }
    }

    private fun initRecyclerView() =
            recycler.apply {
                // With reverseLayout, adapter position 0 is drawn at the bottom of the list.
                layoutManager = LinearLayoutManager(activity).apply {
                    reverseLayout = true
                }
                // Inside apply, adapter is the RecyclerView property; also stores the same
                // instance in the fragment field that the rest of this class uses.
                adapter = commentAdapter.also { this@BaseCommentsFragment.adapter = it }
            }

    private fun initSwipeRefresh() =
            refreshLayout.apply {
                setColorSchemeColors(menuController.brandColor)
                // The fragment is the listener, so a pull calls onRefresh below.
                setOnRefreshListener(this@BaseCommentsFragment)
            }

    override fun onStart() {
        super.onStart()
        // Keyboard adjustment runs only between onStart and onStop, while the fragment is visible.
        adjustKeyboardUtil.enable()
        editingCommentId?.let {
            adapter.updateEditingComment(it)
        }
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil.disable()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(toolbarTitle)
    }

    private fun showSaveButton() {
        postCommentView.visibility = View.GONE
        saveButton.visibility = View.VISIBLE
    }

    private fun showPostButton() {
        postCommentView.visibility = View.VISIBLE
        saveButton.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner on pause; a response that arrives later also sets it to false.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
        activity?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        // Saves the number of rows the adapter currently holds, which is only what has been loaded
        // and not the server total.
        presenter.saveCommentCount(likableViewModel.id, adapter.itemCount)
        EventBus.getDefault().unregister(this)
        // Removes the listener that the helper added when it was made, as it keeps the old view.
        adjustKeyboardUtil.disable()
    }

    private fun createOnEditFeed() {
        // Trimmed first, so a comment of only spaces counts as empty and shows the prompt toast
        // instead of a request.
        val comment = commentEditView.text.toString().trim()
        if (comment.isNotEmpty()) {
            makePostRequest(comment)
        } else {
            showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
        }
    }

    private fun makePostRequest(comment: String) {
        // Advances the flipper for the length of the request. Post success, edit success and
        // onCommentRequestError step it back with showPrevious, so each request needs exactly one
        // of those callbacks.
        viewFlipper.showNext()
        editingCommentId?.let {
            presenter.editComment(it, comment)
        } ?: presenter.postComment(likableViewModel.id, comment)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        // Same request as the first load, so the first page replaces the list.
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDeleteReceived(event: CommentDeleteEvent) {
        Timber.d("onCommentDeleteReceived")
        // The event goes straight to the presenter; the row is removed only in
        // onCommentDeleteSuccess.
        presenter.deleteComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEditReceived(event: CommentEditEvent) {
        Timber.d("onCommentEditReceived")
        showSaveButton()
        val comment = event.comment
        // Set before the highlight and the text are shown, so a tap on save goes to editComment
        // with this id.
        editingCommentId = comment.id
        adapter.updateEditingComment(editingCommentId!!)
        commentEditView.apply {
            setText(comment.text)
            requestFocus()
            // Puts the cursor after the last character of the existing text.
            setSelection(text.length)
            showKeyboard()
        }
    }

    override fun onCommentsPaginationInfoRequestSuccess(galleryComment: PaginationResponse<CommentModel>, isPagination: Boolean) {
        Timber.d("onCommentsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        // isLast true hides the show more button; false shows it.
        setMoreButtonVisibility(galleryComment.isLast)
        commentPaginationInfo = galleryComment

        val friendsList = galleryComment.data
        // Null or empty data leaves the list untouched: a refresh that returns no comments keeps
        // the rows already shown.
        if (!friendsList.isNullOrEmpty()) {
            if (isPagination) {
                adapter.addLast(friendsList)
            } else {
                adapter.updateList(friendsList)
            }
        }
    }

    private fun setMoreButtonVisibility(isLast: Boolean) {
        showMore.visibleIf(!isLast)
    }

    override fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onCommentsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
        commentPaginationInfo = null
    }

    override fun onCommentPostSuccess(newComment: CommentModel) {
        Timber.d("onCommentPostSuccess")
        // Steps the flipper back, undoing the showNext from makePostRequest.
        viewFlipper.showPrevious()
        showToast(context!!, R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.addFirst(newComment)
        activity?.hideKeyboard()
        // The new comment is added with addFirst, and reverseLayout draws position 0 at the
        // bottom, so scrolling down brings it into view.
        scrollView.fullScroll(View.FOCUS_DOWN)
    }

    override fun onCommentEditSuccess(editComment: EditCommentModel) {
        Timber.d("onCommentEditSuccess")
        viewFlipper.showPrevious()
        showToast(context!!, R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.edit(editComment.id, editComment.text)
        // Leaves edit mode, so the next send posts a new comment.
        editingCommentId = null
        showPostButton()
        activity?.hideKeyboard()
    }

    override fun onCommentDeleteSuccess(comment: CommentModel) {
        Timber.d("onCommentDeleteSuccess")
        showToast(context!!, R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS)
        adapter.delete(comment)
    }

    override fun onCommentRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onCommentRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        // Restores the flipper and the send button but leaves editingCommentId set, so the next
        // send still edits that comment.
        viewFlipper.showPrevious()
        showPostButton()
    }

    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        Timber.d("onToggleLikeError")
        // A failed like toggle only shows a toast here; the flipper and refresh state are not
        // touched.
        showErrorToast(context!!, errorId, errorMsg)
    }
}
