/*
 * Base profile screen that holds its enter transition until the avatar image finishes loading or
 * the request fails, and switches a flipper between content and no-data children. On view creation
 * it runs subclass hooks in a fixed order: read arguments, set up the toolbar, create the
 * presenter, then request data. Each resume refreshes the toolbar title.
 */
package com.ralvevex.app13807.fragment.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.showSnackbar
import com.google.android.material.appbar.CollapsingToolbarLayout
import timber.log.Timber

abstract class BaseProfileFragment: BaseFragment(), BaseProfileView {

    protected lateinit var menuController: MenuController
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected lateinit var title: String
    private val contentContainer by view<CoordinatorLayout>(R.id.content_container)

    protected val collapsingToolbarLayout by view<CollapsingToolbarLayout>(R.id.collapse_toolbar)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting context must implement MenuController, or this cast throws
        // ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Released by the avatar download callback or by the request error handler, whichever
        // runs.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Arguments are read first so the toolbar, presenter and request can use them.
        getBundleData()
        initToolbar()
        initPresenter()
        requestProfileData()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // getTitle must assign the lateinit title before the next line reads it, or that read
        // throws UninitializedPropertyAccessException.
        getTitle()
        setToolbarTitle(title)
    }

    override fun onProfileRequestError(errorId: Int?, errorMsg: String?) {
        // No avatar will load, so the postponed enter transition is released here, or the error
        // would never show.
        startPostponedEnterTransition()
        displayViewFlipperNoDataChild()
        // The snackbar's action repeats the profile request.
        contentContainer.showSnackbar(errorId, errorMsg) {
            requestProfileData()
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    protected abstract fun getBundleData()

    protected abstract fun initToolbar()

    protected abstract fun setToolbarTitle(title: String)

    protected abstract fun getTitle()

    protected abstract fun initPresenter()

    protected abstract fun requestProfileData()

    /**
     * Loads the image through the host's downloader with user and round placeholders, and resumes
     * the postponed transition in the completion callback.
     */
    protected fun initUserAvatar(imageView: ImageView, imageName: String?) {
        menuController.imageDownloader.downloadArtyGeekImage(imageView, imageName, R.drawable.placeholder_user_image, R.drawable.round_image_placeholder) {
            startPostponedEnterTransition()
        }
    }

    private val viewFlipper by view<ViewFlipper>(R.id.profile_view_flipper)

    private fun displayViewFlipperNoDataChild() {
        viewFlipper.displayedChild = NO_DATA_CHILD
    }

    protected fun displayViewFlipperContentChild() {
        viewFlipper.displayedChild = CONTENT_CHILD
    }

    /**
     * Flipper child indexes; these methods never select index 0.
     */
    companion object {
        private const val NO_DATA_CHILD = 1
        private const val CONTENT_CHILD = 2
    }
}
