/*
 * Renders another user's profile with a substance toolbar and title layout. It stores the received
 * profile before showing content, so the inherited send-message button can use it, then puts the
 * full name and avatar into the title layout. Unlike the own-profile substance screen, it sets no
 * location, does not make the header collapsible and builds no tabs.
 */
package com.ralvevex.app13807.fragment.profile.userprofile

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.account.userprofilemodel.UserProfile
import com.ralvevex.app13807.model.account.userprofilemodel.fullName
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.substance.SubstanceTitleLayout
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceUserProfileFragment : BaseUserProfileFragment() {

    companion object {
        fun newInstance(userId: Int): SubstanceUserProfileFragment {
            val fragment = SubstanceUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }

    /**
     * The layout fragment_user_profile_substance must contain both of these ids.
     */
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val substanceTitleLayout by view<SubstanceTitleLayout>(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        getUserModel(userProfile)
        displayViewFlipperContentChild()
        substanceTitleLayout.setTitle(userProfile.fullName())
        initUserAvatar(substanceTitleLayout.getImageView(), userProfile.imageName)
    }

    override fun getLayoutId() = R.layout.fragment_user_profile_substance
}
