/*
 * Shows a list of notifications in a recycler inside a card, and hides the card when the list is
 * empty. On attach, the hosting activity is cast to MenuController and then handed to both the
 * adapter and the presenter. Once the view exists, the recycler is set up first; only then is the
 * presenter created and asked for the list. Results come back through onNotificationReceived,
 * which fills the adapter.
 */
package com.ralvevex.app13807.fragment.history.mynotification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app13807.recycler.adapter.notification.ProfileNotificationAdapter
import com.ralvevex.app13807.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import timber.log.Timber

class MyNotificationFragment : BaseFragment(), MyNotificationContract.View {

    companion object {

         /**
          * Creates the fragment with no arguments, so nothing is read from a bundle.
          */
         fun newInstance(): MyNotificationFragment {
            return MyNotificationFragment()
        }
    }

    /**
     * Assigned in onViewCreated, so getPresenter throws if it is called before the view has been
     * created.
     */
    private lateinit var presenter: MyNotificationContract.Presenter
    override fun getPresenter() = presenter
    private lateinit var menuController: MenuController

    private lateinit var recyclerAdapter: ProfileNotificationAdapter

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.notification_recycler)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException.
        this.menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        recycler.addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(recycler.context, R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // The adapter must exist before the presenter runs, because results are passed straight
        // into it.
        recyclerAdapter = ProfileNotificationAdapter(menuController)
        recycler.adapter = recyclerAdapter

        presenter = MyNotificationPresenter(this, menuController)
        presenter.requestMyNotificationList()
    }

    override fun onNotificationReceived(notifications: List<MyNotificationModel>) {
        if (notifications.isNotEmpty()) {
            card.visible()
            recyclerAdapter.setNotification(notifications)
        } else {
            // An empty list hides the whole card, and the adapter keeps whatever items it held
            // before.
            card.gone()
        }
    }
}
