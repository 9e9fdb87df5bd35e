/*
 * Renders another user's profile beneath a collapsing toolbar, and the screen title is set
 * directly on the plain toolbar. newInstance stores the user id through the base bundle helper.
 * When the profile arrives, the content child is shown, a fixed background drawable is applied,
 * the profile is stored for the send-message button, and the avatar and the full name are filled
 * in.
 */
package com.ralvevex.app13807.fragment.profile.userprofile

import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.account.userprofilemodel.UserProfile
import com.ralvevex.app13807.model.account.userprofilemodel.fullName
import com.ralvevex.app13807.util.initCollapsingToolbar
import com.ralvevex.app13807.util.extension.android.view
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryUserProfileFragment : BaseUserProfileFragment() {

    companion object {
        fun newInstance(userId: Int): BlueberryUserProfileFragment {
            val fragment = BlueberryUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }

    private val backgroundView by view<ImageView>(R.id.background_image)
    private val photoView by view<CircleImageView>(R.id.photo)
    private val userNameView by view<TextView>(R.id.user_name)

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        displayViewFlipperContentChild()
        backgroundView.setBackgroundResource(R.drawable.background_profile_toolbar)
        // Storing the profile here is what lets the inherited send-message listener open or start
        // a chat.
        getUserModel(userProfile)
        initUserAvatar(photoView, userProfile.imageName)
        // The name comes from the fullName extension on UserProfile, not from a field.
        userNameView.text = userProfile.fullName()
    }

    override fun getLayoutId() = R.layout.fragment_user_profile_blueberry
}
