/*
 * Hosts the sign-in, sign-up, forgot-password and web social login screens as child fragments in
 * one container and shows one of them at a time. onAttach first finds the activity's
 * MenuController, and onCreate, which runs after it, asks that controller's templates for the
 * child fragment instances. onViewCreated picks the first screen from the arguments, and each
 * navigation method then builds one transaction that hides the other children and shows or adds
 * its target. A child is added only the first time it is shown and is only hidden afterwards, so
 * returning to a screen reuses the same instance and its state.
 */
package com.ralvevex.app13807.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app13807.fragment.account.login.BaseSignInFragment
import com.ralvevex.app13807.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app13807.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.hideKeyboard

import timber.log.Timber

class UserLoginFragment : Fragment(), LoginNavigationController {

    /**
     * Passed to the sign-in, sign-up and web social login fragments so they can report completion;
     * only newInstance sets it.
     */
    private var mOnLoginCompletedListener: OnLoginCompletedListener? = null

    /**
     * The go methods require all four child references to be non-null; onCreate fills the
     * forgot-password one whenever the templates return it, and the other three only when a
     * listener was found.
     */
    private var mBaseSignInFragment: BaseSignInFragment? = null
    private var mBaseSignUpFragment: BaseSignUpFragment? = null
    private var mBaseForgotPasswordFragment: BaseForgotPasswordFragment? = null
    private var mWebSocialLoginFragment: WebSocialLoginFragment? = null

