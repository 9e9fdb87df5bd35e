/*
 * Shows album files as a full-screen, horizontally paging gallery, with like, comment and share
 * controls under the current page. onViewCreated reads the serialized item list and picks a start
 * page, which is either a page the presenter saved under an internal key or the position from the
 * arguments. It then builds a snapping RecyclerView and refreshes the counters each time scrolling
 * settles on a new page. lastVisiblePosition is the shared state: the current item, the counters,
 * likes, sharing and the saved page all read it. A like is applied to the model at once, before
 * the presenter's request, and is undone if the request fails or the fragment stops before an
 * answer arrives.
 */
package com.ralvevex.app13807.fragment.gallery.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.gallery.AlbumFileType
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.model.tool.ShareMessageBuilder
import com.ralvevex.app13807.recycler.adapter.gallery.GalleryPagerAdapter
import com.ralvevex.app13807.util.ScrollLinearLayoutManager
import com.ralvevex.app13807.util.ShareHelper
import com.ralvevex.app13807.util.initActionBar
import com.ralvevex.app13807.util.preventMultipleClick
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.OptionalViewFinderDelegate
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.TouchImageView

import java.io.Serializable

import timber.log.Timber

/**
 * Subclasses supply only the layout and may override initActionBar. The layout must hold
 * likeLayout, commentsLayout, shareLayout, recycler, the counters and animatedLike, because those
 * views are looked up without null checks.
 */
abstract class BaseGalleryPagerFragment : BaseFragment(), GalleryPagerContract.View {

    protected lateinit var menuController: MenuController
    private val toolbar: Toolbar? by OptionalViewFinderDelegate(R.id.toolbar)
    private lateinit var presenter: GalleryPagerContract.Presenter
    private var shareHelper: ShareHelper? = null
    private lateinit var likeAnimation: Animation

    private lateinit var adapter: GalleryPagerAdapter
    private lateinit var items: List<AlbumFile>
    private lateinit var layoutManager: ScrollLinearLayoutManager
    /**
     * Index into items of the page that counts as current; it changes only when scrolling comes to
     * rest.
     */
    private var lastVisiblePosition = 0

    /**
     * True from a like click until onToggleLikeSuccess or onToggleLikeError runs; onStop reads it
     * to undo an unanswered like.
     */
    private var likeToggleReceiving = false

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Taken at attach time so menuController is ready before onViewCreated reads settings and
        // templates from it.
        this.menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // The enter transition waits until the adapter calls the callback passed in
        // initRecyclerView, which runs startPostponedEnterTransition.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // When the setting is on, both the like and comments rows are hidden, but their click
        // listeners are still set.
        val hideCommentsAndLikes = menuController.appConfigStorage.appSettings.hideCommentsAndLikes
        view.findViewById<LinearLayout>(R.id.likeLayout).visibleIf(!hideCommentsAndLikes)
        view.findViewById<LinearLayout>(R.id.commentsLayout).visibleIf(!hideCommentsAndLikes)

        setListeners()

        context?.let { (view.findViewById<ImageView>(R.id.commentsButton)).setImageDrawable(ContextCompat.getDrawable(it, menuController.galleryTemplate.getCommentDrawable())) }
        val shareStringRes = menuController.galleryTemplate.getShareString()
        // If the template gives no string resource, shareString is null and the share label gets
        // null text.
        val shareString = shareStringRes?.let { resources.getString(shareStringRes) }
        (view.findViewById<TextView>(R.id.shareText)).setText(shareString)
        initActionBar()

