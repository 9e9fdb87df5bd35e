/*
 * Runs the shared sign-in screen. It checks the email and password input, passes login and
 * login-type requests to a LoginPresenter, and reacts to the results through the
 * LoginContract.View callbacks. All setup happens in onViewCreated: it creates the presenter,
 * styles and wires the views, then asks for the social login types, whose list fills a horizontal
 * RecyclerView. Tapping an active social entry opens an agreement dialog before navigating to that
 * provider; tapping an inactive one only shows a toast. Subclasses supply the layout, the login
 * button and the sign-up suffix style.
 */
package com.ralvevex.app13807.fragment.account.login

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.account.BaseLoginFragment
import com.ralvevex.app13807.fragment.account.LoginNavigationController
import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.model.network.LoginTypeModel
import com.ralvevex.app13807.recycler.adapter.login.LoginTypesAdapter
import com.ralvevex.app13807.util.PendingUIExecutor
import com.ralvevex.app13807.util.checkConfiguration
import com.ralvevex.app13807.util.dp2px
import com.ralvevex.app13807.util.setTermsLabelLinkSpan
import com.ralvevex.app13807.util.showInputsLayoutAsMandatory
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast
import com.ralvevex.app13807.util.validation.BaseValidator
import com.ralvevex.app13807.util.validation.EmailValidator
import com.ralvevex.app13807.util.validation.PasswordValidator
import com.ralvevex.app13807.util.validation.ValidationHelper
import com.ralvevex.app13807.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignInFragment : BaseLoginFragment(), LoginContract.View {

    protected lateinit var menuController: MenuController
    protected lateinit var loginNavigationController: LoginNavigationController

    /**
     * Built in initValidator. That runs before the click listeners are attached, so
     * onMainButtonClicked always finds it initialized when triggered from the button.
     */
    private lateinit var validationHelper: BaseValidator
    private lateinit var loginTypesAdapter: LoginTypesAdapter
    private lateinit var presenter: LoginContract.Presenter

    private var privacyDialog: AlertDialog? = null

    private val emailTi by view<TextInputLayout>(R.id.email_layout)
    private val emailEt by view<EditText>(R.id.email_edit)
    private val passwordEt by view<EditText>(R.id.password_edit)
    private val passwordTi by view<TextInputLayout>(R.id.password_layout)
    private val forgotPasswordTv by view<TextView>(R.id.forgot_password_tv)
    private val orLoginViaTv by view<TextView>(R.id.login_or_text)
    private val goToSignUpBtn by view<LinearLayout>(R.id.goToSignUpBtn)
    private val socialLoginRv by view<RecyclerView>(R.id.rv_login_types)

    /**
     * Every deferred result reaction goes through this single executor: completion after success,
     * the login error and the login-type error.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    protected var onLoginCompletedListener: OnLoginCompletedListener? = null
    protected val rootViewLl by view<LinearLayout>(R.id.sign_in_root_layout)
    /**
     * Nullable: every use goes through a safe call. With null, this class attaches no click
     * listener and skips all progress states.
     */
    abstract val loginBtn: CircularProgressButton?
    abstract val layoutRes: Int

    abstract fun initSuffixStyle()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting context must implement MenuController and the parent fragment must implement
        // LoginNavigationController. Otherwise these casts throw, and a missing parent fragment
        // fails too.
        menuController = context as MenuController
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter is created first because requestLoginTypes at the end needs it. brandColor
        // is set before initLoginBtn reads it for the button text color.
        presenter = LoginPresenter(this, context!!, menuController)
        brandColor = menuController.brandColor
        showInputsLayoutAsMandatory(emailTi, passwordTi)
        initValidator()
        initGoToSignInUpBtn()
        initLoginBtn()
        initConfigurationData()
        initClickListeners()
        initRecycler()
        presenter.requestLoginTypes()
    }

    private fun initValidator() {
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEt, emailTi))
                .add(PasswordValidator(passwordEt, passwordTi))
    }

    private fun initGoToSignInUpBtn() {
        requireView().findViewById<TextView>(R.id.goToSignUpBtnPrefix).text = getString(R.string.DONT_HAVE_ACCOUNT_PREFIX)
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).text = getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX)
        // Called after the texts are set and before suffixPaintFlag and suffixColor are read, so a
        // subclass implementation can assign them in time.
        initSuffixStyle()
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).paintFlags = suffixPaintFlag
        requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix).setTextColor(suffixColor)
    }

    private fun initLoginBtn() {
        loginBtn?.run {
            // Indeterminate mode is what setProgressStart in login relies on to show an open-ended
            // spinner while the request is pending.
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setIdleText(getString(R.string.SIGN_IN))
        }
    }

    // Prefills demo credentials when the configuration allows mocked data
    private fun initConfigurationData() {
        checkConfiguration(false) {
            emailEt.setText("demo.user@mail.example")
            passwordEt.setText("PASSWORD_PLACEHOLDER")
        }
    }

    private fun initClickListeners() {
        loginBtn?.setOnClickListener { onMainButtonClicked() }
        goToSignUpBtn.setOnClickListener { onAdditionalButtonClicked() }
        forgotPasswordTv.setOnClickListener { onForgetPasswordClicked() }
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // When validation fails nothing is sent and the button stays idle.
        if (validationHelper.isValid()) {
            login()
        }
    }

    private fun login() {
        Timber.d("login")
        activity?.let { hideKeyboard(it) }
        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        // Progress starts before the request is made, so the button stays in progress until
        // onLoginSuccess or onLoginError changes it.
        loginBtn?.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onForgetPasswordClicked() {
        Timber.d("onForgetPasswordClicked")
        loginNavigationController.goForgetPassword()
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goSignIn()
    }

    private fun initRecycler() {
        loginTypesAdapter = LoginTypesAdapter(menuController, socialClickHandler())
        with(socialLoginRv) {
            setHasFixedSize(true)
            // Horizontal, not reversed: login types appear left to right in list order.
            layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
            adapter = loginTypesAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Returns a lambda for the adapter. Inactive models never open the dialog; they only show the
     * COMING_SOON info toast.
     */
    private fun socialClickHandler() = { model: LoginTypeModel ->
        if (model.isActive) {
            initRedirectDialog(model.provider)
        } else {
            showToast(context!!, R.string.COMING_SOON, ToastType.INFO)
        }
    }

    private fun initRedirectDialog(provider: String) {
        val dialogBuilder = AlertDialog.Builder(activity!!)
        val messageView = TextView(context)
        // 20 dp is converted to pixels once per axis, giving equal padding on all four sides of
        // the message.
        val horizontalPadding = dp2px(resources, 20f)
        val verticalPadding = dp2px(resources, 20f)
        messageView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        dialogBuilder.setView(messageView)
        // Navigation to the provider happens only through this positive button. Dismissing the
        // dialog any other way, including in onPause, leaves the user on this screen.
        dialogBuilder.setPositiveButton(getString(R.string.AGREE)) { _, _ ->
            loginNavigationController.goSocialLogin(provider)
        }
        // Kept in a field so onPause can dismiss it. Each social click builds a new dialog and
        // replaces the previous reference.
        privacyDialog = dialogBuilder.create()
        val appTermsOfUse = menuController.appConfigStorage.termsOfUse
        val fragmentManager = (activity as FragmentActivity).supportFragmentManager
        // The message view has no text until this call fills it from the terms of use, so it must
        // run before show.
        setTermsLabelLinkSpan(messageView, fragmentManager, appTermsOfUse.fileName, appTermsOfUse.text, menuController.navigationController)
        privacyDialog!!.show()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.let { hideKeyboard(it) }
        // Closes an open agreement dialog when the fragment pauses, so it does not stay open over
        // a screen in the background.
        privacyDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Returns the lateinit presenter, so calling it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun getPresenter() : LoginContract.Presenter {
        return presenter
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        // The success state appears at once, while the completion listener runs only after the
        // executor's deferral.
        loginBtn?.setProgressSuccess()
        afterMorphingExecutor.runPending {
            onLoginCompletedListener?.onLoginCompleted()
        }
    }

    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        afterMorphingExecutor.runPending {
            // The screen may be gone once the delay ends; then there is no button or toast to show.
            if (view == null) return@runPending
            // Unlike success, the error state and the toast are both deferred, and both are
            // skipped if the view is gone.
            loginBtn?.setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        Timber.d(": LoginTypes = %s", loginTypes)
        // The "or login via" label appears only when types arrive and is hidden on error. Items go
        // to the adapter created in initRecycler, which must have run first.
        orLoginViaTv.visible()
        loginTypesAdapter.addAll(loginTypes)
    }

    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) {
        Timber.e("onGetLoginTypesError %s", errorMsg)
        orLoginViaTv.gone()
        // The label is hidden at once, but the error toast waits for the executor and is dropped
        // if the view no longer exists by then.
        afterMorphingExecutor.runPending {
            if (view == null) return@runPending
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    companion object {

        @JvmStatic
        val TAG: String = BaseSignInFragment::class.java.simpleName
    }
}
