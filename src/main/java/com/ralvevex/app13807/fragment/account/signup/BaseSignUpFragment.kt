/*
 * Runs the shared sign-up screen. onAttach and onCreate take the host activity as MenuController
 * and the parent fragment as LoginNavigationController, and onViewCreated builds the presenter,
 * field validators, terms label and button styling. A sign-up click validates the three fields,
 * then passes email, password and device id to the presenter while the button shows progress. The
 * presenter answers through onRegisterSuccess or onRegisterError, and both wait out the morphing
 * delay before notifying the login listener or showing an error toast. Subclasses supply the
 * layout, the sign-up button and the sign-in suffix style.
 */
package com.ralvevex.app13807.fragment.account.signup

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.account.BaseLoginFragment
import com.ralvevex.app13807.fragment.account.LoginNavigationController
import com.ralvevex.app13807.fragment.account.OnLoginCompletedListener
import com.ralvevex.app13807.util.PendingUIExecutor
import com.ralvevex.app13807.util.TermsLabelType
import com.ralvevex.app13807.util.getDeviceId
import com.ralvevex.app13807.util.setTermsLabelLinkSpan
import com.ralvevex.app13807.util.showInputsLayoutAsMandatory
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.castFragment
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.validation.BaseValidator
import com.ralvevex.app13807.util.validation.ConfirmPasswordValidator
import com.ralvevex.app13807.util.validation.EmailValidator
import com.ralvevex.app13807.util.validation.PasswordValidator
import com.ralvevex.app13807.util.validation.ValidationHelper
import com.ralvevex.app13807.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout

import timber.log.Timber

abstract class BaseSignUpFragment : BaseLoginFragment(), SignUpContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseSignUpFragment::class.java.simpleName
    }

    protected lateinit var menuController: MenuController
    private lateinit var loginNavigationController: LoginNavigationController
    /**
     * Set only through setOnLoginCompletedListener. It must be set before a registration succeeds,
     * because reading an unset lateinit throws.
     */
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener
    private lateinit var presenter: SignUpContract.Presenter
    /**
     * Rebuilt on every view creation, so each validator holds the views of the current layout.
     */
    private lateinit var validationHelper: BaseValidator

    protected val rootLayout: LinearLayout by view(R.id.sign_up_root_layout)
    private val signUpEmailLayout: TextInputLayout by view(R.id.sign_up_email_layout)
    private val signUpEmailEdit: EditText by view(R.id.sign_up_email_edit)
    private val signUpPasswordLayout: TextInputLayout by view(R.id.sign_up_password_layout)
    private val signUpPasswordEdit: EditText by view(R.id.sign_up_password_edit)
    private val confirmPasswordLayout: TextInputLayout by view(R.id.confirm_password_layout)
    private val confirmPasswordEt: EditText by view(R.id.confirm_password_edit)
    private val termsTv: TextView by view(R.id.terms_tv)

    /**
     * Nullable, so every button call below is skipped when a subclass returns no button.
     */
    abstract fun getSignUpButton(): CircularProgressButton?

    // Delays the result handling until the button morphing animation has finished
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    /**
     * Called from initSignInLoginButtons before suffixPaintFlag is applied, so an override sets
     * the flag that the suffix then receives.
     */
    abstract fun initSuffixStyle()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        activity?.let {
            menuController = it.castActivity(MenuController::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Needs a parent fragment. The !! throws if this fragment is placed directly in an
        // activity.
        loginNavigationController = castFragment(parentFragment!!, LoginNavigationController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Needs menuController from onAttach. The presenter is replaced each time the view is
        // recreated.
        presenter = SignUpPresenter(this, context!!, menuController)

        validationHelper = ValidationHelper()
                .add(EmailValidator(signUpEmailEdit, signUpEmailLayout))
                .add(PasswordValidator(signUpPasswordEdit, signUpPasswordLayout))
                .add(ConfirmPasswordValidator(signUpPasswordLayout, signUpPasswordEdit, confirmPasswordEt))

        // Read before the button styling, which uses brandColor for the sign-up button text.
        brandColor = menuController.brandColor

        initSignInLoginButtons()

        // Indeterminate mode makes setProgressStart show a spinner until setProgressSuccess or
        // setProgressError ends it.
        getSignUpButton()?.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
        }
        showInputsLayoutAsMandatory(signUpEmailLayout, confirmPasswordLayout, signUpPasswordLayout)

        // The terms label's link span is set only while an activity is present, since it needs its
        // fragment manager.
        activity?.let { activity ->
            val termsOfUse = menuController.appConfigStorage.termsOfUse
            setTermsLabelLinkSpan(termsTv,
                    activity.supportFragmentManager,
                    termsOfUse.fileName,
                    termsOfUse.text,
                    menuController.navigationController,
                    TermsLabelType.SIGN_UP,
                    true)
        }

        initClickListeners()

        // Assigning the array replaces any filters the two password fields had. The email field
        // gets no filter.
        signUpPasswordEdit.filters = arrayOf(filter)
        confirmPasswordEt.filters = arrayOf(filter)
    }

    private fun initClickListeners() {
        getSignUpButton()?.setOnClickListener {
            onMainButtonClicked()
        }

        requireView().findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { onAdditionalButtonClicked() }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.let {
            it.hideKeyboard()
        }
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    private fun initSignInLoginButtons() {
        requireView().findViewById<TextView>(R.id.goToSignInBtnPrefix).text =
            getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX)
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).text =
            getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX)

        initSuffixStyle()

        // These two lines must follow initSuffixStyle, which may change suffixPaintFlag first.
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // Registration starts only when the validation chain reports valid; otherwise this click
        // does nothing further here.
        if (validationHelper.isValid())
            registerUser()
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goLogin()
    }

    /**
     * The keyboard is hidden before the request, so it doesn't cover the button's progress
     * animation.
     */
    private fun registerUser() {
        activity?.let {
            it.hideKeyboard()
        }
        val email = signUpEmailEdit.text.toString()
        val password = signUpPasswordEdit.text.toString()
        // context!! throws if the fragment is detached at click time.
        val deviceId = getDeviceId(context!!)
        // Progress starts before the presenter call, so the spinner is already visible if the
        // presenter answers at once.
        getSignUpButton()?.setProgressStart()
        presenter.registerUser(email, password, deviceId)
    }

    override fun onRegisterSuccess() {
        Timber.d("onRegisterSuccess")
        getSignUpButton()?.setProgressSuccess()
        // The listener runs only after the delay, so the success morph finishes before the login
        // flow moves on.
        afterMorphingExecutor.runPending {
            onLoginCompletedListener.onLoginCompleted()
        }
    }

    override fun onRegisterError(errorId: Int?, errorMsg: String) {
        Timber.e("onRegisterError")
        afterMorphingExecutor.runPending {
            // The screen may be gone once the delay ends; then there is no button or toast to show.
            if (view == null) return@runPending
            // The error state and the toast both wait for the delay, like the success path.
            getSignUpButton()?.setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    protected fun setOnLoginCompletedListener(listener: OnLoginCompletedListener) {
        onLoginCompletedListener = listener
    }

    @LayoutRes
    internal abstract fun layoutRes(): Int

    // Rejects any input chunk that contains whitespace
    var filter: InputFilter = InputFilter converter@{ source, start, end, _, _, _ ->
        for (i in start until end) {
            // One whitespace character rejects the whole inserted chunk. For example, pasting "ab
            // c" returns "" and drops all four characters, not just the space.
            if (Character.isWhitespace(source[i])) {
                return@converter ""
            }
        }
        // null tells the framework to keep the source text unchanged, as for a typed "a".
        null
    }
}
