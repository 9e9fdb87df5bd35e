/*
 * Shows the signed-in user's own profile with a substance toolbar and a title layout in place of a
 * plain toolbar. newInstance puts the tab to focus into the arguments through the base class's
 * bundle helper. When the profile arrives, onMyProfileReceived fills the title layout first and
 * then builds the tab content. The toolbar's logout item is handled here, and every other menu
 * item goes to the base class.
 */
package com.ralvevex.app13807.fragment.profile.myprofile.substance

import android.view.MenuItem
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app13807.model.account.AppProfile
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.substance.SubstanceTitleLayout
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceMyProfileFragment : BaseMyProfileFragment() {

    companion object {
        fun newInstance(focusTab: Int): SubstanceMyProfileFragment {
            val fragment = SubstanceMyProfileFragment()
            fragment.arguments = BaseMyProfileFragment.getArgumentsBundle(focusTab)
            return fragment
        }
    }

    /**
     * Both views are resolved through the view delegate from ids in fragment_my_profile_substance,
     * so the layout must contain substance_toolbar and substance_title_layout.
     */
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val substanceTitleLayout by view<SubstanceTitleLayout>(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()
        // The header gets the full name, the location text built by getLocation and the avatar,
        // and it is then made collapsible.
        substanceTitleLayout.setTitle(appProfile.fullName)
        substanceTitleLayout.setLocation(getLocation(appProfile))
        initUserAvatar(substanceTitleLayout.getImageView(), appProfile.imageName)
        substanceTitleLayout.setCollapsible(true)
        // The list is filled first. The pager adapter is then created before initAdapters and
        // initViewPager run.
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_logout) {
            val navigationController = menuController.navigationController
            // Logging out comes before going to the home page, and returning true marks the item
            // as consumed.
            navigationController.goLogOut()
            navigationController.goHomePage()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId() = R.layout.fragment_my_profile_substance

    override fun getMenuId() = R.menu.menu_fragment_profile_substance
}
