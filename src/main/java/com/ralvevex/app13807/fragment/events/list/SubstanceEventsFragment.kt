/*
 * Gives the shared events list its Substance styling by supplying this variant's layout and
 * adapter. After the base view setup, the custom Substance toolbar layout is set up together with
 * the inherited toolbar. Titles are set on the custom layout instead of the plain toolbar, and
 * list rows are separated by vertical divider lines.
 */
package com.ralvevex.app13807.fragment.events.list

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DividerItemDecoration

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13807.recycler.adapter.event.list.SubstanceEventAdapter
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceEventsFragment : BaseEventsFragment() {

    /**
     * The layout returned by getLayoutRes must contain this view, because both onViewCreated and
     * setToolbarTitle use it.
     */
    val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, so the inherited toolbar exists before initSubstanceToolbar
        // pairs it with the custom layout.
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the custom layout, not the plain toolbar.
        substanceToolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()
        // The base recycler setup is kept, and a vertical divider is drawn between rows.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    /**
     * The listeners are passed through unchanged, so every item action reaches the same handlers
     * as in the other variant.
     */
    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
    ): SubstanceEventAdapter = SubstanceEventAdapter(menuController, onEventItemClickListener,
            onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)

    @LayoutRes override fun getLayoutRes(): Int = R.layout.fragment_events_substance

    companion object {

        /**
         * The fully qualified class name gives each fragment type its own tag.
         */
        val TAG: String = SubstanceEventsFragment::class.java.name

        fun newInstance() = SubstanceEventsFragment()
    }
}
