/*
 * Builds a profile-editing screen on top of BaseEditProfileFragment, adding a birth date picked
 * through a bottom panel, gender radios and a save button. onViewCreated sets up validators and
 * click handlers. Tapping a month, day or year field records which field is active in panelEntity
 * and opens one shared panel. The position picked there is stored and shown in that field.
 * updateAccountObject later turns the stored positions into a birthday on the account. The save
 * button is disabled while a request runs and re-enabled when it fails or, after a delay, when it
 * succeeds.
 */
package com.ralvevex.app13807.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.model.account.acountmodel.Gender
import com.ralvevex.app13807.model.account.acountmodel.birthdayDate
import com.ralvevex.app13807.model.account.acountmodel.setBirthday
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app13807.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.util.validation.AddressContainerValidator
import com.ralvevex.app13807.util.validation.CellPhoneValidator
import com.ralvevex.app13807.util.validation.EmptyEditTextValidator
import com.ralvevex.app13807.util.validation.ValidationHelper
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

import org.joda.time.DateTime

import timber.log.Timber

class SubstanceEditProfileFragment : BaseEditProfileFragment() {

    /**
     * Records which date field opened the shared panel, so a picked position is routed to the
     * right field.
     */
    private enum class PanelEntity {
        MONTH, DAY, YEAR
    }

    /**
     * Each of these stays null until the user picks that part in the panel; updateAccountObject
     * changes only the parts that are non-null.
     */
    private var lastDayPosition            : Int?                              = null
    private var lastMonthPosition          : Int?                              = null
    private var lastYearPosition           : Int?                              = null
    private var panelEntity                : PanelEntity?                      = null

    private val substanceTb: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emailTv: TextView by view(R.id.email_label)

    private val monthEt: EditText by view(R.id.month)
    private val dayEt: EditText by view(R.id.day)
    private val yearEt: EditText by view(R.id.year)
    private val maleRadio: View by view(R.id.male_radio)
    private val femaleRadio: View by view(R.id.female_radio)
    private val changePasswordTv: View by view(R.id.change_password_label)

    /**
     * Created in onViewCreated; the field click handlers assume it is already initialised.
     */
    private lateinit var bottomPanel : SubstanceProfileEditBirthPanel

    override fun getLayoutRes() = R.layout.fragment_edit_profile_substance

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        saveAccountBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        // Checks that names and all three date fields are non-empty, and adds phone and address
        // checks.
        userInfoValidator = (
                ValidationHelper()
                .add(EmptyEditTextValidator(null, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, monthEt, R.string.WRONG_MONTH_VALIDATION))
                .add(EmptyEditTextValidator(null, dayEt, R.string.WRONG_DAY_VALIDATION))
                .add(EmptyEditTextValidator(null, yearEt, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(null, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer)))


        // One panel instance is reused for month, day and year, with the list swapped in
        // showDialog.
        bottomPanel = SubstanceProfileEditBirthPanel.newInstance()
        bottomPanel.setOnPanelItemClickListener { onPanelItemClick(it) }
        changePasswordTv.setOnClickListener { onChangePasswordClicked(it) }
        dayEt.setOnClickListener { onDayEditClicked(it) }
        monthEt.setOnClickListener { onMonthEditClicked(it) }
        yearEt.setOnClickListener { onYearEditClicked(it) }
    }

    override fun setCoverPhoto(bitmap: Bitmap) { }

    override fun setToolbarTitle(title: String) {
        substanceTb.setTitle(title)
    }

    override fun initToolbar() =
            initSubstanceToolbar(menuController, substanceTb, toolbar)


    /**
     * Clears the fill and stroke of both radios first, so only the selected gender keeps the brand
     * gradient and the other gets a stroke.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender
        maleRadio.colorizeBackgroundShape(Color.TRANSPARENT)
        maleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundStroke(Color.TRANSPARENT)
        femaleRadio.colorizeBackgroundShape(Color.TRANSPARENT)
        when(gender) {
            Gender.MALE -> {
                maleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                femaleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            Gender.FEMALE -> {
                femaleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                maleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
        }
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoIv.setImageResource(R.color.image_placeholder)
    }

    /**
     * Hides both the email input and its label together.
     */
    override fun hideEmailLayout() {
        emailEt.gone()
        emailTv.gone()
    }

