/*
 * Hosts a login child screen and decides where to go once login finishes, based on which of four
 * screens it was created for. The screen code travels in the arguments and is read in onStart,
 * which also inserts UserLoginFragment once, with this fragment as its listener. onLoginCompleted
 * either pops this fragment off the activity back stack under TAG, or pops it and then navigates
 * to edit profile or settings, and after that registers the device token. Pops take effect only
 * between onResume and onSaveInstanceState.
 */
package com.ralvevex.app13807.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.listener.OnBackPressListener

import timber.log.Timber

class MyAccountFragment : Fragment(), OnDrawerOptionEnabled, OnLoginCompletedListener, OnBackPressListener {

    companion object {

        val TAG: String = MyAccountFragment::class.java.simpleName

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        const val SHOW_LOGIN = 0
        const val SHOW_SIGN_IN = 1
        const val SHOW_EDIT_PROFILE = 2
        const val SHOW_MY_SETTINGS = 3

        fun newLoginInstance(): MyAccountFragment {
            return newInstance(SHOW_LOGIN)
        }

        fun newSignInInstance(): MyAccountFragment {
            return newInstance(SHOW_SIGN_IN)
        }

        fun newEditProfileInstance(): MyAccountFragment {
            return newInstance(SHOW_EDIT_PROFILE)
        }

        fun newMySettingsInstance(): MyAccountFragment {
            return newInstance(SHOW_MY_SETTINGS)
        }

        /**
         * screenToShow is nullable but force-unwrapped, so a null input throws; the public
         * factories always pass one of the four constants.
         */
        private fun newInstance(screenToShow: Int?): MyAccountFragment {
            val fragment = MyAccountFragment()
            val args = Bundle()
            args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow!!)
            fragment.arguments = args
            return fragment
        }
    }

    private var mMenuController: MenuController? = null
    private var mActivity: AppCompatActivity? = null
    private var mScreenToShow: Int = SHOW_LOGIN
    /**
     * True from onResume until onSaveInstanceState; while it is false, popFragment does nothing,
     * so no back stack pop runs after state is saved.
     */
    private var mIsAbleToPopFragment: Boolean = false
    private var mRoot: View? = null
    /**
     * Set once this instance has shown its own login child; a child that the system restored has
     * no listener, so it is replaced.
     */
    private var mIsUserLoginShown: Boolean = false

    /**
     * True only for a private app on the login or sign-in screen; onResume then pops this fragment
     * and onBackPressed declines to handle the press.
     */
    private val isPrivateAppAndLoginScreen: Boolean
        get() {
            val privateApp = mMenuController!!.appConfigStorage.isPrivateApp
            return (privateApp && (mScreenToShow == SHOW_LOGIN || mScreenToShow == SHOW_SIGN_IN))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        mActivity = activity as AppCompatActivity?
        mMenuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        mRoot = inflater.inflate(R.layout.fragment_my_account, container, false)
        manageRootVisibility(false)
        return mRoot
    }

    private fun manageRootVisibility(visible: Boolean) {
        if (mRoot != null) {
            mRoot!!.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Read on each start; without the argument the default is SHOW_MY_SETTINGS, unlike the
        // field's initial SHOW_LOGIN.
        mScreenToShow = arguments!!.getInt(SCREEN_TO_SHOW_EXTRA, MyAccountFragment.SHOW_MY_SETTINGS)
        if (!mIsUserLoginShown) {
            showUserLogin()
        }
        manageRootVisibility(true)
    }

    override fun onResume() {
        super.onResume()
        mIsAbleToPopFragment = true
        // With an existing account, or on a private app's login screen, this fragment removes
        // itself as soon as it resumes.
        if (mMenuController!!.accountManager.isAccountExist || isPrivateAppAndLoginScreen) {
            popFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mIsAbleToPopFragment = false
    }

    private fun showMySettings() {
        Timber.d("showMySettings")
        // Removes this fragment before navigating; if popping is not allowed at this moment,
        // navigation still happens.
        popFragment()
        mMenuController!!.navigationController.goMySettings()
    }

    private fun showEditProfile() {
        Timber.d("showEditProfile")
        popFragment()
        mMenuController!!.navigationController.goEditProfile()
    }

    private fun showUserLogin() {
        Timber.d("showUserLogin")
        val signInFragment = UserLoginFragment.newInstance(mScreenToShow, this)
        childFragmentManager
                .beginTransaction()
                .replace(R.id.account_fragment_container, signInFragment, UserLoginFragment.TAG)
                .commitNowAllowingStateLoss()
        mIsUserLoginShown = true
    }

    override fun onLoginCompleted() {
        Timber.d("onLoginCompleted")
        when (mScreenToShow) {
            SHOW_SIGN_IN,
            SHOW_LOGIN -> popFragment()
            SHOW_EDIT_PROFILE -> showEditProfile()
            SHOW_MY_SETTINGS -> showMySettings()
            else -> popFragment()
        }
        mMenuController!!.onRegisterDeviceToken()
    }

    private fun popFragment() {
        Timber.d("popFragment")
        if (mIsAbleToPopFragment) {
            // An inclusive pop by TAG removes the back stack entry named TAG and every entry above
            // it, so it only has an effect if this fragment was added under that name.
            mActivity?.supportFragmentManager?.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun onBackPressed(): Boolean {
        if (isPrivateAppAndLoginScreen) {
            // On a private app's login or sign-in screen, returning false skips the move to the
            // home page; otherwise it goes home and reports the press as handled.
            return false
        }
        mMenuController?.navigationController?.goHomePage()
        return true
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
