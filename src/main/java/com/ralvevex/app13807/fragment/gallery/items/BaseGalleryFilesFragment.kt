/*
 * Shows album files in a paged list, either for the album passed in the arguments or for every
 * item when no album is given. onViewCreated creates the presenter, sets up the recycler and
 * refresh layout, then requests the first page. The presenter answers through
 * onAlbumFilesPaginationInfoRequestSuccess or onRequestError. The scroll listener and these
 * callbacks share isLoading and paginationResponse: isLoading guards against repeated
 * scroll-triggered requests, and paginationResponse supplies the cursor for the next page.
 * Subclasses supply the layout, toolbar, layout manager, optional item sizes and styling.
 */
package com.ralvevex.app13807.fragment.gallery.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.model.gallery.albumfile.AlbumFile
import com.ralvevex.app13807.recycler.RecyclerOverScrollListener
import com.ralvevex.app13807.recycler.adapter.gallery.GalleryPhotoAdapter
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.PlaceholderView
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter

import timber.log.Timber

abstract class BaseGalleryFilesFragment : BaseFragment(), GalleryFilesContract.View {
    /**
     * A null album selects all-items mode, which changes which presenter request is made, enables
     * the drawer and takes the toolbar title from the server.
     */
    private var album: Album? = null
    protected lateinit var presenter: GalleryFilesContract.Presenter
    protected val statusBar: View by view(R.id.status_bar_view)
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val menuController: MenuController by lazy { activity as MenuController }
    internal val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    internal val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    /**
     * Holds the most recent page; after an error it is null, so scrolling loads nothing more until
     * a refresh succeeds.
     */
    private var paginationResponse: PaginationResponse<AlbumFile>? = null
    /**
     * Set only by the scroll listener and cleared by both callbacks, so repeated end-of-list
     * scroll events send one page request at a time.
     */
    private var isLoading = false
    /**
     * Accumulates every loaded page; the adapter and the item navigation both index into this same
     * list by position.
     */
    protected val albumFiles: MutableList<AlbumFile> = mutableListOf()
    private var itemSizes : List<ViewGroup.LayoutParams>? = null
    private val adapter: GalleryPhotoAdapter by lazy {
        GalleryPhotoAdapter(menuController, { position ->
            val selectedView = recycler.layoutManager?.findViewByPosition(position)
            // The tapped row must currently be laid out and contain an imageView, otherwise the
            // non-null assertion throws.
            val imageView = selectedView?.findViewById<ImageView>(R.id.imageView)!!
            menuController.navigationController.goGalleryItem(imageView, albumFiles, position)
        }).apply { setHasStableIds(true) }
    }

    companion object {
        @JvmStatic
        val TAG = BaseGalleryFilesFragment::class.java.simpleName!!
        private const val ALBUM_EXTRA = "ALBUM_EXTRA"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The enter transition stays postponed until the first successful page arrives, so a
        // shared-element transition has images to animate to; an error starts it as well.
        postponeEnterTransition()
        return inflater.inflate(getLayoutIdRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        album = arguments?.getParcelable(ALBUM_EXTRA)
        presenter = GalleryFilesPresenter(this, menuController)
        initToolbar()
        intiRecycler()
        initRefreshLayout()
        album?.run { presenter.requestAlbumItems(id, null, null, false) }
                ?: presenter.requestAlbumAllItems(null, null, false)
    }

    /**
     * The drawer is offered only in all-items mode.
     */
    override fun isDrawerEnabled() = album == null

    override fun getPresenter(): BasePresenter = presenter

    abstract fun initToolbar()

    protected abstract fun getLayoutIdRes(): Int

    protected abstract fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager

    /**
     * Called again after every loaded page, so a subclass can return layout params matching the
     * current item count.
     */
    open fun getItemSizes(): List<ViewGroup.LayoutParams>? {
        return null
    }

    protected open fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {}

    protected fun getArgumentsBundle(album: Album?) = Bundle().apply { putParcelable(ALBUM_EXTRA, album) }

    protected fun intiRecycler() {
        placeholder.setColor(menuController.brandColor)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = recycler.createLayoutManager()
        // Loads the next page once the list is scrolled to its end
        recycler.addOnScrollListener(RecyclerOverScrollListener(recycler.layoutManager!!) {
            if (isLoading.not()) {
                paginationResponse?.let {
                    if (!it.isLast) {
                        isLoading = true
                        refreshLayout.isRefreshing = true
                        album?.run {
                            // The cursor is the id of the last item in the latest page; if that
                            // page held ids 10 to 29, the next request asks for items after 29.
                            presenter.requestAlbumItems(id, it.data.last().id, null, true)
                        } ?: presenter.requestAlbumAllItems(it.data.last().id, null, true)
                    }
                }
            }
        })
        // Passing false to setFirstOnly makes the alpha animation run every time an item is bound,
        // not only the first time.
        recycler.adapter = AlphaInAnimationAdapter(this.adapter).apply { setFirstOnly(false) }
        recycler.setHasFixedSize(true)
        styleRecyclerView(recycler)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener(this@BaseGalleryFilesFragment)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // An album's own name wins; otherwise a non-empty server title is used, falling back to
        // the string resource.
        album?.run { toolbar.title = this.name }
                ?: run { toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY) }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner so it does not stay visible after the user leaves while a request is
        // still pending.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        // A refresh requests the first page with isPagination false, so a successful result
        // replaces the list instead of appending to it.
        album?.run { presenter.requestAlbumItems(id, null, null, false) }
                ?: presenter.requestAlbumAllItems(null, null, false)
    }

    final override fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        Timber.d("onAlbumFilesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        paginationResponse = response

        // With pages of 20, a refresh leaves 20 items, and each scroll-triggered page adds 20
        // more, giving 40 after the next one.
        if (isPagination.not()) {
            albumFiles.clear()
        }
        albumFiles.addAll(response.data)

        itemSizes = getItemSizes()
        adapter.setItems(albumFiles, itemSizes)
        placeholder.showText()
        startPostponedEnterTransition()
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        placeholder.showText()
        startPostponedEnterTransition()
        showErrorToast(context!!, errorId, errorMsg)
        // Clearing the page stops the scroll listener from paging; only a refresh or the initial
        // request can start again.
        paginationResponse = null
    }
}
