/*
 * Base screen for requesting a password reset by email. Subclasses supply the layout, style the
 * link back to sign-in, and call makeRequest once their own checks pass. Setup happens in
 * lifecycle order: onAttach takes MenuController from the host activity, onCreate takes
 * LoginNavigationController from the parent fragment, and onViewCreated builds the presenter,
 * email validator and sign-in link. The presenter reports back through onForgotRequestSuccess or
 * onForgotRequestError. Each result's UI work is queued on one PendingUIExecutor, and a success
 * returns the user to login.
 */
package com.ralvevex.app13807.fragment.account.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.account.BaseLoginFragment
import com.ralvevex.app13807.fragment.account.LoginNavigationController
import com.ralvevex.app13807.util.PendingUIExecutor
import com.ralvevex.app13807.util.showInputsLayoutAsMandatory
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast
import com.ralvevex.app13807.util.validation.BaseValidator
import com.ralvevex.app13807.util.validation.EmailValidator
import com.ralvevex.app13807.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseForgotPasswordFragment : BaseLoginFragment(), ForgotPasswordContract.View {

    companion object {

        @JvmStatic
        val TAG: String = BaseForgotPasswordFragment::class.java.simpleName

    }

    /**
     * Protected so that subclasses can style the root of their layout.
     */
    protected val rootView: View by view(R.id.rootView)

    private val emailLayout: TextInputLayout by view(R.id.emailLayout)
    private val emailEdit: EditText by view(R.id.emailEdit)

    private lateinit var presenter: ForgotPasswordContract.Presenter
    protected lateinit var validationHelper: BaseValidator
    protected lateinit var loginNavigationController: LoginNavigationController
    protected lateinit var menuController: MenuController

    /**
     * Both result callbacks queue their toast and navigation through runPending on this executor
     * instead of running them straight away.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun getPresenter(): BasePresenter = presenter

    abstract fun layoutRes(): Int

    /**
     * Subclasses set suffixPaintFlag here. It is called from initBackToSignInLabel just before the
     * flag is applied, so the view already exists.
     */
    abstract fun initBackToSignInSuffix()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The parent fragment must implement LoginNavigationController, or this cast throws. It is
        // read in onCreate so click handlers set up later can use it.
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter is created only here, so makeRequest works only after the view has been
        // created.
        presenter = ForgotPasswordPresenter(this, menuController)
        // brandColor is copied here, so subclasses that call super.onViewCreated first can read it
        // afterwards.
        brandColor = menuController.brandColor
        // Only the email field is validated. Subclasses are expected to check isValid before
        // calling makeRequest.
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEdit, emailLayout))
        initBackToSignInLabel()
        view.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener {
            loginNavigationController.goLogin()
        }
        showInputsLayoutAsMandatory(emailLayout)
    }

    private fun initBackToSignInLabel() {
        initBackToSignInSuffix()
        // suffixPaintFlag and suffixColor come from the superclass. They are applied after
        // initBackToSignInSuffix has had its chance to change the flag.
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Closes the keyboard when the screen pauses. This is skipped if the fragment is no longer
        // attached to an activity.
        activity?.run {
            hideKeyboard(this)
        }
    }

    protected fun makeRequest() {
        Timber.d("onForgotPasswordClicked")
        // The field text is sent exactly as typed, with no trimming.
        val email = emailEdit.text.toString()
        presenter.requestForgotPassword(email)
    }

    override fun onForgotRequestSuccess() {
        Timber.d("onForgotRequestSuccess")
        afterMorphingExecutor.runPending {
            // If the fragment has been detached by the time the queued work runs, both the toast
            // and the navigation are skipped.
            val ctx = context ?: return@runPending
            showToast(ctx, R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS)
            loginNavigationController.goLogin()
        }
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        Timber.e("onForgotRequestError")
        afterMorphingExecutor.runPending {
            val ctx = context ?: return@runPending
            // Same detach check as for success. When detached, no error toast is shown.
            showErrorToast(ctx, errorId, errorMsg)
        }
    }
}
