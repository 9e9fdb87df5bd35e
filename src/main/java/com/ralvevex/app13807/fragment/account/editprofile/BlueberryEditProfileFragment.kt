/*
 * Drives one variant of the edit-profile screen on top of BaseEditProfileFragment. It binds its
 * views lazily, builds two validators in onViewCreated and shrinks the profile photo as the
 * collapsing app bar scrolls. It fills the birthday spinners through adapters that put a "nothing
 * selected" row at position 0, and turns the chosen positions back into a birthday. Saving first
 * checks the user fields, and the password fields only when the checkbox is ticked. Once
 * onAccountSaved runs, it either asks the presenter to change the password or finishes at once;
 * onPasswordChanged clears the inputs and then finishes.
 */
package com.ralvevex.app13807.fragment.account.editprofile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.model.account.acountmodel.Gender
import com.ralvevex.app13807.model.account.acountmodel.birthdayDate
import com.ralvevex.app13807.model.account.acountmodel.setBirthday
import com.ralvevex.app13807.util.initCollapsingToolbar
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.showSuccessToast
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.stylefactory.roundCheckbox
import com.ralvevex.app13807.util.validation.AddressContainerValidator
import com.ralvevex.app13807.util.validation.BaseValidator
import com.ralvevex.app13807.util.validation.CellPhoneValidator
import com.ralvevex.app13807.util.validation.ConfirmPasswordValidator
import com.ralvevex.app13807.util.validation.EmptyEditTextValidator
import com.ralvevex.app13807.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app13807.util.validation.PasswordValidator
import com.ralvevex.app13807.util.validation.ValidationHelper
import com.ralvevex.app13807.view.cpb.CircularProgressButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout

import org.joda.time.DateTime

import timber.log.Timber

class BlueberryEditProfileFragment : BaseEditProfileFragment() {