    /**
     * Fills the date fields only when the account has a birthday; otherwise they are left
     * unchanged.
     */
    override fun onListsFilledSuccess() {
        account.birthdayDate()?.let {
            monthEt.setText(it.monthOfYear().asShortText)
            dayEt.setText(it.dayOfMonth().asText)
            yearEt.setText(it.year().asText)
        }
    }

    /**
     * The birthday is written only when all three fields hold text; otherwise the account keeps
     * its previous birthday.
     */
    override fun updateAccountObject() {
        super.updateAccountObject()
        if (monthEt.text.isNotEmpty() && dayEt.text.isNotEmpty() && yearEt.text.isNotEmpty()) {
            // Starts from the stored birthday, or from the current time when there is none, so
            // unpicked parts keep that value.
            var date = account.birthdayDate() ?: DateTime.now()

            // The year is applied before the month and the day, so the day limit reflects leap
            // years. For example, 2001-01-15 with year 2004, February and day 31 becomes
            // 2004-01-15, then 2004-02-15, and the day is clamped to 29, giving 2004-02-29.
            lastYearPosition?.let { date = date.withYear(presenter.getYearByPosition(it)) }
            lastMonthPosition?.let { date = date.withMonthOfYear(presenter.getMonthByPosition(it)) }
            lastDayPosition?.let {
                val day = presenter.getDayByPosition(it)
                // Clamp the chosen day to the length of the selected month
                val maximum = date.dayOfMonth().maximumValue
                date = date.withDayOfMonth(if (day > maximum) maximum else day)
            }

            account.setBirthday(date)
        }
    }

    /**
     * Does nothing if no field has opened the panel yet, since panelEntity is still null.
     */
    private fun onPanelItemClick(position: Int) {
        panelEntity?.let {
            when(it) {
                SubstanceEditProfileFragment.PanelEntity.MONTH -> {
                    lastMonthPosition = position
                    val month = presenter.getMonthByPosition(position)
                    // A DateTime is built only to format the month number as a short,
                    // locale-dependent name.
                    monthEt.setText(DateTime.now().withMonthOfYear(month).monthOfYear().asShortText)
                }
                SubstanceEditProfileFragment.PanelEntity.DAY -> {
                    lastDayPosition = position
                    dayEt.setText(presenter.getDayByPosition(position).toString())
                }
                SubstanceEditProfileFragment.PanelEntity.YEAR -> {
                    lastYearPosition = position
                    yearEt.setText(presenter.getYearByPosition(position).toString())
                }
            }
        }
    }

    /**
     * Sends the user to the change-password screen through the menu's navigation controller.
     */
    private fun onChangePasswordClicked(view : View) {
        Timber.d("onChangePasswordClicked $view")
        menuController.navigationController.goChangePassword()
    }

    /**
     * Each date field click sets panelEntity before showing the panel, which decides where the
     * next picked item goes.
     */
    private fun onDayEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.DAY
        showDialog(presenter.dayList)
    }

    private fun onMonthEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.MONTH
        showDialog(presenter.monthList)
    }

    private fun onYearEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.YEAR
        showDialog(presenter.yearList)
    }

    /**
     * Does nothing when fragmentManager is null, for example when the fragment is not attached;
     * the list is set right after the panel is shown.
     */
    private fun showDialog(dateList: List<CharSequence>) {
        fragmentManager?.let {
            bottomPanel.show(it, SubstanceProfileEditBirthPanel.TAG)
            bottomPanel.setData(dateList)
        }
    }

    override fun onAccountSaved(account : Account) {
        Timber.d("onAccountSaved")
        onSaveAccountSuccess(account)
    }

    /**
     * Blocks repeated save taps while a request is in progress.
     */
    override fun startRequestAction() {
        saveAccountBtn.isClickable = false
    }

    /**
     * Re-enables the button only after 2000 ms, so it cannot be tapped again at once.
     */
    override fun successRequestAction() {
        with(saveAccountBtn) {
            postDelayed({ isClickable = true }, 2000L)
        }
    }

    /**
     * On failure the button is re-enabled immediately so the user can retry.
     */
    override fun errorRequestAction() {
        saveAccountBtn.isClickable = true
    }

    companion object {
        fun newInstance() = SubstanceEditProfileFragment()
    }
}
