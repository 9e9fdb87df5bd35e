/*
 * Shows the user's loyalty entries in a list inside a card. The host context is taken as the
 * MenuController when the fragment attaches. onViewCreated builds the list and then creates the
 * presenter and asks it for data. Results come back through onLoyaltyReceived, which shows or
 * hides the card.
 */
package com.ralvevex.app13807.fragment.history.myloyalty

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
import com.ralvevex.app13807.model.account.MyLoyaltyModel
import com.ralvevex.app13807.recycler.adapter.loyalty.ProfileLoyaltyAdapter
import com.ralvevex.app13807.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible

import timber.log.Timber

class MyLoyaltyFragment : BaseFragment(),
    MyLoyaltyContract.View {

    companion object {
        fun newInstance() = MyLoyaltyFragment()
    }

    /**
     * presenter is lateinit, so calling this before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    override fun getPresenter(): MyLoyaltyContract.Presenter = presenter

    private val recycler: RecyclerView by view(R.id.recycler)
    private val card: CardView by view(R.id.card)
    private lateinit var recyclerAdapter: ProfileLoyaltyAdapter
    private lateinit var menuController: MenuController
    private lateinit var presenter: MyLoyaltyContract.Presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        recycler.addItemDecoration(
            LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context, R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(activity)
        // The adapter is assigned before the presenter is created, because onLoyaltyReceived
        // writes into recyclerAdapter.
        recyclerAdapter = ProfileLoyaltyAdapter(menuController)
        recycler.adapter = recyclerAdapter

        presenter = MyLoyaltyPresenter(this, menuController)
        presenter.requestMyLoyaltyList()
    }

    override fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>) {
        // An empty list hides the whole card and leaves the adapter's contents unchanged.
        if (loyalties.isNotEmpty()) {
            card.visible()
            recyclerAdapter.setLoyalties(loyalties)
        } else {
            card.gone()
        }
    }

}