    companion object {
        /**
         * The app bar offset is 0 when fully expanded and grows more negative as it collapses. For
         * example, at -150 (past this limit) the photo is hidden, and at -50 it is shown again.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(): BlueberryEditProfileFragment {
            return BlueberryEditProfileFragment()
        }
    }

    /**
     * Assigned in onViewCreated and read by saveChanges and onAccountSaved, so neither may run
     * before the view is created.
     */
    private lateinit var changePasswordValidationHelper: BaseValidator
    /**
     * Remembers the last animation so the offset listener starts one only when the threshold is
     * crossed, not on every scroll callback.
     */
    private var isPhotoHidden = false

    private val appBar: AppBarLayout by view(R.id.appbar)
    private val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val photoFl: FrameLayout by view(R.id.photo_holder)
    private val photoBtn: ImageView by view(R.id.photo_button)
    private val coverPhotoIv: ImageView by view(R.id.cover_photo)
    private val coverCancelIv: ImageView by view(R.id.cover_cancel)
    private val captureCoverIv: ImageView by view(R.id.capture_cover)

    private val firstNameTi: TextInputLayout by view(R.id.first_name_layout)
    private val lastNameTi: TextInputLayout by view(R.id.last_name_layout)
    private val emailTi: TextInputLayout by view(R.id.email_layout)
    private val phoneTi: TextInputLayout by view(R.id.phone_layout)

    private val monthSpn: AppCompatSpinner by view(R.id.month_spinner)
    private val daySpn: AppCompatSpinner by view(R.id.day_spinner)
    private val yearSpn: AppCompatSpinner by view(R.id.year_spinner)

    private val changePasswordChk: AppCompatCheckBox by view(R.id.change_password_check)
    private val currentPasswordTi: TextInputLayout by view(R.id.current_password_layout)
    private val newPasswordTi: TextInputLayout by view(R.id.new_password_layout)
    private val confirmNewPasswordTi: TextInputLayout by view(R.id.confirm_new_password_layout)
    private val changePasswordContainer: View by view(R.id.change_password_container)

    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val confirmNewPasswordEt: EditText by view(R.id.confirm_new_password)

    /**
     * Holds the base class's save button cast to its concrete type so the progress states can be
     * driven.
     */
    private lateinit var saveAccountCircularButton: CircularProgressButton

    override fun getLayoutRes(): Int = R.layout.fragment_edit_profile_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        // Assigned to the base class field that saveChanges checks: the name fields, all three
        // birthday spinners, the phone and the address container.
        userInfoValidator = ValidationHelper()
            .add(EmptyEditTextValidator(firstNameTi, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
            .add(EmptyEditTextValidator(lastNameTi, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
            .add(NothingSelectedSpinnerValidator(monthSpn, R.string.WRONG_MONTH_VALIDATION))
            .add(NothingSelectedSpinnerValidator(daySpn, R.string.WRONG_DAY_VALIDATION))
            .add(NothingSelectedSpinnerValidator(yearSpn, R.string.WRONG_YEAR_VALIDATION))
            .add(CellPhoneValidator(phoneTi, phoneNumberEt))
            .add(AddressContainerValidator(addressContainer))
        // Each password field gets its own check, and the last validator also compares the
        // confirmation with the new password; saveChanges consults this set only while the
        // checkbox is ticked.
        changePasswordValidationHelper = ValidationHelper()
            .add(PasswordValidator(currentPasswordEt, currentPasswordTi))
            .add(PasswordValidator(newPasswordEt, newPasswordTi))
            .add(PasswordValidator(confirmNewPasswordEt, confirmNewPasswordTi))
            .add(ConfirmPasswordValidator(newPasswordTi, newPasswordEt, confirmNewPasswordEt))

        // Clears both the saved cover name and any captured but unsaved cover, so neither the
        // server image nor the new capture is kept.
        coverCancelIv.setOnClickListener {
            account.coverImageName = null
            pendingCoverPhoto = null
            showCoverPlaceholder()
        }
        captureCoverIv.setOnClickListener { attemptMakingPhoto(false) }

        val context = changePasswordChk.context
        changePasswordChk.buttonDrawable = roundCheckbox(context, menuController.brandColor)
        // Ticking or unticking the box only shows or hides the password container; the typed
        // values stay in the fields.
        changePasswordChk.setOnCheckedChangeListener { _, isChecked -> toggleChangePasswordInputs(isChecked) }

        photoBtn.background.colorizeDrawable(menuController.brandColor)

        // The cast throws if the layout's save button is not a CircularProgressButton.
        saveAccountCircularButton = saveAccountBtn as CircularProgressButton
        saveAccountCircularButton.setIndeterminateProgressMode(true)
        saveAccountCircularButton.setFilledStyle(menuController.brandColor)

        maleBtn.background.colorizeDrawable(menuController.brandColor)
        femaleBtn.background.colorizeDrawable(menuController.brandColor)
        initPasswordsFields()
    }

    override fun onStart() {
        super.onStart()
        // Each start resets the flag to "shown", so the next offset past the limit plays the hide
        // animation again.
        isPhotoHidden = false
    }

    private fun toggleChangePasswordInputs(isVisible: Boolean) {
        Timber.d("toggleChangePasswordInputs $isVisible")
        // The keyboard is dismissed on every toggle, whether the inputs appear or disappear.
        activity?.hideKeyboard()
        changePasswordContainer.visibleIf(isVisible)
    }

    private fun initPasswordsFields() {
        val context = context
        // When the fragment has no context the font is null, and the fields below get a null
        // typeface.
        val font = context?.let { ResourcesCompat.getFont(it, R.font.montserrat_regular) }
        currentPasswordEt.typeface = font
        newPasswordEt.typeface = font
        confirmNewPasswordEt.typeface = font
        currentPasswordTi.typeface = font
        newPasswordTi.typeface = font
        confirmNewPasswordTi.typeface = font
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        // Only the current and new passwords are sent; the confirmation field is checked only
        // locally by the validator.
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        appBar.addOnOffsetChangedListener { _, offset ->
            refreshLayout.isEnabled = (offset == 0)
            if (offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
                photoFl.animate().scaleX(0f).scaleY(0f).start()
                isPhotoHidden = true
            } else if (offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
                photoFl.animate().scaleX(1f).scaleY(1f).start()
                isPhotoHidden = false
            }
        }
    }

    override fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {
        Timber.d("initBirthAdapters $days $months $years")
        daySpn.adapter = createSpinnerAdapter(days, R.string.DAY)
        monthSpn.adapter = createSpinnerAdapter(months, R.string.MONTH)
        yearSpn.adapter = createSpinnerAdapter(years, R.string.YEAR)
    }

    /**
     * Wraps a plain ArrayAdapter so the label from the string resource fills position 0. It
     * returns null when the fragment is not attached to a context.
     */
    private fun createSpinnerAdapter(data: List<CharSequence>, @StringRes nothingItemStringId: Int): NothingSelectedSpinnerAdapter? {
        return context?.let { context ->
            ArrayAdapter(context, android.R.layout.simple_list_item_1, data).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }.let { adapter ->
                val nothingItemString = getString(nothingItemStringId)
                NothingSelectedSpinnerAdapter(adapter, R.layout.country_spinner_item, context, nothingItemString)
            }
        }
    }

    override fun onAccountReceived(serverAccount: Account) {
        super.onAccountReceived(serverAccount)
        // A null or empty cover name shows the placeholder; otherwise the image is downloaded into
        // the cover view and the cancel control replaces the capture control.
        if (!serverAccount.coverImageName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(coverPhotoIv, serverAccount.coverImageName!!, R.drawable.image_placeholder)
            showCoverPhoto()
        } else {
            showCoverPlaceholder()
        }

        // The account and the presenter's lists can arrive in either order, so the spinners are
        // selected here when the lists are already filled and in onListsFilledSuccess otherwise.
        if (presenter.isListsFilled && serverAccount.birthday != null) {
            selectSpinnerItems(serverAccount)
        }
    }

    private fun selectSpinnerItems(account: Account) {
        // Position 0 of each spinner is the "nothing selected" item
        account.birthdayDate()?.let { birthday ->
            monthSpn.setSelection(presenter.getPositionByMonth(birthday) + 1)
            daySpn.setSelection(presenter.getPositionByDay(birthday) + 1)
            yearSpn.setSelection(presenter.getPositionByYear(birthday) + 1)
        }
    }

    override fun onListsFilledSuccess() {
        // Uses the base class's current account, which the account-received path has already set.
        if (account.birthday != null) {
            selectSpinnerItems(account)
        }
    }

    override fun hideEmailLayout() {
        emailTi.gone()
    }

    private fun showCoverPlaceholder() {
        coverPhotoIv.setImageResource(R.drawable.background_profile_toolbar)
        captureCoverIv.visible()
        coverCancelIv.gone()
    }

    private fun showCoverPhoto() {
        captureCoverIv.gone()
        coverCancelIv.visible()
    }

    override fun updateAccountObject() {
        super.updateAccountObject()

        // The birthday changes only when all three spinners have a real row chosen; otherwise the
        // account keeps its previous birthday.
        if (monthSpn.selectedItemPosition != 0 && daySpn.selectedItemPosition != 0 && yearSpn.selectedItemPosition != 0) {
            // The current moment is the base, so the time of day and time zone come from now; only
            // the year, month and day are replaced.
            val date = DateTime.now()
            val year = (yearSpn.selectedItemPosition - 1).run {
                presenter.getYearByPosition(this)
            }
            val month = (monthSpn.selectedItemPosition - 1).run {
                presenter.getMonthByPosition(this)
            }

            var day = (daySpn.selectedItemPosition - 1).run {
                presenter.getDayByPosition(this)
            }

            val withData = date.withYear(year).withMonthOfYear(month)

            // Clamps the day to the month's length. For example, year 2023, month 2 and day 31
            // give a maximum of 28, so the birthday becomes 28 February 2023.
            if (day > withData.dayOfMonth().maximumValue) {
                day = withData.dayOfMonth().maximumValue
            }
            account.setBirthday(withData.withDayOfMonth(day))
        }
    }

    override fun setGender(gender: Gender) {
        selectedGender = gender
        // The gender is stored for any value, but only MALE and FEMALE change the buttons: the
        // selected one is fully opaque and the other is dimmed to half.
        when (gender) {
            Gender.MALE -> {
                maleBtn.alpha = 1.0f
                femaleBtn.alpha = 0.5f
            }
            Gender.FEMALE -> {
                maleBtn.alpha = 0.5f
                femaleBtn.alpha = 1.0f
            }
            else -> { }
        }
    }

    private fun shouldChangePassword(): Boolean = changePasswordChk.isChecked

    /**
     * Once a real photo is shown, the overlay photo button is hidden.
     */
    override fun showProfilePhoto() {
        super.showProfilePhoto()
        photoBtn.gone()
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        // With the placeholder image the photo button is shown again, tinted in the brand colour
        // set in onViewCreated.
        photoBtn.visible()
        photoIv.setImageResource(R.drawable.placeholder_user_image)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        // Putting in a new cover bitmap hides the capture control and shows the cancel control.
        coverPhotoIv.setImageBitmap(bitmap)
        showCoverPhoto()
    }

    override fun startRequestAction() {
        // These three overrides map the request lifecycle onto the button's progress, success and
        // error states.
        saveAccountCircularButton.setProgressStart()
    }

    override fun successRequestAction() {
        saveAccountCircularButton.setProgressSuccess()
    }

    override fun errorRequestAction() {
        saveAccountCircularButton.setProgressError()
    }

    override fun saveChanges() {
        // The check short-circuits: invalid user info stops the save before the password fields
        // are checked, and an unticked box skips the password check entirely.
        if (userInfoValidator.isValid() && (!shouldChangePassword() || changePasswordValidationHelper.isValid())) {
            super.saveChanges()
        }
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        // After a successful change the fields are emptied and the box is unticked, which also
        // hides the password container through its listener.
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        currentPasswordEt.text.clear()
        newPasswordEt.text.clear()
        confirmNewPasswordEt.text.clear()
        changePasswordChk.isChecked = false
        // Passes null where onAccountSaved passes the saved account.
        onSaveAccountSuccess(null)
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        // Validity is checked again here, so a ticked box with fields that are no longer valid
        // finishes as a plain account save without a password request.
        if (shouldChangePassword() && changePasswordValidationHelper.isValid()) {
            requestChangePassword()
        } else {
            onSaveAccountSuccess(account)
        }
    }

}
