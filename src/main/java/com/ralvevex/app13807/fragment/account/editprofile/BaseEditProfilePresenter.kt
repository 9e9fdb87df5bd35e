/*
 * Implements the edit-profile presenter on repositories taken from MenuController. Each request
 * passes coroutineContext, a success lambda that updates AccountManager and the view, and
 * view::showErrorToast for errors. After an account loads, the birth-date label lists are built on
 * an IO thread with RxJava and appended on the main thread. The view then receives the same list
 * objects the position helpers read, and those helpers translate between spinner indices and date
 * values. An EditOwnerRepository is created lazily and registered with addCloseable.
 */
package com.ralvevex.app13807.fragment.account.editprofile

import android.net.Uri

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.AccountManager
import com.ralvevex.app13807.component.network.repository.FileRepository
import com.ralvevex.app13807.component.network.repository.MyAccountRepository
import com.ralvevex.app13807.db.model.feed.REditOwnerModel
import com.ralvevex.app13807.db.repository.feed.EditOwnerRepository
import com.ralvevex.app13807.model.SpinnerModel
import com.ralvevex.app13807.model.account.acountmodel.Account

import java.text.DateFormatSymbols

import org.joda.time.DateTime
import org.joda.time.LocalDate

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class BaseEditProfilePresenter(private val view: BaseEditProfileContract.View,
                               menuController: MenuController)
    : BaseEditProfileContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val fileRepository: FileRepository = menuController.fileRepository
    private val accountManager: AccountManager = menuController.accountManager
    /**
     * Stays null until the first addEditedOwnerModel call.
     */
    private var editOwnerRepository: EditOwnerRepository? = null

    companion object {
        /**
         * The day list is always 1..31, whatever the month.
         */
        private const val MAX_MONTH_DAY = 31
        private const val MIN_YEAR = 1900
    }

    override val dayList : MutableList<CharSequence> = mutableListOf()
    override val monthList : MutableList<CharSequence> = mutableListOf()
    override val yearList : MutableList<CharSequence> = mutableListOf()

    /**
     * Compares the Joda short month name with monthList entries and returns -1 when none is equal,
     * as happens before the lists are filled.
     */
    override fun getPositionByMonth(date: DateTime) =
            monthList.indexOfFirst { it == date.monthOfYear().asShortText }

    /**
     * Matches the unpadded day number, so the 5th matches "5" at position 4.
     */
    override fun getPositionByDay(date: DateTime) =
            dayList.indexOfFirst { it == date.dayOfMonth.toString() }

    /**
     * The list starts at 1900, so year 1985 is at position 85.
     */
    override fun getPositionByYear(date: DateTime) =
            yearList.indexOfFirst { it == date.year.toString() }

    // Walks the months of the current year to find the one whose short name matches
    override fun getMonthByPosition(position: Int): Int {
        // A position outside the list throws IndexOutOfBoundsException.
        val month = monthList[position].toString()
        // The loop runs from January to December of the current year, so it checks at most twelve
        // months and returns -1 if no short name matches.
        var monthDate = LocalDate.now().monthOfYear().withMinimumValue()
        val endYear = LocalDate.now().monthOfYear().withMaximumValue()
        while (!monthDate.isAfter(endYear)) {
            if (month == monthDate.monthOfYear().asShortText) {
                return monthDate.monthOfYear
            }
            monthDate = monthDate.plusMonths(1)
        }
        return -1
    }

    /**
     * Parses the label back to a number, so position 0 gives 1.
     */
    override fun getDayByPosition(position: Int) = dayList[position].toString().toInt()

    /**
     * Position 0 gives 1900.
     */
    override fun getYearByPosition(position: Int) = yearList[position].toString().toInt()

    override val isListsFilled : Boolean
        get() = dayList.isNotEmpty() &&
                monthList.isNotEmpty() &&
                yearList.isNotEmpty()

    override fun requestGetAccount() {
        // The spinner lists are built only after an account arrives, once it has been stored and
        // passed to the view.
        myAccountRepository.getAccount(coroutineContext, {
            accountManager.storeAccount(it)
            view.onAccountReceived(it)
            fillSpinnerLists()
        }, view::showErrorToast)
    }

    override fun addEditedOwnerModel(rEditOwnerModel: REditOwnerModel) {
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository()
            // Registered only at creation, so later calls reuse the same instance without
            // registering it again.
            addCloseable(editOwnerRepository!!)
        }
        editOwnerRepository!!.add(rEditOwnerModel)
    }

    override fun requestChangeImage(isProfileImage: Boolean, uri: Uri) {
        fileRepository.uploadImage(uri, coroutineContext, {
            // An empty upload result reaches no callback; otherwise only the first file's name is
            // passed to the view.
            if (it!!.isNotEmpty()) {
                if (isProfileImage) {
                    view.onProfileImageChanged(it.first().fileName)
                } else {
                    view.onCoverImageChanged(it.first().fileName)
                }
            }
        }, view::showErrorToast)
    }

    override fun requestChangePassword(currentPassword: String,
                                       newPassword: String) {
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext, {
            view.onPasswordChanged()
        }, view::showErrorToast)
    }

    override fun requestSaveAccount(account: Account) {
        myAccountRepository.saveAccount(account, coroutineContext, {
            accountManager.storeAccount(it)
            // The view gets the account the caller passed in, while AccountManager stores the
            // account returned by the server.
            view.onAccountSaved(account)
        }, view::showErrorToast)
    }

    private fun fillSpinnerLists(){
        Timber.d("fillSpinnerLists")
        // fillSpinnerData runs on the IO scheduler and showData on the main thread; the
        // subscription is handed to addSubscription.
        val subscription = Single.fromCallable { fillSpinnerData() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { model -> showData(model) }
        addSubscription(subscription)
    }

    private fun fillSpinnerData(): SpinnerModel {
        val dayList: List<String> = (1..MAX_MONTH_DAY).map { it -> "$it" }
        // shortMonths holds a trailing empty thirteenth entry, which is left out of the list.
        val monthList = listOf(*DateFormatSymbols().shortMonths).filter { it.isNotEmpty() }
        val currentYear = LocalDate.now().year
        // Holds currentYear - 1899 entries, from "1900" up to the current year.
        val yearList: List<String> = (MIN_YEAR..currentYear).map { it -> "$it" }
        return SpinnerModel(dayList, monthList, yearList)
    }

    private fun showData(res: SpinnerModel){
        Timber.d("showData $res")
        // Appends to the presenter's lists, then passes those same list objects to
        // initBirthAdapters before signalling completion.
        dayList.addAll(res.daysList)
        monthList.addAll(res.monthList)
        yearList.addAll(res.yearsList)
        view.initBirthAdapters(dayList, monthList, yearList)
        view.onListsFilledSuccess()
    }
}
