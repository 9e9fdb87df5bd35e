/*
 * Provides the shared behaviour for screens showing another user's profile. getBundleData reads
 * the user id from the arguments, initPresenter builds a BaseUserProfilePresenter on the account
 * repository, and requestProfileData asks it for that id. Subclasses render the result and must
 * pass it to getUserModel, because the send-message button reads the stored profile.
 */
package com.ralvevex.app13807.fragment.profile.userprofile

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.profile.BaseProfileFragment
import com.ralvevex.app13807.model.account.usermodel.fromUserProfile
import com.ralvevex.app13807.model.account.userprofilemodel.UserProfile
import com.ralvevex.app13807.util.extension.android.view
import timber.log.Timber

abstract class BaseUserProfileFragment : BaseProfileFragment(), BaseUserProfileContract.View {

    private lateinit var presenter: BaseUserProfileContract.Presenter
    override fun getPresenter() = presenter

    companion object {
        val TAG: String = BaseUserProfileFragment::class.java.simpleName
        private const val USER_ID_EXTRA = "USER_ID_EXTRA"

        fun getArgumentsBundle(userId: Int): Bundle {
            val args = Bundle()
            args.putInt(USER_ID_EXTRA, userId)
            return args
        }
    }

    private val sendMessageBtn by view<Button>(R.id.send_message_button)

    /**
     * Stays 0 until getBundleData copies the id from the arguments.
     */
    private var userId = 0

    /**
     * Reading this before getUserModel has run throws, so a tap on the send button before the
     * profile arrives would fail.
     */
    private lateinit var userProfile: UserProfile

    override fun getBundleData() {
        // Requires arguments to be set, as each subclass's newInstance does through
        // getArgumentsBundle; without them the !! throws.
        userId = arguments!!.getInt(USER_ID_EXTRA)
    }

    override fun initPresenter() {
        presenter = BaseUserProfilePresenter(this, menuController.myAccountRepository)
    }

    override fun requestProfileData() {
        presenter.requestUserProfile(userId)
    }

    override fun getTitle() {
        title = getString(R.string.USER_ACCOUNT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        menuController.mainTemplate.initButton(sendMessageBtn, menuController)
        sendMessageBtn.setOnClickListener {
            val navigationController = menuController.navigationController
            // If a conversation already exists it is opened. Otherwise a new chat room is started
            // from a model converted out of the profile.
            val conversation = userProfile.conversation
            if (conversation != null) {
                navigationController.goExistedChatRoom(conversation)
            } else {
                navigationController.goInitialChatRoom(userProfile.fromUserProfile())
            }
        }
    }

    /**
     * Despite its name, this returns nothing and only stores the profile for the click listener.
     */
    protected fun getUserModel(userProfile: UserProfile) {
        this.userProfile = userProfile
    }

    override fun isDrawerEnabled() = true
}
