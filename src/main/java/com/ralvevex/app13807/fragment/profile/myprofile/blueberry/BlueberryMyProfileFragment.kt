/*
 * Shows the signed-in user's profile in a collapsing app-bar layout and ties the avatar to the
 * bar's scroll position. When the base class delivers a profile, onMyProfileReceived fills the
 * header views and starts a slide-in animation. It then builds the recycler and view pager through
 * inherited helpers and wires the log-out and edit buttons to the navigation controller.
 * initToolbar attaches an offset listener that shrinks the photo container and shows the menu item
 * once the bar is fully collapsed, and restores both when it opens again. isPhotoHidden is the
 * shared state that keeps those animations from restarting on every scroll callback.
 */
package com.ralvevex.app13807.fragment.profile.myprofile.blueberry

import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13807.model.account.AppProfile
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.initCollapsingToolbar
import com.google.android.material.appbar.AppBarLayout
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

/**
 * Instances are built through newInstance so that the focus tab travels in the arguments bundle
 * produced by getArgumentsBundle.
 */
class BlueberryMyProfileFragment : BaseMyProfileFragment() {

    companion object {
        private const val PROFILE_ANIMATION_OFFSET = -370
        fun newInstance(focusTab: Int): BlueberryMyProfileFragment {
            val fragment = BlueberryMyProfileFragment()
            fragment.arguments = getArgumentsBundle(focusTab)
            return fragment
        }
    }

    private val appBarLayout : AppBarLayout by view(R.id.app_bar_layout)
    private val photoContainerFl : FrameLayout by view(R.id.photo_container)
    private val photoIv: CircleImageView by view(R.id.photo)
    private val userNameTv : TextView by view(R.id.user_name)
    private val backgroundIv: ImageView by view(R.id.background_image)
    private val userLocationTv : TextView by view(R.id.user_location)
    private val userDataLl : LinearLayout by view(R.id.user_data_layout)
    private val logOutProfileBtn : View by view(R.id.logout_profile_button)
    private val editProfileBtn : View by view(R.id.edit_profile_button_label)

    /**
     * True while the photo container is scaled to zero and the menu item is shown; the offset
     * listener reads it so each animation fires once per collapse or expand.
     */
    private var isPhotoHidden: Boolean = false

    /**
     * Sets up the collapsing toolbar first, then registers the offset listener on the app bar.
     */
    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(object: AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
                val appBarTotalScrollRange = appBarLayout.totalScrollRange
                val appBarNormalVerticalOffset = Math.abs(verticalOffset)
                // The ratio equals 1 only when the bar is fully collapsed. With a scroll range of
                // 300, an offset of -300 gives 1.0 and hides the photo, while -150 gives 0.5 and
                // restores it if it is hidden. A zero range makes the ratio NaN or infinite, so no
                // branch runs.
                if (appBarNormalVerticalOffset / appBarTotalScrollRange.toFloat() == 1F && !isPhotoHidden) {
                    // AppBar totally collapsed and isPhotoHidden == false
                    animatePhotoContainer(0f, true)
                } else if (appBarNormalVerticalOffset / appBarTotalScrollRange.toFloat() < 1F && isPhotoHidden) {
                    // AppBar not totally collapsed, but isPhotoHidden == true
                    animatePhotoContainer(1f, false)
                } else if (appBarNormalVerticalOffset / appBarTotalScrollRange.toFloat() == 1F && isPhotoHidden) {
                    // AppBar totally collapsed and isPhotoHidden == true
                    menuItem?.isVisible = true
                }
            }
        })
    }

    /**
     * The visibility argument sets both the menu item's visibility and isPhotoHidden, so hiding
     * the photo always shows the item and showing it hides the item.
     */
    private fun animatePhotoContainer(scaleValue: Float, visibility: Boolean) {
        photoContainerFl.animate()
                .scaleX(scaleValue)
                .scaleY(scaleValue)
                .start()
        menuItem?.isVisible = visibility
        isPhotoHidden = visibility
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val editItem = menu.findItem(R.id.menu_item_edit)
        // The edit item uses an action view, which takes its own clicks, so they are forwarded to
        // onOptionsItemSelected to be handled like a normal menu selection.
        editItem.actionView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onOptionsItemSelected(editItem)
            }
        })
    }

    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        // Switches the flipper to its content child before the views are filled and animated.
        displayViewFlipperContentChild()
        userDataLl.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))
        initBackgroundView(appProfile)
        initUserAvatar(photoIv, appProfile.imageName)
        userNameTv.text = appProfile.fullName
        userLocationTv.text = getLocation(appProfile)
        // Sets up the recycler, then creates the view pager adapter, initialises the adapters and
        // finally the pager, in that order.
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
        logOutProfileBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val navigationController = menuController.navigationController
                // Logs out first, then navigates to the home page.
                navigationController.goLogOut()
                navigationController.goHomePage()
            }
        })
        editProfileBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                menuController.navigationController.goEditProfile()
            }
        })
    }

    private fun initBackgroundView(appProfile: AppProfile) {
        // Loads the profile's background image into the header, passing the default profile
        // toolbar drawable along with it.
        menuController.imageDownloader.downloadArtyGeekImage(backgroundIv, appProfile.backgroundImage, R.drawable.background_profile_toolbar)
    }

    override fun getLayoutId() : Int {
        return R.layout.fragment_my_profile_blueberry
    }

    override fun getMenuId(): Int {
        return R.menu.menu_fragment_profile_blueberry
    }
}
