/*
 * Lets the user pick one of three report reasons for a feed item and send it. A click checks that
 * a reason is checked, opens sign-in when no token exists, and otherwise builds a ReportModel from
 * the feed id in the arguments and the chosen index, then hands it to the presenter. The presenter
 * answers through onReportFeedSuccess or onReportFeedError, which set the progress button's state.
 * After the executor's delay they show a toast, and success also pops the back stack. The
 * presenter is made in onViewCreated, so no click can reach it before then.
 */
package com.ralvevex.app13807.fragment.feed.report

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.feed.ReportModel
import com.ralvevex.app13807.util.PendingUIExecutor
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast
import com.ralvevex.app13807.view.cpb.CircularProgressButton
import timber.log.Timber

class ReportFeedFragment : BaseFragment(), ReportFeedContract.View {

    /**
     * Set in onAttach through castActivity, before onViewCreated reads its brand color and builds
     * the presenter with it.
     */
    private lateinit var menuController: MenuController
    /**
     * Made again in each onViewCreated, so a rebuilt view gets a fresh presenter; being lateinit,
     * reading it through getPresenter before then throws.
     */
    private lateinit var presenter: ReportFeedContract.Presenter

    /**
     * Read from the current view on each use (a view made again, as on return from sign-in, has
     * new buttons); reading this before onCreateView throws in requireView.
     */
    private val radioButtons: Array<AppCompatRadioButton>
        get() = arrayOf<AppCompatRadioButton>(
                requireView().findViewById(R.id.reportOption1),
                requireView().findViewById(R.id.reportOption2),
                requireView().findViewById(R.id.reportOption3)
        )
    /**
     * Shared by the success and error paths; the follow-up work each result hands to runPending
     * waits for the delay given here.
     */
    private val afterMorphingExecutor: PendingUIExecutor = PendingUIExecutor(1100)

    companion object {
        private val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        val TAG: String = ReportFeedFragment::class.java.simpleName

        // Stores the id under FEED_ID_EXTRA; requestReportFeed reads it back and falls back to -1
        // when the arguments lack it.
        fun newInstance(feedId: Int): ReportFeedFragment {
            val fragment = ReportFeedFragment()
            val args = Bundle()
            args.putInt(FEED_ID_EXTRA, feedId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.v(TAG, "onAttach")
        menuController = activity!!.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_report_feed, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.v(TAG, "onViewCreated")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        presenter = ReportFeedPresenter(this, menuController)

        val reportButton = requireView().findViewById<CircularProgressButton>(R.id.reportButton)
        reportButton.setIndeterminateProgressMode(true)
        reportButton.setBackgroundColor(menuController.brandColor)
        reportButton.setOnClickListener { v -> onReportClicked(v) }
    }

    override fun onResume() {
        super.onResume()
        Timber.v(TAG, "onResume")
        activity!!.setTitle(R.string.REPORT_POST)
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    private fun onReportClicked(view: View) {
        Timber.v(TAG, "onReportClicked")
        // With no reason checked, the click only shows a hint: nothing is sent and sign-in is not
        // asked for.
        if (!isSomethingChosen()) {
            showToast(context!!, R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO)
            return
        }
        // Without a token the click opens sign-in instead of reporting; nothing is kept pending,
        // so the user has to click again after coming back.
        if (menuController.accountManager.isTokenExist) {
            requestReportFeed()
        } else {
            menuController.navigationController.goLoginSignIn()
        }
    }

    private fun isSomethingChosen(): Boolean {
        return radioButtons.any { radioButton -> radioButton.isChecked }
    }

    private fun requestReportFeed() {
        Timber.v(TAG, "requestReportFeed")
        val feedId = arguments!!.getInt(FEED_ID_EXTRA, -1)
        // The index follows the order of radioButtons, so a checked reportOption2 gives 1.
        val chosenIndex = chosenIndex()
        val report = ReportModel(feedId, chosenIndex)
        // The button shows progress before the request goes out; the callbacks below move it on to
        // success or error.
        requireView().findViewById<CircularProgressButton>(R.id.reportButton).setProgressStart()
        presenter.reportFeed(report)
    }

    /**
     * Returns the position of the first checked button, or -1 when none is; a click checks
     * isSomethingChosen first, so -1 does not reach the model from the click path.
     */
    private fun chosenIndex(): Int {
        return radioButtons.find { radioButton -> radioButton.isChecked }
                ?.let { radioButtons.indexOf(it) }
                ?: -1
    }

    override fun onReportFeedSuccess() {
        Timber.v(TAG, "onReportFeedSuccess")
        // Success shows on the button at once, while the toast and leaving the screen wait for the
        // executor.
        requireView().findViewById<CircularProgressButton>(R.id.reportButton).setProgressSuccess()
        afterMorphingExecutor.runPending {
            // If the view is gone when the delay ends, nothing is shown and the back stack is left
            // as it is.
            if (view == null) return@runPending
            showToast(context!!, R.string.FEED_WAS_REPORTED, ToastType.SUCCESS)
            fragmentManager!!.popBackStack()
        }
    }

    override fun onReportFeedError(errorId: Int?, errorMsg: String?) {
        Timber.v(TAG, "onReportFeedError")
        // Unlike success, the button's error state is also delayed, so the progress state stays on
        // the button until the executor runs this block.
        afterMorphingExecutor.runPending {
            // The screen may be gone once the delay ends; then there is no button or toast to show.
            if (view == null) return@runPending
            requireView().findViewById<CircularProgressButton>(R.id.reportButton).setProgressError()
            showErrorToast(context!!, errorId, errorMsg)
        }
    }

    /**
     * Answers false, so this screen reports the drawer option as disabled.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }
}