        presenter = GalleryPagerPresenter(this, menuController)
        // Unchecked cast of the list stored by createArguments; its order fixes the page indexes.
        @Suppress("UNCHECKED_CAST") items = arguments?.getSerializable(ITEMS_EXTRA) as List<AlbumFile>
        // The presenter returns -1 when no page was saved, so the argument position is used. For
        // example, a first open with pos 3 starts at 3, while a recreated view with page 5 saved
        // resumes at 5.
        presenter.getCurrentPage(INTERNAL_POSITION_EXTRA).let { lastVisiblePosition = if (it == -1) arguments!!.getInt(POSITION_EXTRA) else presenter.getCurrentPage(INTERNAL_POSITION_EXTRA)!! }

        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)

        // initRecyclerView must run first, because updateCounters needs the view and both
        // transition handlers read layoutManager.
        initRecyclerView(lastVisiblePosition)
        updateCounters(lastVisiblePosition)
        handleTransitionStart(lastVisiblePosition)
        handleTransitionEnd(lastVisiblePosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saving here lets a recreated view reopen on the same page; onDetach clears it so a new
        // instance starts from its arguments.
        presenter.saveCurrentPage(lastVisiblePosition, INTERNAL_POSITION_EXTRA)
    }

    override fun onDetach() {
        super.onDetach()
        presenter.clearCurrentPage(INTERNAL_POSITION_EXTRA)
    }

    private fun handleTransitionStart(position: Int) {
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                // Zooming on the shared image is turned off while the transition maps its
                // elements.
                getSharedElement(position).disableZooming()
            }
        })
    }

    // Zooming is turned back on once the shared element transition is expected to be over
    private fun handleTransitionEnd(position: Int) {
        val delay: Long = ESTIMATED_TRANSITION_DURATION
        // Runs ESTIMATED_TRANSITION_DURATION (1000 ms) later, and only if the fragment is still
        // resumed at that moment.
        view?.postDelayed({
            if (isResumed)
                getSharedElement(position).enableZooming()
        }, delay)
    }

    private fun getSharedElement(position: Int): TouchImageView {
        val viewHolder = layoutManager.findViewByPosition(lastVisiblePosition)
        // Throws if that page's view is not currently laid out by the layout manager.
        return viewHolder?.findViewById<TouchImageView>(R.id.touchImage)!!
    }

    protected abstract fun getLayoutId(): Int

    open fun initActionBar() {
        toolbar?.let { initActionBar(menuController, it) }
    }

    private fun setListeners() {
        requireView().findViewById<LinearLayout>(R.id.likeLayout).setOnClickListener {
            Timber.d("onLikeClicked")
            view?.let { preventMultipleClick(it) }
            toggleLike()
            // The like is toggled and redrawn locally first; the flag then marks that a server
            // answer is pending.
            likeToggleReceiving = true
            presenter.requestToggleLike(currentItem.id)
        }

        requireView().findViewById<LinearLayout>(R.id.commentsLayout).setOnClickListener {
            Timber.d("onCommentsClicked")
            view?.let { preventMultipleClick(it) }
            menuController.navigationController.goComments(currentItem)
        }

        requireView().findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener { view ->
            Timber.d("onShareClicked")
            getView()?.let { preventMultipleClick(it) }
            // The share counter request is sent before the share sheet work starts, whatever its
            // outcome.
            presenter.requestIncrementAmountOfShares(currentItem.id)
            val shareMessage = ShareMessageBuilder.createShareGalleryMessage(view.context, menuController.appConfigStorage.appSettings.shareConfig.app)
            // This local currentItem hides the property of the same name but reads the same
            // element.
            val currentItem = items[lastVisiblePosition]
            // Any file type other than IMAGE or VIDEO is shared as an image.
            val attachmentType = when (currentItem.type) {
                AlbumFileType.IMAGE -> ServerAttachmentType.IMAGE
                AlbumFileType.VIDEO -> ServerAttachmentType.VIDEO
                else -> ServerAttachmentType.IMAGE
            }
            // Kept in a field so onRequestPermissionsResult and onPause can reach the running
            // share.
            shareHelper = ShareHelper(this, shareMessage, ServerAttachment(fileName = currentItem.fileName, type = attachmentType), menuController.fileRepository, menuController.appConfigStorage.appBrand)
            shareHelper?.share()
        }
    }

    private fun initRecyclerView(position: Int) {
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)
        recycler.setHasFixedSize(true)

        // layoutManager is set only when a context exists; without one, the next line reads an
        // uninitialized lateinit and throws.
        context?.let { context ->
            layoutManager = ScrollLinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler).layoutManager = layoutManager
        adapter = GalleryPagerAdapter(menuController,
                { enableScroll -> layoutManager.isScrollEnabled = !enableScroll },
                { startPostponedEnterTransition() })
        adapter.addAll(items)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = adapter

        // The snap helper makes each fling settle on exactly one page.
        PagerSnapHelper().attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recycler))
        requireView().findViewById<RecyclerView>(R.id.recycler).scrollToPosition(position)
        requireView().findViewById<RecyclerView>(R.id.recycler).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // NO_POSITION comes back when no item is fully visible, for example in the middle
                // of a swipe.
                val newVisiblePos = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Acts only once scrolling is idle. For a swipe from page 2 to page 3: page 2 is
                // rebound, counters show page 3, and lastVisiblePosition becomes 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && newVisiblePos != lastVisiblePosition && newVisiblePos != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(lastVisiblePosition)
                    updateCounters(newVisiblePos)
                    lastVisiblePosition = newVisiblePos
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        // A share helper handles one permission result and is then dropped.
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            shareHelper = null
        }
    }

    override fun onResume() {
        super.onResume()
        toolbar?.title = ""
        // Redraws the counters so they show any change made to the items while the fragment was
        // not resumed.
        updateCounters(lastVisiblePosition)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        // Leaving before the server answers undoes the local like, so the screen does not keep a
        // change that was never confirmed.
        if (likeToggleReceiving) {
            likeToggleReceiving = false
            toggleLike()
        }
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    /**
     * position must be a valid index into items.
     */
    internal fun updateCounters(position: Int) {
        Timber.d("updateCounters")
        val item = items[position]
        updateLikeIndicator(item)
        updateCommentsCounter(item)
    }

    private fun updateLikeIndicator(item: AlbumFile) {
        val likeStringRes = menuController.galleryTemplate.getLikeString()
        // The count is passed both as the plural quantity and as the format argument. When the
        // template has no resource, the bare number is shown instead.
        val likeString = likeStringRes?.let { resources.getQuantityString(likeStringRes, item.amountOfLikes, item.amountOfLikes) }
        (requireView().findViewById<TextView>(R.id.likesCount)).setText(likeString ?: item.amountOfLikes.toString())
        requireView().findViewById<ImageView>(R.id.likeButton).setImageResource(if (item.isLiked) R.drawable.ic_gallery_like_pressed else R.drawable.ic_gallery_like_normal)
    }

    private fun updateCommentsCounter(item: AlbumFile) {
        val commentsStringRes = menuController.galleryTemplate.getCommentsString()
        val commentsString = commentsStringRes?.let { resources.getQuantityString(commentsStringRes, item.amountOfComments, item.amountOfComments) }
        (requireView().findViewById<TextView>(R.id.commentsCount)).setText(commentsString
                ?: item.amountOfComments.toString())
    }

    /**
     * The same call both applies and undoes a like, so the model update must flip the current
     * liked state each time it runs.
     */
    private fun toggleLike() {
        presenter.updateLikesInModel(currentItem)
        updateCounters(lastVisiblePosition)
    }

    private val currentItem
        get() = items[lastVisiblePosition]

    override fun onToggleLikeSuccess() {
        likeToggleReceiving = false
    }

    /**
     * Clears the pending flag, shows the error, then undoes the earlier local like.
     */
    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        likeToggleReceiving = false
        context?.let { showErrorToast(it, errorId, errorMsg) }
        toggleLike()
    }

    /**
     * A new listener is set on each run, so the overlay is hidden again when the animation ends.
     */
    override fun startLikeAnimation() {
        requireView().findViewById<ImageView>(R.id.animatedLike).visibility = View.VISIBLE
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) { requireView().findViewById<ImageView>(R.id.animatedLike).visibility = View.GONE }
            override fun onAnimationStart(animation: Animation) {}

        })
        requireView().findViewById<ImageView>(R.id.animatedLike).startAnimation(likeAnimation)
    }

    companion object {
        @JvmStatic
        val TAG = BaseGalleryPagerFragment::class.java.simpleName

        /**
         * Fixed guess at the transition length, used to delay turning zooming back on.
         */
        private const val ESTIMATED_TRANSITION_DURATION = 1000L
        private const val ITEMS_EXTRA = "ITEMS_EXTRA"
        private const val POSITION_EXTRA = "POSITION_EXTRA"
        private const val INTERNAL_POSITION_EXTRA = "INTERNAL_POSITION_EXTRA"

        @JvmStatic
        fun createArguments(items: List<AlbumFile>, pos: Int) = Bundle().apply {
            putSerializable(ITEMS_EXTRA, items as Serializable)
            putInt(POSITION_EXTRA, pos)
        }
    }
}
