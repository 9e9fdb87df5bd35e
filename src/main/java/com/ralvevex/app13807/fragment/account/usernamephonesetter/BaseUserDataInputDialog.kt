/*
 * Runs a dialog that collects the user's first name, last name and phone number and sends them to
 * the account presenter. The fragment is attached to a MenuController host and, in onCreateDialog,
 * inflates the subclass layout into an AlertDialog. A click on the update button reads and
 * validates the three fields. The first failing check goes to the subclass's abstract error hook.
 * If all checks pass, the view flipper moves forward and UserNamePhonePresenter.attemptSetInfo
 * runs. The presenter then calls back through UserNamePhoneContract.View, which jumps the flipper
 * to its success child or steps it back and shows a toast.
 */
package com.ralvevex.app13807.fragment.account.usernamephonesetter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.app.AlertDialog

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.validation.isValidCellPhone
import com.ralvevex.app13807.view.AnimatedDialogFragment

abstract class BaseUserDataInputDialog : AnimatedDialogFragment(), UserNamePhoneContract.View {

    companion object {
        /**
         * Tag that UserDataPopupHelper uses to show this popup. Its text is the simple name of
         * PersonalInfoSetterDialogFragment, not of this class.
         */
        @JvmStatic
        val TAG: String = PersonalInfoSetterDialogFragment::class.java.simpleName
    }

    /**
     * Inflated in onCreateDialog and returned as-is by onCreateView, so the dialog and the
     * fragment share one view tree.
     */
    protected lateinit var root: View

    private lateinit var alertDialog: AlertDialog

    /**
     * Created in onViewCreated, so calling getPresenter before then throws because the property is
     * lateinit.
     */
    private lateinit var presenter: UserNamePhonePresenter

    protected lateinit var menuController: MenuController

    abstract fun getLayoutId(): Int

    /**
     * Account restored once in onAttach; stays null when the account manager returns none.
     */
    private var account: Account? = null

    /**
     * Seeded from the stored account. A click on update replaces it with the trimmed text of the
     * field.
     */
    private var userName: String? = null

    private var userSecondName: String? = null

    private var userPhone: String? = null

    protected val updateUserDataBtn: Button by view(R.id.update_user_data_button)

    protected val userNameEt: EditText by view(R.id.user_name_et)

    protected val userSecondNameEt: EditText by view(R.id.user_second_name_et)

    protected val userPhoneEt: EditText by view(R.id.user_phone_et)

    protected val doneBtn: Button by view(R.id.doneBtn)

    protected val skipBtn: TextView by view(R.id.skipButton)

    protected val viewFlipper: ViewFlipper by view(R.id.user_data_fields_view_flipper)

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is expected to be a MenuController. The presenter and the subclass
        // styling both read from it.
        menuController = context.castActivity(MenuController::class.java)
        account = menuController.accountManager.restoreAccount()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Depends on onCreateDialog having already inflated root before the view is requested.
        return root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity!!
        root = activity.layoutInflater.inflate(getLayoutId(), null)
        alertDialog = AlertDialog.Builder(activity)
                .setView(root)
                .create()
        val dialog = alertDialog
        // The no-title feature is requested while the dialog is only built and not yet shown,
        // before its content is installed.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the menuController set in onAttach.
        presenter = UserNamePhonePresenter(this, menuController)
        initViews()
    }

    private fun initViews() {
        account?.let {
            userName = it.firstName
            userPhone = it.phoneNumber
            userSecondName = it.lastName
        }

        // Skip and done both just close the dialog, and nothing is sent.
        arrayOf(skipBtn, doneBtn).forEach { it.setOnClickListener { dismiss() } }
        updateUserDataBtn.setOnClickListener { onUpdateUserDataClicked() }

        setupViewFlipper()
    }

    private fun setupViewFlipper() {
        viewFlipper.inAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    private fun onUpdateUserDataClicked() {
        // Names are trimmed but the phone is not. For example, "  Ann " becomes "Ann", while
        // spaces around a phone number reach isValidCellPhone unchanged.
        userName = userNameEt.text.toString().trim()
        userSecondName = userSecondNameEt.text.toString().trim()
        userPhone = userPhoneEt.text.toString()
        // Because of short-circuit &&, the phone is checked only when both names pass, so each
        // click shows at most one error.
        if (areNameFieldsValid() && isPhoneValid()) {
            updateData()
        }
    }

    private fun updateData() {
        // Moves forward before the request. The success and error callbacks below then move the
        // flipper again from this position.
        viewFlipper.showNext()
        presenter.attemptSetInfo(userName, userSecondName, userPhone)
    }

    private fun areNameFieldsValid(): Boolean {
        // The first name is checked before the last. If both are blank, only the first-name error
        // appears. Since the text is trimmed, a name of only spaces counts as empty.
        when {
            userName.isNullOrEmpty() -> {
                showFirstNameInvalidError()
            }
            userSecondName.isNullOrEmpty() -> {
                showSecondNameInvalidError()
            }
            else -> {
                return true
            }
        }

        return false
    }

    private fun isPhoneValid(): Boolean {
        if (isValidCellPhone(userPhone)) {
            return true
        }

        showPhoneInvalidError()
        return false
    }

    protected abstract fun showFirstNameInvalidError()

    protected abstract fun showSecondNameInvalidError()

    protected abstract fun showPhoneInvalidError()

    override fun onChangeContactInfoSuccess() {
        // The last child of the flipper is the success screen
        viewFlipper.displayedChild = viewFlipper.childCount - 1
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        // Undoes the showNext from updateData and returns to the input fields before the toast
        // appears.
        viewFlipper.showPrevious()
        showErrorToast(context!!, errorId, errorMsg)
    }
}
