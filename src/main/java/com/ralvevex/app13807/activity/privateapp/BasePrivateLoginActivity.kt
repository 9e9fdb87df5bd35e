/*
 * Shared login screen whose subclasses supply the layout, validator and button colors, while this
 * class wires the email, password and progress button to a LoginPresenter. A click runs
 * validation, then shows progress and sends the credentials to the presenter, which answers
 * through onLoginSuccess or onLoginError. Both outcomes go through
 * afterMorphingExecutor.runPending rather than acting right away.
 */
package com.ralvevex.app13807.activity.privateapp

import android.os.Bundle
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.base.BaseActivity
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.fragment.account.login.LoginContract
import com.ralvevex.app13807.fragment.account.login.LoginPresenter
import com.ralvevex.app13807.model.network.LoginTypeModel
import com.ralvevex.app13807.util.PendingUIExecutor
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.validation.BaseValidator
import com.ralvevex.app13807.view.cpb.CircularProgressButton
import timber.log.Timber

abstract class BasePrivateLoginActivity : BaseActivity(), LoginContract.View {

    /**
     * It is assigned in onCreate before the click listener is attached, so a click can never reach
     * it uninitialized.
     */
    protected lateinit var presenter: LoginContract.Presenter
    protected val emailEt: EditText by view(R.id.email_edit)
    protected val passwordEt: EditText by view(R.id.password_edit)
    protected val loginBtn: CircularProgressButton by view(R.id.login_btn)
    protected val afterMorphingExecutor = PendingUIExecutor(1100)

    /**
     * It is read on every button click, and a subclass getter may build a new validator each time.
     */
    abstract val validationHelper: BaseValidator

    @get:LayoutRes
    abstract val layoutRes: Int
    @get:ColorInt
    abstract val loginButtonTextColor: Int
    @get:ColorInt
    abstract val loginButtonFilledColor: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(layoutRes)
        presenter = LoginPresenter(this, this, this)
        loginBtn.apply {
            setIndeterminateProgressMode(true)
            // These colors come from subclass overrides and are read inside super.onCreate, so
            // they must work before the subclass's own onCreate code runs.
            setFilledStyle(loginButtonFilledColor)
            setTextColor(loginButtonTextColor)
            setOnClickListener { onMainButtonClicked() }
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        hideKeyboard()
    }

    private fun login() {
        Timber.d("login")
        hideKeyboard()
        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        // Progress starts before the request, so the button is in its progress state however soon
        // the presenter calls back.
        loginBtn.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // On invalid input nothing happens: no progress state and no request.
        if (validationHelper.isValid()) {
            login()
        }
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        // The success state shows at once, while opening MenuActivity and finishing this screen
        // wait for the executor.
        loginBtn.setProgressSuccess()
        afterMorphingExecutor.runPending {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Unlike success, the error state itself is deferred along with the toast, and either
        // errorId or errorMsg may be null.
        afterMorphingExecutor.runPending {
            loginBtn.setProgressError()
            showErrorToast(this, errorId, errorMsg)
        }
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>){
        // we are not showing login methods
    }

    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?){
        // we are not showing login methods
    }
}
