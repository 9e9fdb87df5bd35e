/*
 * Shows a change-password screen with three password fields and an update button. The host
 * activity is cast to MenuController on attach and supplies the toolbar setup, the button
 * gradient, the account repository and navigation. A click runs the fields through a chain of
 * validators. Only if the chain passes are the current and new passwords handed to the presenter,
 * which answers through onPasswordChanged or onRequestError. On success the screen shows a toast
 * and navigates back.
 */
package com.ralvevex.app13807.fragment.changepassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.showSuccessToast
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.listener.OnBackPressListener
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.validation.BaseValidator
import com.ralvevex.app13807.util.validation.ConfirmPasswordValidator
import com.ralvevex.app13807.util.validation.PasswordValidator
import com.ralvevex.app13807.util.validation.ValidationHelper
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceChangePasswordFragment: BaseFragment(), ChangePasswordContract.View, OnBackPressListener {

    companion object {
        val TAG: String = SubstanceChangePasswordFragment::class.java.simpleName

        fun newInstance(): SubstanceChangePasswordFragment {
            return SubstanceChangePasswordFragment()
        }
    }

    private lateinit var menuController: MenuController
    private lateinit var presenter: ChangePasswordContract.Presenter
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar by view<Toolbar>(R.id.toolbar)
    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val newPasswordConfirmEt: EditText by view(R.id.confirm_new_password)
    private val updateBtn: Button by view(R.id.update_account)

    private lateinit var changePasswordValidator: BaseValidator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement MenuController. It
        // must happen here, because onViewCreated reads menuController for the toolbar, the
        // presenter and the button background.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_change_password_substance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // The presenter is created only here, so calling getPresenter before onViewCreated reads
        // an uninitialized lateinit property and throws.
        presenter = ChangePasswordPresenter(this, menuController)
        updateBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        // Each of the three fields gets its own PasswordValidator. The last entry receives null
        // plus both new-password fields, so the update button acts only when this whole chain
        // reports valid.
        changePasswordValidator = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt))
                .add(PasswordValidator(newPasswordEt))
                .add(PasswordValidator(newPasswordConfirmEt))
                .add(ConfirmPasswordValidator(null, newPasswordEt, newPasswordConfirmEt))
        initPasswordsFields()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        substanceToolbar.setTitle(getString(R.string.CHANGE_PASSWORD))
    }

    private fun initPasswordsFields() {
        // Fonts are applied only while a context is attached. If context is null, the fields keep
        // their default typeface.
        context?.let { ctx ->
            val avenirRomanTypeface = ResourcesCompat.getFont(ctx, R.font.avenir_roman)
            currentPasswordEt.typeface = avenirRomanTypeface
            newPasswordEt.typeface = avenirRomanTypeface
            newPasswordConfirmEt.typeface = avenirRomanTypeface
        }
    }

    private fun initListeners() {
        updateBtn.setOnClickListener {
            Timber.d("onUpdateButtonClicked")
            // When validation fails, this listener sends no request.
            if (changePasswordValidator.isValid()) {
                requestChangePassword()
            }
        }
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        // The confirmation field is not sent; it only takes part in validation.
        val currentPassword: String = currentPasswordEt.text.toString()
        val newPassword: String = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun getPresenter(): ChangePasswordContract.Presenter = presenter

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // Leaves this screen through the host's navigation controller once the success toast has
        // been shown.
        menuController.navigationController.goBack()
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        // errorId and errorMsg may both be null and are passed on unchanged. context!! throws if
        // the fragment is already detached when the error callback arrives.
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Returns false for the OnDrawerOptionEnabled check while this screen is shown.
     */
    override fun isDrawerEnabled(): Boolean = false
}
