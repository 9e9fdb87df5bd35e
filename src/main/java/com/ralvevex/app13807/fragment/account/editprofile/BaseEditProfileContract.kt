/*
 * Defines the contract between an edit-profile screen and its presenter. The view asks the
 * presenter to load or save the account, upload a profile or cover image, or change the password,
 * and the presenter answers through the View callbacks or showErrorToast. The presenter also holds
 * the day, month and year label lists for birth-date pickers and converts between list positions
 * and date fields in both directions.
 */
package com.ralvevex.app13807.fragment.account.editprofile

import android.net.Uri

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.db.model.feed.REditOwnerModel
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.account.acountmodel.Account

import org.joda.time.DateTime

interface BaseEditProfileContract {

    abstract class Presenter : BasePresenter() {

        abstract fun requestGetAccount()

        abstract fun requestChangeImage(isProfileImage: Boolean, uri: Uri)

        abstract fun requestChangePassword(currentPassword: String,
                                           newPassword: String)

        abstract fun requestSaveAccount(account: Account)

        abstract fun getPositionByMonth(date: DateTime): Int

        abstract fun getPositionByDay(date: DateTime): Int

        abstract fun getPositionByYear(date: DateTime): Int

        abstract val monthList: MutableList<CharSequence>

        abstract val dayList: MutableList<CharSequence>

        abstract val yearList: MutableList<CharSequence>

        /**
         * True only when all three label lists hold entries, so position lookups can find a match.
         */
        abstract val isListsFilled: Boolean

        abstract fun getMonthByPosition(position: Int): Int

        abstract fun getDayByPosition(position: Int): Int

        abstract fun getYearByPosition(position: Int): Int

        abstract fun addEditedOwnerModel(rEditOwnerModel: REditOwnerModel)
    }

    interface View : OnDrawerOptionEnabled {

        fun onAccountReceived(serverAccount: Account)

        fun onAccountSaved(account: Account)

        fun onProfileImageChanged(imageName: String)

        fun onCoverImageChanged(imageName: String)

        /**
         * Has an empty default body, so a view that never changes the password need not override
         * it; initBirthAdapters works the same way.
         */
        fun onPasswordChanged() {}

        fun showErrorToast(errorId: Int?, errorMsg: String?)

        /**
         * Takes the lists in day, month, year order, which differs from the order of the
         * properties above.
         */
        fun initBirthAdapters(days: List<CharSequence>,
                              months: List<CharSequence>,
                              years: List<CharSequence>) {
        }

        fun onListsFilledSuccess()
    }
}
