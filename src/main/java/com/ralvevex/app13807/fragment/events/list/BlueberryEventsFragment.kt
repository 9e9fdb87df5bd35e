/*
 * Gives the shared events list its Blueberry styling by supplying this variant's layout and
 * adapter. After the base view setup, the toolbar and a separate status-bar view are styled
 * together. Titles go straight onto the plain toolbar, and list rows are separated by a vertical
 * spacing decoration.
 */
package com.ralvevex.app13807.fragment.events.list

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app13807.recycler.adapter.event.list.BlueberryEventAdapter
import com.ralvevex.app13807.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.android.view

class BlueberryEventsFragment : BaseEventsFragment() {

    /**
     * The layout returned by getLayoutRes must contain a view with this id, because onViewCreated
     * passes it to the styling helper.
     */
    private val statusBar by view<View>(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, so the inherited toolbar is in place before it is styled.
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initRecycler() {
        super.initRecycler()
        // The base recycler setup is kept, and only spacing between rows is added on top of it.
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(context))
    }

    /**
     * The listeners are passed through unchanged, so every item action reaches the same handlers
     * whichever variant adapter is built.
     */
    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
    ): BlueberryEventAdapter = BlueberryEventAdapter(menuController, onEventItemClickListener,
            onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)

    @LayoutRes override fun getLayoutRes(): Int = R.layout.fragment_events_blueberry

    companion object {

        /**
         * The fully qualified class name gives each fragment type its own tag.
         */
        val TAG: String = BlueberryEventsFragment::class.java.name

        fun newInstance() = BlueberryEventsFragment()
    }
}
