/*
 * Lists gallery albums with pull-to-refresh and loading on scroll, and leaves the layout id and
 * toolbar styling to subclasses. onViewCreated builds the presenter, sets up the toolbar, recycler
 * and refresh layout, then asks for the first page. Results come back through the success and
 * error callbacks. The isLoading and isLast flags are shared between requests and callbacks.
 * Because of them, reaching the bottom asks for the next page only when no request is in flight
 * and the last response was not marked last.
 */
package com.ralvevex.app13807.fragment.gallery.albums

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.gallery.Album
import com.ralvevex.app13807.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13807.recycler.adapter.gallery.GalleryAlbumAdapter
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.PlaceholderView
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseGalleryAlbumsFragment : BaseFragment(), GalleryAlbumsContract.View {

    companion object {
        val TAG: String = BaseGalleryAlbumsFragment::class.java.simpleName
    }

    private lateinit var presenter: GalleryAlbumsContract.Presenter

    private lateinit var adapter: GalleryAlbumAdapter

    protected lateinit var menuController: MenuController

    val toolbar: Toolbar by view(R.id.toolbar)

    val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)

    val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recyclerView)

    val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Set when a request starts and cleared by either callback, which blocks overlapping page
     * requests.
     */
    private var isLoading = false

    /**
     * Taken from each successful response. An error leaves it unchanged.
     */
    private var isLast = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // menuController must already be set by onAttach, because the presenter and the recycler
        // setup both read it.
        presenter = GalleryAlbumsPresenter(this, menuController)
        initToolbar()
        initRecycler()
        initRefreshLayout()
        // The first request passes isPagination false. Requests triggered by scrolling pass true,
        // and the success callback passes the flag on to the adapter.
        getAlbumPaginationInfo(false)
    }

    private fun initRecycler(): RecyclerViewWithEmptyPlaceholder {
        placeholder.setColor(menuController.brandColor)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(activity)
        adapter = GalleryAlbumAdapter(menuController)
        recycler.adapter = adapter
        // The listener is given the LinearLayoutManager set just above and reports reaching the
        // bottom through onScrolled.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(recycler.layoutManager as LinearLayoutManager, this))
        return recycler
    }

    override fun onScrolled() {
        if (!isLast && !isLoading) {
            getAlbumPaginationInfo(true)
        }
    }

    private fun getAlbumPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        // Count is passed as null for every request.
        presenter.requestAlbumPaginationInfo(null, isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener(this@BaseGalleryAlbumsFragment)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Falls back to the localized gallery title when the presenter returns null or empty.
        toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Only the spinner is cleared here. isLoading is untouched, so a request still in flight
        // keeps further page requests blocked until its callback arrives.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        getAlbumPaginationInfo(false)
    }

    override fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean) {
        Timber.d("onAlbumsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        val data = response.data
        // A null or empty page shows the placeholder text and leaves the adapter's current items
        // as they are.
        if (data != null && data.isNotEmpty()) {
            adapter.updateList(data, isPagination)
        } else {
            placeholder.showText()
        }
    }

    override fun onAlbumsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onAlbumsPaginationInfoRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        // The placeholder appears only when the list is empty, so a failed next-page request keeps
        // the loaded albums visible.
        if (adapter.isEmpty()) {
            placeholder.showText()
        }
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    abstract fun getLayoutId(): Int

    internal abstract fun initToolbar()

    override fun isDrawerEnabled(): Boolean {
        return true
    }
}