    private var mMenuController: MenuController? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so that onCreate can reach loginTemplate and mainTemplate.
        mMenuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The listener is set by newInstance; a system-recreated instance takes its parent, the
        // screen that made it, so sign-in, sign-up and web social login are made all the same.
        val listener = mOnLoginCompletedListener ?: parentFragment as? OnLoginCompletedListener
        if (listener != null) {
            mBaseSignInFragment = mMenuController?.loginTemplate?.getSignInFragment(listener)
            mBaseSignUpFragment = mMenuController?.mainTemplate?.getSignUpFragment(listener)
            mWebSocialLoginFragment = mMenuController?.mainTemplate?.getWebSocialLoginFragment(listener)
        }
        // The forgot-password fragment takes no listener, so it is requested even when no listener
        // exists.
        mBaseForgotPasswordFragment = mMenuController?.mainTemplate?.getForgotPasswordFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_user_login, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // Missing arguments yield null here, which takes the else branch; for example,
        // newInstance(1, listener) opens with goSignIn, while 0, 2 or no Bundle open with goLogin.
        val screenToShow = arguments?.getInt(SCREEN_TO_SHOW_EXTRA, 0)
        if (screenToShow == 1) {
            goSignIn()
        } else {
            goLogin()
        }
    }

    /**
     * Shows the sign-in fragment under the SIGN_IN title and hides any other child that is already
     * added; children that were never added need no hiding.
     */
    override fun goLogin() {
        Timber.d("goLogin")
        activity?.hideKeyboard()
        activity!!.setTitle(R.string.SIGN_IN)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // isAdded decides between show and add, so each child is added to R.id.login_fragment with
        // its TAG at most once.
        if (mBaseSignInFragment!!.isAdded) {
            fragmentTransaction.show(mBaseSignInFragment!!)
        } else {
            fragmentTransaction.add(R.id.login_fragment, mBaseSignInFragment!!, BaseSignInFragment.TAG)
        }
        if (mBaseSignUpFragment!!.isAdded) {
            fragmentTransaction.hide(mBaseSignUpFragment!!)
        }
        if (mBaseForgotPasswordFragment!!.isAdded) {
            fragmentTransaction.hide(mBaseForgotPasswordFragment!!)
        }
        if (mWebSocialLoginFragment!!.isAdded) {
            fragmentTransaction.hide(mWebSocialLoginFragment!!)
        }
        fragmentTransaction.commit()
    }

    /**
     * Despite its name, this shows the sign-up fragment and sets the SIGN_UP title, mirroring
     * goLogin with the roles swapped.
     */
    override fun goSignIn() {
        Timber.d("goSignIn")
        activity?.hideKeyboard()
        activity!!.setTitle(R.string.SIGN_UP)
        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (mBaseSignInFragment!!.isAdded) {
            fragmentTransaction.hide(mBaseSignInFragment!!)
        }
        if (mBaseSignUpFragment!!.isAdded) {
            fragmentTransaction.show(mBaseSignUpFragment!!)
        } else {
            fragmentTransaction.add(R.id.login_fragment, mBaseSignUpFragment!!, BaseSignUpFragment.TAG)
        }
        if (mBaseForgotPasswordFragment!!.isAdded) {
            fragmentTransaction.hide(mBaseForgotPasswordFragment!!)
        }
        if (mWebSocialLoginFragment!!.isAdded) {
            fragmentTransaction.hide(mWebSocialLoginFragment!!)
        }
        fragmentTransaction.commit()
    }

    /**
     * Unlike goLogin and goSignIn, this leaves the activity title as it was.
     */
    override fun goForgetPassword() {
        Timber.d("goForgetPassword")
        activity?.hideKeyboard()
        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (mBaseSignInFragment!!.isAdded) {
            fragmentTransaction.hide(mBaseSignInFragment!!)
        }
        if (mBaseSignUpFragment!!.isAdded) {
            fragmentTransaction.hide(mBaseSignUpFragment!!)
        }
        if (mBaseForgotPasswordFragment!!.isAdded) {
            fragmentTransaction.show(mBaseForgotPasswordFragment!!)
        } else {
            fragmentTransaction.add(R.id.login_fragment, mBaseForgotPasswordFragment!!, BaseForgotPasswordFragment.TAG)
        }
        if (mWebSocialLoginFragment!!.isAdded) {
            fragmentTransaction.hide(mWebSocialLoginFragment!!)
        }
        fragmentTransaction.commit()
    }

    /**
     * Shows the web social login fragment the same way as the other screens, then tells it which
     * provider to load.
     */
    override fun goSocialLogin(loginProvider: String) {
        Timber.d("goSocialLogin")
        activity?.hideKeyboard()
        val fragmentTransaction = childFragmentManager.beginTransaction()
        if (mBaseSignInFragment!!.isAdded) {
            fragmentTransaction.hide(mBaseSignInFragment!!)
        }
        if (mBaseSignUpFragment!!.isAdded) {
            fragmentTransaction.hide(mBaseSignUpFragment!!)
        }
        if (mBaseForgotPasswordFragment!!.isAdded) {
            fragmentTransaction.hide(mBaseForgotPasswordFragment!!)
        }
        if (mWebSocialLoginFragment!!.isAdded) {
            fragmentTransaction.show(mWebSocialLoginFragment!!)
        } else {
            fragmentTransaction.add(R.id.login_fragment, mWebSocialLoginFragment!!, WebSocialLoginFragment.TAG)
        }
        fragmentTransaction.commit()
        // The provider is handed to the instance directly after commit, not through the
        // transaction or the fragment's arguments.
        mWebSocialLoginFragment!!.loadSocialLogin(loginProvider)
    }

    companion object {
        val TAG: String = UserLoginFragment::class.java.simpleName
        /**
         * Bundle key for the first screen, read back in onViewCreated, so the choice survives
         * recreation.
         */
        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        /**
         * The listener is kept only in a field, not in the arguments, so it does not survive
         * recreation (onCreate then takes the parent fragment); screenToShow does, through the Bundle.
         */
        fun newInstance(screenToShow: Int, onLoginCompletedListener: OnLoginCompletedListener) =
                UserLoginFragment().apply {
                    mOnLoginCompletedListener = onLoginCompletedListener
                    arguments = Bundle().apply {
                        putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
                    }
                }
    }
}
